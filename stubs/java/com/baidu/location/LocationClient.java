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
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started = false;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The options only matter to a real device; the one location comes from the settings.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * Posts one location report to the main thread.
	 */
	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("baidu.location.latitude", "39.915")),
						Double.parseDouble(System.getProperty("baidu.location.longitude", "116.404")),
						System.getProperty("baidu.location.city", "北京"));
				for (BDLocationListener listener : listeners) {
					if (started) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
