/*
 * Lists search hits. Each row shows the good's cover photo, loaded through the shared image
 * loader, plus its name, price and unit. Views are found once per inflated row and kept in a
 * holder.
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

import java.util.ArrayList;

/**
 * 搜索结果: one goods row with photo, name and price "/unit".
 */
public class SearchResultAdapter extends CBaseAdapter<GoodsBean> {

	public SearchResultAdapter(Context context, ArrayList<GoodsBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.c_search_item2, parent, false);
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.title);
			viewHolder.mNum = (TextView) convertView.findViewById(R.id.num_tv);
			viewHolder.mDanwei = (TextView) convertView.findViewById(R.id.danwei);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GoodsBean bean = getDatas().get(position);
		// Runs on every bind, so a recycled row is always given this row's photo.
		imageLoader.displayImage(bean.getCover_photo_url(), viewHolder.mImage);
		viewHolder.mName.setText(bean.getName());
		// The price text is shown as received, with no currency sign added.
		viewHolder.mNum.setText(bean.getPrice());
		// 单位: "kg" shows as "/kg"
		viewHolder.mDanwei.setText(bean.getUnit() == null ? "" : "/" + bean.getUnit());
		return convertView;
	}

	private class ViewHolder {
		ImageView mImage;
		TextView mName;
		TextView mNum;
		TextView mDanwei;
	}
}
