/*
 * Lists regions and highlights the chosen one. mPosition holds the chosen row, setPosition changes
 * it and redraws, and getView paints each row by comparing its position with mPosition. Both
 * branches set the background, text colour and marker, because a recycled row would otherwise keep
 * the look of the row it last showed.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.Regions;

import java.util.ArrayList;

/**
 * 区域列表: the chosen region is white with green text and a marker, the others light grey.
 */
public class AreaCAdapter extends CBaseAdapter<Regions> {
	private static final int COLOR_CHOSEN_BG = Color.WHITE;
	private static final int COLOR_CHOSEN_TEXT = 0xFF2E7D32;// tv_green
	private static final int COLOR_BG = 0xFFF2F2F2;// bg_gray
	private static final int COLOR_TEXT = 0xFF333333;

	// 选中的区域
	private int mPosition = 0;

	public AreaCAdapter(Context context, ArrayList<Regions> datas) {
		super(context, datas);
	}

	/**
	 * Marks the region at position as chosen and redraws.
	 */
	public void setPosition(int position) {
		// Not range-checked; a position past the end leaves no row highlighted.
		this.mPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.area_item, parent, false);
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTitle.setText(getDatas().get(position).getName());
		// mPosition starts at 0, so the first region shows as chosen until setPosition is called.
		if (position == mPosition) {
			convertView.setBackgroundColor(COLOR_CHOSEN_BG);
			viewHolder.mTitle.setTextColor(COLOR_CHOSEN_TEXT);
			viewHolder.mImage.setVisibility(View.VISIBLE);
		} else {
			convertView.setBackgroundColor(COLOR_BG);
			viewHolder.mTitle.setTextColor(COLOR_TEXT);
			// INVISIBLE rather than GONE keeps the marker's space, so titles line up in every row.
			viewHolder.mImage.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView mTitle;
		ImageView mImage;
	}
}
