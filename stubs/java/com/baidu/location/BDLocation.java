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

	public BDLocation() {
	}

	public BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String toString() {
		return "BDLocation[" + latitude + "," + longitude + "," + city + "]";
	}
}
