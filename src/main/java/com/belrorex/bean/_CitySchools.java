/*
 * Holds one school name.
 */
package com.belrorex.bean;

import java.io.Serializable;

/**
 * 学校
 */
public class _CitySchools implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
