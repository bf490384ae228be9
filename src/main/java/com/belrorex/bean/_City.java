/*
 * Holds a city's areas and schools for the address form. City extends it, so a city reply can also
 * fill these lists.
 */
package com.belrorex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city's areas and schools, for the address form.
 */
public class _City implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<_CityAreas> areas;
	private List<_CitySchools> schools;

	public List<_CityAreas> getAreas() {
		return areas;
	}

	public void setAreas(List<_CityAreas> areas) {
		this.areas = areas;
	}

	public List<_CitySchools> getSchools() {
		return schools;
	}

	public void setSchools(List<_CitySchools> schools) {
		this.schools = schools;
	}
}
