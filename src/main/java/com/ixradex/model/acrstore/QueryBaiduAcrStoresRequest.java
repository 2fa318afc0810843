package com.ixradex.model.acrstore;

import com.ixradex.model.base.SearchInView;

/**
 * Accessory stores around a point or inside the map view, by keyword.
 */
public class QueryBaiduAcrStoresRequest {
	private double lat;
	private double lng;
	private String keyword;
	private SearchInView searchInView;

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSearchInView(SearchInView searchInView) {
		this.searchInView = searchInView;
	}
}
