/*
 * Lists a city's schools, one name per row, reusing each recycled row's holder so its views are
 * looked up only once.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean._CitySchools;

/**
 * 学校列表: one school name per row.
 */
public class CitySchoolAdapter extends CBaseAdapter<_CitySchools> {

	public CitySchoolAdapter(Context context) {
		// Starts empty; rows are filled later through setDatas.
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.c_area_item, parent, false);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.area_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mName.setText(getDatas().get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		TextView mName;
	}
}
