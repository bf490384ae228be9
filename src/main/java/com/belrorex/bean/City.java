package com.belrorex.bean;

import java.util.List;

/**
 * 城市 with its regions; the same reply serves the address form as _City.
 */
public class City extends _City {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private List<Regions> regions;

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

	public List<Regions> getRegions() {
		return regions;
	}

	public void setRegions(List<Regions> regions) {
		this.regions = regions;
	}
}
