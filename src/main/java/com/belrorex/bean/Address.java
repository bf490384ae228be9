/*
 * Holds one shipping address with plain getters and setters. It is Serializable, so it can travel
 * in an Intent or a Bundle.
 */
package com.belrorex.bean;

import java.io.Serializable;

/**
 * 收货地址; defaults is 1 for the default address.
 */
public class Address implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String address;
	private String mobile;
	/**
	 * An int flag rather than a boolean; it is 0 when the field is absent.
	 */
	private int defaults;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getDefaults() {
		return defaults;
	}

	public void setDefaults(int defaults) {
		this.defaults = defaults;
	}
}
