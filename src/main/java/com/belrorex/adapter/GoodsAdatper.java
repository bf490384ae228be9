/*
 * Inflates a shopping-cart row layout for each position and returns it without binding any
 * GoodsBean data to it.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.GoodsBean;

import java.util.ArrayList;

public class GoodsAdatper extends CBaseAdapter<GoodsBean>{

	public GoodsAdatper(Context context, ArrayList<GoodsBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.wc_home_gwc_item, null);
			
			// The empty holder is still set as the tag, so recycled views follow the same reuse
			// path as the other adapters.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	private class ViewHolder {
		
	}
}
