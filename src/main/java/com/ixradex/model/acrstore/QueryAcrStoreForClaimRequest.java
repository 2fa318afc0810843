/*
 * Bean for a store search that carries a keyword, an area code, a search range and the user's
 * position. Every field is an object reference with no default, so any part a caller never sets
 * stays null, and the getters and setters copy values in and out with no checks.
 */
package com.ixradex.model.acrstore;

import com.ixradex.model.base.GisPoint;
import com.ixradex.model.base.SearchInView;

public class QueryAcrStoreForClaimRequest {

	/**
	 * 用户定位
	 */
	private GisPoint userLocation;

	/**
	 * 搜索关键字，比如商户名称，商户联系人，商户地址
	 */
	private String keyword;

	/**
	 * 在输入搜索周围的商户时指定一个范围
	 */
	private SearchInView searchInView;

	/**
	 * 区域编码
	 */
	private String areaCode;

	public String getAreaCode() {
		return areaCode;
	}

	public String getKeyword() {
		return keyword;
	}

	public SearchInView getSearchInView() {
		return searchInView;
	}

	public GisPoint getUserLocation() {
		return userLocation;
	}

	public void setAreaCode(String value) {
		this.areaCode = value;
	}

	public void setKeyword(String value) {
		this.keyword = value;
	}

	public void setSearchInView(SearchInView value) {
		this.searchInView = value;
	}

	public void setUserLocation(GisPoint value) {
		this.userLocation = value;
	}
}
