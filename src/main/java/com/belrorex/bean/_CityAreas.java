/*
 * Holds one area name.
 */
package com.belrorex.bean;

import java.io.Serializable;

/**
 * 社区
 */
public class _CityAreas implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
