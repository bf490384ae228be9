/*
 * Binds each shopping-list entry to a cart row showing picture, quantity, price, unit and name,
 * and lets the row change that entry in place. The minus and plus buttons change the quantity, and
 * the is_gk button removes the entry. Tapping the row toggles a per-entry flag. Each change calls
 * notifyDataSetChanged and then the OnSumListener, so the host can recompute totals. The is_zk
 * field, set through setZk, decides which flag is shown and toggled: is_move with editDel when
 * true, is_del with editGoShop when false.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.ShoppingList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShoppingAdapter extends CBaseAdapter<ShoppingList> {
	/**
	 * Optional host callback; every notification is skipped while it is null.
	 */
	private OnSumListener listener;
	public boolean is_zk = false;

	public ShoppingAdapter(Context context, ImageLoader imageLoader,
			ArrayList<ShoppingList> datas) {
		super(context, imageLoader, datas);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.wc_home_gwc_item, null);
			vh.mReduction = (ImageView) convertView.findViewById(R.id.reduction);
			vh.mPlus = (ImageView) convertView.findViewById(R.id.plus);
			vh.mImage = (ImageView) convertView.findViewById(R.id.image);
			vh.mNum = (TextView) convertView.findViewById(R.id.num);
			vh.mPrice = (TextView) convertView.findViewById(R.id.num_tv);
			vh.mTitle = (TextView) convertView.findViewById(R.id.sg_des);
			vh.is_gk = (ImageView) convertView.findViewById(R.id.is_gk);
			vh.is_del_img = (ImageView) convertView.findViewById(R.id.is_del_img);
			vh.mDanwei = (TextView) convertView.findViewById(R.id.danwei);
			vh.mClick = (LinearLayout) convertView.findViewById(R.id.lin);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Each entry's good must have at least one photo URL, since the first one is always read.
		imageLoader.displayImage(getDatas().get(position).getGood().getPhoto_urls().get(0), vh.mImage);
		// The count is turned into a String so that setText shows the number rather than treating
		// the int as a resource id.
		vh.mNum.setText(getDatas().get(position).getNum()+"");
		vh.mPrice.setText(getDatas().get(position).getGood().getPrice());
		vh.mDanwei.setText("/"+getDatas().get(position).getGood().getUnit());
		vh.mTitle.setText(getDatas().get(position).getGood().getName());
		vh.mReduction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This button never takes the quantity below 1: at 1 the click does nothing and no
				// listener fires, while at 3 it becomes 2.
				int s = getDatas().get(position).getNum();
				if (s != 1) {
					getDatas().get(position).setNum(getDatas().get(position).getNum()-1);
					notifyDataSetChanged();
					if (listener != null) {
						listener.sumListener();
					}
				}
			}
		});
		// The checkbox image shows is_move in is_zk mode and is_del otherwise, matching the flag
		// that the row click toggles.
		if (is_zk) {
			if (datas.get(position).isIs_move()) {
				vh.is_del_img
						.setBackgroundResource(R.drawable.c_my_add_selected_y);
			} else {
				vh.is_del_img
						.setBackgroundResource(R.drawable.c_my_add_selected_n);
			}
		} else {
			if (datas.get(position).isIs_del()) {
				vh.is_del_img
						.setBackgroundResource(R.drawable.c_my_add_selected_y);
			} else {
				vh.is_del_img
						.setBackgroundResource(R.drawable.c_my_add_selected_n);
			}
		}

		vh.mPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getDatas().get(position).setNum(getDatas().get(position).getNum()+1);
				notifyDataSetChanged();
				if (listener != null) {
					listener.sumListener();
				}
			}
		});
		vh.is_gk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(mContext, "删除", 200).show();
				// Removal shifts later entries down by one; the refresh rebinds every visible row,
				// so their listeners pick up the new positions.
				getDatas().remove(position);
				notifyDataSetChanged();
				if (listener != null) {
					listener.sumListener();
				}
			}
		});

		vh.mClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flipping the flag and refreshing swaps the checkbox image set above, and the
				// callback that fires tells the host which mode the toggle came from.
				if (is_zk) {
					boolean ismove = getDatas().get(position).isIs_move();
					if (!ismove) {
						getDatas().get(position).setIs_move(true);
						notifyDataSetChanged();
					} else {
						getDatas().get(position).setIs_move(false);
						notifyDataSetChanged();
					}
					if (listener != null) {
						listener.editDel();
					}
				} else {
					boolean isDel = getDatas().get(position).isIs_del();
					if (!isDel) {
						getDatas().get(position).setIs_del(true);
						notifyDataSetChanged();
					} else {
						getDatas().get(position).setIs_del(false);
						notifyDataSetChanged();
					}
					if (listener != null) {
						listener.editGoShop();
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Switching the mode redraws all rows, so each checkbox shows the other flag.
	 */
	public void setZk(boolean b) {
		is_zk = b;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		public LinearLayout mClick;
		 TextView mNum;
		TextView mPrice;
		TextView mTitle;
		 TextView mDanwei;
		public ImageView is_gk;
		ImageView is_del_img;
		ImageView mReduction;
		ImageView mPlus;
		ImageView mImage;
	}

	/**
	 * Sets is_move on every entry without refreshing, so rows show the change only after the next
	 * notifyDataSetChanged or setZk call.
	 */
	public void trueToShop(boolean isTrue) {
		for (int i = 0; i < getDatas().size(); i++) {
			getDatas().get(i).setIs_move(isTrue);
		}
	}

	/**
	 * Host callbacks: sumListener follows a quantity change or a removal; editDel and editGoShop
	 * follow a row toggle in is_zk mode and normal mode respectively.
	 */
	public interface OnSumListener {
		public void sumListener();

		public void editDel();

		public void editGoShop();
	}

	public void setOnSumListener(OnSumListener listener) {
		this.listener = listener;
	}
}
