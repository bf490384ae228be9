/*
 * Stand-in for the Baidu map SDK's DistanceUtil. This is a small local stand-in written for this
 * project, not the vendor's code.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Great-circle distance (haversine formula, earth radius 6371000 m).
 */
public class DistanceUtil {
	public static final double EARTH_RADIUS = 6371000d;

	/**
	 * Distance in metres between two points; -1 if one is null.
	 */
	public static double getDistance(LatLng p1, LatLng p2) {
		if (p1 == null || p2 == null) {
			return -1;
		}
		double lat1 = Math.toRadians(p1.latitude);
		double lat2 = Math.toRadians(p2.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(p2.longitude - p1.longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return EARTH_RADIUS * c;
	}
}
