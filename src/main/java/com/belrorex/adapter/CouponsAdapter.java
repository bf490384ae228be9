/*
 * Lists coupons. Each row shows the coupon name, its value and its minimum order. The holder keeps
 * the three text views, so a recycled row is only re-filled.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.Coupons;

import java.util.ArrayList;

/**
 * 优惠券: name, value ("5元") and the minimum order ("满20元可用").
 */
public class CouponsAdapter extends CBaseAdapter<Coupons> {

	public CouponsAdapter(Context context, ArrayList<Coupons> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.c_coupons_item1, parent, false);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.name);
			viewHolder.mMoney = (TextView) convertView.findViewById(R.id.money_num);
			viewHolder.mStart = (TextView) convertView.findViewById(R.id.start1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Value and minimum are text and are joined as they are; for example, price "5" and
		// minimum "20" show as "5元" and "满20元可用".
		Coupons coupons = getDatas().get(position);
		viewHolder.mName.setText(coupons.getName());
		viewHolder.mMoney.setText(coupons.getPrice() + "元");
		viewHolder.mStart.setText("满" + coupons.getMinimum() + "元可用");
		return convertView;
	}

	private class ViewHolder {
		TextView mName;// 优惠券名称
		TextView mMoney;// 面值
		TextView mStart;// 使用条件
	}
}
