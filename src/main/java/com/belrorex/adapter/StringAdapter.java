/*
 * Shows keywords, one per cell, taken from the row list as plain strings.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;

import java.util.ArrayList;

/**
 * 搜索关键词 (热门/历史): one keyword per cell.
 */
public class StringAdapter extends CBaseAdapter<String> {

	public StringAdapter(Context context, ArrayList<String> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.c_search_item1, parent, false);
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null entry in the list shows as an empty cell.
		viewHolder.mTitle.setText(getDatas().get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView mTitle;
	}
}
