/*
 * Binds Address entries to rows showing name, address and mobile, each with set-default and delete
 * controls. Drawing a row whose defaults value is 1 also writes that address id into the shared
 * static CommonTools.ADDRESS_ID, so that value depends on which rows have been drawn. The delete
 * control removes the entry from the list returned by getDatas and refreshes the list.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.Address;
import com.belrorex.util.CommonTools;
import com.belrorex.util.SPUtil;
import com.belrorex.util.ToastAlone;

import java.util.ArrayList;

public class AddAdapter extends CBaseAdapter<Address> {
	private SPUtil spUtil;

	public AddAdapter(Context context, ArrayList<Address> datas) {
		super(context, datas);
	}

	public void setSputil(SPUtil spUtil) {
		this.spUtil = spUtil;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.wc_my_add_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone_tv);
			viewHolder.address = (TextView) convertView.findViewById(R.id.add_tv);
			viewHolder.is_detail = (TextView) convertView.findViewById(R.id.is_detail);
			viewHolder.is_gk = (TextView) convertView.findViewById(R.id.is_gk);
			viewHolder.btn=(ImageView) convertView.findViewById(R.id.btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only rows drawn so far update the id, and if several entries have defaults 1, the one
		// drawn last wins.
		if(getDatas().get(position).getDefaults()==1){
			CommonTools.ADDRESS_ID=getDatas().get(position).getId();
		}
		viewHolder.name.setText(getDatas().get(position).getName());
		viewHolder.address.setText(getDatas().get(position).getAddress());
		viewHolder.phone.setText(getDatas().get(position).getMobile());
		// Listeners are set again on every call, so a recycled row's controls act on its current
		// position rather than the position it first showed.
		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		viewHolder.is_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ToastAlone.show("设置为默认");
			}
		});
		viewHolder.is_gk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ToastAlone.show("删除");
				// Removal shifts later entries down by one, and notifyDataSetChanged redraws the
				// rows so their listeners capture the new positions.
				getDatas().remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView name; // 姓名
		TextView phone; // 电话
		TextView address;// 地址
		TextView is_detail;// 设为默认地址
		TextView is_gk;// 删除
		ImageView btn;
	}
}
