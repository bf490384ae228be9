/*
 * Holds a region, whose warehouses are what AreaCAdapter's chosen row leads to.
 */
package com.belrorex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 区域 with its warehouses (提货点).
 */
public class Regions implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private List<Warehouses> warehouses;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Warehouses> getWarehouses() {
		return warehouses;
	}

	public void setWarehouses(List<Warehouses> warehouses) {
		this.warehouses = warehouses;
	}
}
