/*
 * Shows the goods of one order, one GoodsBean per row with name, price, unit with quantity, and
 * first photo. getAllNum totals the quantities of all listed goods.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.GoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderBeanAdapter extends CBaseAdapter<GoodsBean> {

	public OrderBeanAdapter(Context context, ImageLoader imageLoader,
			ArrayList<GoodsBean> list) {
		super(context, imageLoader, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.c_order_item, null);
			viewHolder.mName = (TextView) convertView
					.findViewById(R.id.sg_des);
			viewHolder.mimage = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.mPrice = (TextView) convertView
					.findViewById(R.id.price);
			viewHolder.mDanwei=(TextView) convertView.findViewById(R.id.danwei);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mName.setText(getDatas()
				.get(position).getName());
		viewHolder.mPrice.setText(getDatas()
				.get(position).getPrice()+"元");
		// Unit and quantity share one field, so unit kg and quantity 3 give /kgX3.
		viewHolder.mDanwei.setText("/"+getDatas().get(position).getUnit()+"X"+getDatas().get(position).getQuantity());
		// Needs at least one photo URL per good, because an empty list throws
		// IndexOutOfBoundsException.
		imageLoader.displayImage(getDatas()
				.get(position).getPhoto_urls().get(0), viewHolder.mimage);
		return convertView;
	}

	/**
	 * Ignores positions and sums over the whole list. For example, quantities 1, 2 and 4 give 7,
	 * and an empty list gives 0.
	 */
	public int getAllNum() {
		int num = 0;
		for (GoodsBean goodbean : getDatas()) {
			num += goodbean.getQuantity();
		}
		return num;
	}

	private class ViewHolder {
		public TextView mName;
		public TextView mPrice;
		public ImageView mimage;
		TextView mDanwei;
	}
}
