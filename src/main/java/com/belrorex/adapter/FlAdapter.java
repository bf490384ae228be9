package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.Partitions;

import java.util.ArrayList;

/**
 * Shows one partition per row, with its name and photo.
 */
public class FlAdapter extends CBaseAdapter<Partitions> {
	private ArrayList<Partitions> mList;

	public FlAdapter(Context context, ArrayList<Partitions> datas) {
		super(context, datas);
		// Keeps the same list reference that was passed to the base class.
		this.mList = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.wc_home_fl_item, null);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.fl_name);
			viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.fl_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.mName.setText(getDatas().get(position).getName());
		// The photo is requested only when the partition has at least one good. Otherwise the null
		// URI clears a recycled row's photo and cancels its pending load. getGoods() must not
		// return null.
		if(getDatas().get(position).getGoods().size() != 0)
		imageLoader.displayImage(getDatas().get(position).getPhoto_url(), viewHolder.mImageView);
		else
		imageLoader.displayImage(null, viewHolder.mImageView);
		
		return convertView;
	}

	private class ViewHolder {
		public ImageView mImageView;
		public TextView mName;

	}

}
