/*
 * Renders each partition as a row with its name, up to three of its goods as picture-and-price
 * slots, and a more link. Tapping a filled slot opens GoodsDetailActivity with that good under the
 * "detial" extra. The more link opens GoodsListActivity with the partition id. Slots beyond the
 * partition's goods count are blanked, and the slot click handlers test that blank price text to
 * decide whether to open anything.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.GoodsBean;
import com.belrorex.bean.Partitions;
import com.belrorex.ui.GoodsDetailActivity;
import com.belrorex.ui.GoodsListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class SyAdapter extends CBaseAdapter<Partitions> {

	public SyAdapter(Context context, ImageLoader imageLoader,
			ArrayList<Partitions> datas) {
		super(context, imageLoader, datas);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.c_sg_tiem, null);
			vh.mTitle = (TextView) convertView.findViewById(R.id.name_tv);
			vh.pg_img = (ImageView) convertView.findViewById(R.id.pg_img);
			vh.pg_img1 = (ImageView) convertView.findViewById(R.id.pg_img1);
			vh.pg_img2 = (ImageView) convertView.findViewById(R.id.pg_img2);
			vh.mMore = (TextView) convertView.findViewById(R.id.more);
			vh.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
			vh.price_tv1 = (TextView) convertView.findViewById(R.id.price_tv1);
			vh.price_tv2 = (TextView) convertView.findViewById(R.id.price_tv2);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Each partition needs at least one good, because the first slot is always filled from
		// index 0.
		vh.mTitle.setText(getDatas().get(position).getName());
		vh.price_tv.setText(getDatas().get(position).getGoods().get(0)
				.getPrice() + "元");
		imageLoader.displayImage(getDatas().get(position).getGoods().get(0)
				.getIndex_photo_url().toString(), vh.pg_img);
		if (getDatas().get(position).getGoods().size() > 1) {
			vh.price_tv1.setText(getDatas().get(position).getGoods().get(1)
					.getPrice() + "元");
			imageLoader.displayImage(getDatas().get(position).getGoods().get(1)
					.getIndex_photo_url().toString(), vh.pg_img1);
		} else {
			// a recycled row may still hold an earlier partition's goods
			vh.price_tv1.setText("");
			vh.pg_img1.setImageDrawable(null);
		}
		// For a partition with exactly two goods this test fails, so slot three is cleared and a
		// later tap on its picture does nothing.
		if (getDatas().get(position).getGoods().size() > 2) {
			vh.price_tv2.setText(getDatas().get(position).getGoods().get(2)
					.getPrice() + "元");
			imageLoader.displayImage(getDatas().get(position).getGoods().get(2)
					.getIndex_photo_url().toString(), vh.pg_img2);
		} else {
			vh.price_tv2.setText("");
			vh.pg_img2.setImageDrawable(null);
		}
		// This final copy lets the anonymous listeners read the holder's price views at click
		// time.
		final ViewHolder holder1 = vh;
		vh.pg_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Slot one's price text always ends in 元, so this check passes whenever the row
				// has been bound; only slots two and three rely on cleared text.
				if (!TextUtils.isEmpty(holder1.price_tv.getText())) {
					Intent intent = new Intent(mContext,
							GoodsDetailActivity.class);
					// The cast selects the Serializable overload of putExtra, so the good must
					// implement Serializable or the cast throws when the slot is tapped.
					intent.putExtra("detial", (Serializable) getDatas().get(position).getGoods().get(0));
					mContext.startActivity(intent);
				}
			}
		});
		vh.pg_img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(holder1.price_tv1.getText())) {
					Intent intent = new Intent(mContext,
							GoodsDetailActivity.class);
					intent.putExtra("detial", (Serializable) getDatas().get(position).getGoods().get(1));
					mContext.startActivity(intent);
				}
			}
		});
		vh.pg_img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(holder1.price_tv2.getText())) {
					Intent intent = new Intent(mContext,
							GoodsDetailActivity.class);
					intent.putExtra("detial", (Serializable) getDatas().get(position).getGoods().get(2));
					mContext.startActivity(intent);
				}
			}
		});

		vh.mMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				// The list screen receives only the partition id, not the goods already loaded
				// here.
				intent.putExtra("id", getDatas().get(position).getId());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView mTitle;
		ImageView pg_img, pg_img1, pg_img2;
		TextView mMore;
		TextView price_tv;
		TextView price_tv1;
		TextView price_tv2;

	}
}
