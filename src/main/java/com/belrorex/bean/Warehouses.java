/*
 * Holds one pickup point with its contact details, opening hours and map position. CommonTools
 * saves and restores it as JSON in the preferences.
 */
package com.belrorex.bean;

import java.io.Serializable;

/**
 * 提货点; latitude and longitude are text and may be empty.
 */
public class Warehouses implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String tel;
	private String address;
	/**
	 * Text, not a number: MapLocationActivity reads doubles from its extras, so this must be
	 * parsed first, and empty text cannot be parsed.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Free text, shown as received.
	 */
	private String business_time;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getBusiness_time() {
		return business_time;
	}

	public void setBusiness_time(String business_time) {
		this.business_time = business_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
