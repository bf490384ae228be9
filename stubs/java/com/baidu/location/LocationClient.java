/*
 * Stand-in for the Baidu location SDK's LocationClient. This is a small local stand-in written for
 * this project, not the vendor's code; there is no location device here.
 *
 * start() reports ONE BDLocation to the registered listeners, posted to the main thread. The
 * location is read from the Java system properties baidu.location.latitude,
 * baidu.location.longitude and baidu.location.city (defaults 39.915, 116.404, "北京").
 * stop() stops further reports; a report still queued when stop() is called is dropped.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String PROP_LATITUDE = "baidu.location.latitude";
	public static final String PROP_LONGITUDE = "baidu.location.longitude";
	public static final String PROP_CITY = "baidu.location.city";

	public static final double DEFAULT_LATITUDE = 39.915;
	public static final double DEFAULT_LONGITUDE = 116.404;
	public static final String DEFAULT_CITY = "北京";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private volatile boolean started = false;
	/** Counts start() calls, so a report queued by an earlier start is dropped after stop. */
	private volatile int generation = 0;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Posts one location report to the main thread.
	 */
	public void start() {
		started = true;
		final int myGeneration = ++generation;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started || myGeneration != generation) {
					return;
				}
				BDLocation location = currentLocation();
				// a copy, because a listener may stop the client or register another listener
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					if (!started || myGeneration != generation) {
						return;
					}
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
		generation++;
	}

	/**
	 * The location this client reports, from the system properties or the defaults.
	 */
	private static BDLocation currentLocation() {
		double lat = readDouble(PROP_LATITUDE, DEFAULT_LATITUDE);
		double lng = readDouble(PROP_LONGITUDE, DEFAULT_LONGITUDE);
		String city = System.getProperty(PROP_CITY, DEFAULT_CITY);
		return new BDLocation(lat, lng, city);
	}

	private static double readDouble(String key, double def) {
		String value = System.getProperty(key);
		if (value == null || value.trim().length() == 0) {
			return def;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
