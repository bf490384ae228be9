/*
 * Shows goods with cover photo, name, price and unit. Each row has a button that adds its
 * GoodsBean to the ShoppingListCache singleton and confirms with a toast. Images load through the
 * ImageLoader singleton held in a field declared here.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.GoodsBean;
import com.belrorex.data.ShoppingListCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsListAdapter extends CBaseAdapter<GoodsBean> {

	/**
	 * This field hides any imageLoader inherited from CBaseAdapter, so getView uses
	 * ImageLoader.getInstance() whatever the base class holds.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Not assigned in this class, so displayImage receives null options unless a subclass sets it.
	 */
	protected DisplayImageOptions options;

	public GoodsListAdapter(Context context, ArrayList<GoodsBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.wc_goodslist_item,
					null);
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.title);
			viewHolder.mNum = (TextView) convertView.findViewById(R.id.num_tv);
			viewHolder.mAdd = (ImageView) convertView
					.findViewById(R.id.add_shopping);
			viewHolder.mDanwei = (TextView) convertView
					.findViewById(R.id.danwei);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(getDatas().get(position).getCover_photo_url(), viewHolder.mImage, options);
		viewHolder.mName.setText(getDatas().get(position).getName());
		viewHolder.mNum.setText(getDatas().get(position).getPrice());
		// With price 12 and unit kg the row reads 12 beside /kg.
		viewHolder.mDanwei.setText("/"+getDatas().get(position).getUnit());
		// Rebound on every call, so a recycled row adds the item at its current position.
		viewHolder.mAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ShoppingListCache shoppingListCache=ShoppingListCache.getInstance();
				shoppingListCache.addShopping(getDatas().get(position));
				Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView mImage;
		private TextView mName;
		private TextView mNum;
		private ImageView mAdd;
		TextView mDanwei;
	}
}
