/*
 * Stand-in for the Baidu location SDK's BDLocation. This is a small local stand-in written for
 * this project, not the vendor's code.
 */
package com.baidu.location;

/**
 * One location fix: latitude, longitude and city name.
 */
public class BDLocation {
	private double latitude;
	private double longitude;
	private String city;

	public BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	@Override
	public String toString() {
		return "BDLocation[" + latitude + "," + longitude + "," + city + "]";
	}
}
