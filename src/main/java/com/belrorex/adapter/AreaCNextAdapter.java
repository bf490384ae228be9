/*
 * Lists warehouses by name with their distance from a location supplied through setBDlocation.
 * getView parses each warehouse's latitude and longitude strings, and getDistance turns them into
 * a kilometre string. The row's button opens LocationInfoActivity with the warehouse and that same
 * distance text, so the detail screen receives exactly the value the list showed.
 */
package com.belrorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belrorex.CBaseAdapter;
import com.belrorex.R;
import com.belrorex.bean.Warehouses;
import com.belrorex.ui.LocationInfoActivity;
import com.belrorex.util.SPUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AreaCNextAdapter extends CBaseAdapter<Warehouses> {

	/**
	 * Start point for every distance. It is read on each getView, so rows drawn later use whatever
	 * position was set last.
	 */
	private BDLocation bdLocation;
	SPUtil spUtil;

	public void setBDlocation(BDLocation bdLocation) {
		this.bdLocation = bdLocation;
	}

	public SPUtil getSpUtil() {
		return spUtil;
	}

	public void setSpUtil(SPUtil spUtil) {
		this.spUtil = spUtil;
	}

	public AreaCNextAdapter(Context context, ArrayList<Warehouses> list) {
		super(context, list);
	}

	public AreaCNextAdapter(Context context, ImageLoader imageLoader,
			ArrayList<Warehouses> datas) {
		super(context, imageLoader, datas);
	}

	public AreaCNextAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.area_2_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.address = (TextView) convertView
					.findViewById(R.id.address);
			viewHolder.button = (Button) convertView.findViewById(R.id.button1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String distance = "";
		// An empty coordinate, or one that is not a number, shows the no-data text.
		if (!TextUtils.isEmpty(getDatas().get(position).getLatitude())
				&& !TextUtils.isEmpty(getDatas().get(position).getLongitude())) {
			try {
				distance = getDistance(
						Double.valueOf(getDatas().get(position).getLatitude()),
						Double.valueOf(getDatas().get(position).getLongitude()));
			} catch (NumberFormatException e) {
				distance = "无数据";
			}
		} else {
			distance = "无数据";
		}
		viewHolder.name.setText(getDatas().get(position).getName());
		viewHolder.address.setText(distance);
		// A final copy is needed because distance is reassigned above and an anonymous class can
		// only capture effectively final locals.
		final String distanceText = distance;
		viewHolder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, LocationInfoActivity.class);
				// The cast needs Warehouses to implement Serializable, otherwise the click throws
				// ClassCastException.
				intent.putExtra("warehouse", (Serializable) getDatas().get(position));
				intent.putExtra("size", distanceText);
				mContext.startActivity(intent);
			}

		});
		return convertView;
	}

	private class ViewHolder {
		TextView name; // 名字
		TextView address;// 距离
		Button button;
	}

	/**
	 * Returns the distance in kilometres with two decimals, or the no-data text for (0, 0).
	 * setBDlocation must have been called first. Examples: 1234.5 m gives "1.23Km", and 500 m
	 * gives "0.50Km".
	 */
	public String getDistance(double latitude, double longitude) {

		String distance = "";
		// Only exact zero on both axes counts as missing, so a point at (0, 5) is still measured.
		if (latitude == 0 && longitude == 0) {
			distance = "无数据";
		} else {
			LatLng pt_start = new LatLng(bdLocation.getLatitude(),
					bdLocation.getLongitude());
			LatLng pt_end = new LatLng(latitude, longitude);

			double mi = DistanceUtil.getDistance(pt_end, pt_start);

			// DecimalFormat rounds with HALF_EVEN by default and always keeps two decimals.
			DecimalFormat df = new DecimalFormat("0.00");

			distance = df.format(mi / 1000) + "Km";
		}
		return distance;

	};
}
