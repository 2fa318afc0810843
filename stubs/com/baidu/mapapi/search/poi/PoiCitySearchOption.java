// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.poi.PoiCitySearchOption): the
// keyword, the city and the page (from 0, 10 places a page).
package com.baidu.mapapi.search.poi;

/**
 * Unlike the SDK, there is no pageCapacity here: PoiSearch always pages by 10.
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
}
