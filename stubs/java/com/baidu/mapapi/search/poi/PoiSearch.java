/*
 * Stand-in for the Baidu map SDK's PoiSearch. This is a small local stand-in written for this
 * project, not the vendor's code. There is no search service here, so every search fails.
 */
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	/**
	 * Always false: no search service is available.
	 */
	public boolean searchInCity(PoiCitySearchOption option) {
		return false;
	}

	public void destroy() {
	}
}
