/*
 * Stand-in for the Baidu map SDK's MapView. This is a small local stand-in written for this
 * project, not the vendor's code: it draws no map, it shows the centre coordinates and the marker
 * label as text, e.g. "Map 39.91500,116.40400\n天安门".
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends TextView {
	private LatLng center;
	private String markerLabel;

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setGravity(Gravity.CENTER);
		setTextColor(Color.DKGRAY);
		setBackgroundColor(0xFFE8EEE8);
		refresh();
	}

	/** Centres the map on the point. */
	public void setCenter(LatLng center) {
		this.center = center;
		refresh();
	}

	/** Puts a marker with a label on the point (one marker: a new one replaces the old). */
	public void addMarker(LatLng position, String label) {
		this.markerLabel = label;
		refresh();
	}

	public LatLng getCenter() {
		return center;
	}

	public String getMarkerLabel() {
		return markerLabel;
	}

	private void refresh() {
		StringBuilder sb = new StringBuilder("Map");
		if (center != null) {
			sb.append(' ').append(String.format(Locale.US, "%.5f,%.5f", center.latitude, center.longitude));
		}
		if (markerLabel != null) {
			sb.append('\n').append(markerLabel);
		}
		setText(sb.toString());
	}
}
