/*
 * Lists orders with number, total price, item count, date and one nested line per good. A single
 * is_over flag applies to every row. When it is true, each row shows the is_over image, hides the
 * pay image, and its pay area does nothing. When it is false, the pay area opens
 * OrderDetailActivity with the order. The click handler reads the flag at click time, but the
 * images only change when rows are drawn again, so the list needs a refresh after setIs_over.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.Orders;
import com.belrorex.ui.OrderDetailActivity;
import com.belrorex.util.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends CBaseAdapter<Orders> {
	private boolean is_over;

	public boolean isIs_over() {
		return is_over;
	}

	public void setIs_over(boolean is_over) {
		this.is_over = is_over;
	}

	public MyOrderAdapter(Context context, ImageLoader imageLoader,
			ArrayList<Orders> list) {
		super(context, imageLoader, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.c_my_order_item, null);
			viewHolder.mDDH = (TextView) convertView.findViewById(R.id.ddh_num);
			viewHolder.mPrice = (TextView) convertView
					.findViewById(R.id.sg_price);
			viewHolder.mNum = (TextView) convertView.findViewById(R.id.num);
			viewHolder.imageView=(ImageView) convertView.findViewById(R.id.is_over);
			viewHolder.mTime = (TextView) convertView
					.findViewById(R.id.ddh_time);
			viewHolder.mPay = (RelativeLayout) convertView.findViewById(R.id.pay);
			viewHolder.mpay_img=(ImageView) convertView.findViewById(R.id.pay_imgs);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mDDH.setText(getDatas().get(position).getOrder_no());
		viewHolder.mPrice.setText("共"
				+ getDatas().get(position).getOrigin_total_price()+"元");
		viewHolder.mNum.setText("共" + getAllNum(position) + "件商品");
		viewHolder.mTime.setText(CommonTools.FormatTimeymd(getDatas().get(position)
				.getCreated_at()));
		if(is_over){
			viewHolder.imageView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the pay image's space, so the layout does not
			// shift.
			viewHolder.mpay_img.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.mpay_img.setVisibility(View.VISIBLE);
		}
		// 添加多个Item
		viewHolder.mLayout = (LinearLayout) convertView
				.findViewById(R.id.order_info);
		// Recycled rows still hold the previous order's lines, so they are cleared before this
		// order's goods are added.
		viewHolder.mLayout.removeAllViews();
		List<GoodsBean> list = getDatas().get(position).getGoods();
		for (int i = 0; i < list.size(); i++) {
			View v = View.inflate(mContext, R.layout.c_order_item, null);
			TextView price = (TextView) v.findViewById(R.id.price);
			TextView name = (TextView) v.findViewById(R.id.sg_des);
			ImageView imageView = (ImageView) v.findViewById(R.id.image);
			TextView danwei = (TextView) v.findViewById(R.id.danwei);
			// Only the first photo is shown, and a good with an empty photo list throws
			// IndexOutOfBoundsException here.
			imageLoader.displayImage(list.get(i).getPhoto_urls()
					.get(0), imageView);
			price.setText(list.get(i).getPrice() + "元");
			danwei.setText("X" + list.get(i).getQuantity());
			name.setText(list.get(i).getName());
			viewHolder.mLayout.addView(v);
		}
		viewHolder.mPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!is_over){
					Intent intent=new Intent(mContext, OrderDetailActivity.class);
					// The cast needs Orders to implement Serializable, otherwise the click throws
					// ClassCastException.
					intent.putExtra("order", (Serializable) getDatas().get(position));
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Sums the quantities of the order's goods, not the number of goods: quantities 2 and 3 give
	 * 5, shown as 共5件商品. An order with no goods gives 0.
	 */
	public int getAllNum(int position) {
		int num = 0;
		for (GoodsBean goodbean : getDatas().get(position).getGoods()) {
			num += goodbean.getQuantity();
		}
		return num;
	}

	private class ViewHolder {
		TextView mDDH;
		TextView mPrice;
		TextView mNum;
		TextView mTime;
		RelativeLayout mPay;
		ImageView mpay_img;
		LinearLayout mLayout;
		TextView mDanwei;
		ImageView imageView;
	}
}
