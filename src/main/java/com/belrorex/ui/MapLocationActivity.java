/*
 * Shows one point on a map. The point and its label come from the Intent extras, and back closes
 * the screen.
 */
package com.belrorex.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.belrorex.BaseActivity;
import com.belrorex.R;

/**
 * 地图位置: centres the map on the point from the extras latx (latitude) and laty (longitude) and
 * marks it with the lableName text.
 */
public class MapLocationActivity extends BaseActivity implements View.OnClickListener {
	private View back_view;
	private MapView mMapView;
	private String lableName;
	private double latx, laty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, because BaseActivity calls initView from there.
		setContentView(R.layout.c_layout_map);
		// Registered with the app manager so that exitApp also finishes this screen.
		getApplactions().getAppManager().addActivity(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		back_view = findViewById(R.id.back_view);
		mMapView = (MapView) findViewById(R.id.bmapView);
	}

	@Override
	protected void initData() {
		lableName = getIntent().getStringExtra("lableName");
		// Missing extras fall back to 0, which places the point at 0,0.
		latx = getIntent().getDoubleExtra("latx", 0);
		laty = getIntent().getDoubleExtra("laty", 0);
		LatLng point = new LatLng(latx, laty);
		mMapView.setCenter(point);
		// A null label is shown as empty text.
		mMapView.addMarker(point, lableName == null ? "" : lableName);
	}

	@Override
	protected void setListener() {
		back_view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			finish();
			break;
		default:
			break;
		}
	}
}
