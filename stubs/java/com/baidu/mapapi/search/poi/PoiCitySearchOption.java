/*
 * Stand-in for the Baidu map SDK's PoiCitySearchOption. This is a small local stand-in written for
 * this project, not the vendor's code.
 */
package com.baidu.mapapi.search.poi;

/**
 * City keyword search options (chainable setters).
 */
public class PoiCitySearchOption {
	String city;
	String keyword;
	int pageNum;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}

	public String getCity() {
		return city;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getPageNum() {
		return pageNum;
	}
}
