/*
 * Collects the filters for a combined product search: area, store, category, car code, keyword,
 * property values, distance, product type, a view region and the user's location. Each filter is a
 * plain field with a getter and setter, and nothing links or checks them against each other.
 */
package com.ixradex.model.product;

import com.ixradex.model.base.GisPoint;
import com.ixradex.model.base.SearchInView;

import java.util.List;

public class ComprehensiveQueryProductCondition {
	private String areaCode;

	/**
	 * 查询所属店铺的产品
	 */
	private Integer storeId;

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * bottomCategoryId, storeId and queryDistance are boxed, so each can stay null when not set.
	 */
	private Integer bottomCategoryId;

	public Integer getBottomCategoryId() {
		return bottomCategoryId;
	}

	private String carCode;

	public String getCarCode() {
		return carCode;
	}

	/**
	 * 模糊查询类别
	 */
	private String category;

	public String getCategory() {
		return category;
	}

	/**
	 * 模糊检索名称，品牌，描述，联系人，电话
	 */
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	/**
	 * List of property id and value id pairs, stored as passed and null by default.
	 */
	private List<RealGoodsPropValue> productProps;

	public List<RealGoodsPropValue> getProductProps() {
		return productProps;
	}

	private Integer queryDistance;

	public Integer getQueryDistance() {
		return queryDistance;
	}

	/**
	 * forValue(0) maps to All, the constant with code 0, so a new condition starts with the All
	 * product type.
	 */
	private QueryProcutType queryProductType = QueryProcutType.forValue(0);

	public QueryProcutType getQueryProductType() {
		return queryProductType;
	}

	private SearchInView searchInView;

	public SearchInView getSearchInView() {
		return searchInView;
	}

	private GisPoint userLocation;

	public GisPoint getUserLocation() {
		return userLocation;
	}

	public void setAreaCode(String value) {
		areaCode = value;
	}

	public void setBottomCategoryId(Integer value) {
		bottomCategoryId = value;
	}

	public void setCarCode(String value) {
		carCode = value;
	}

	public void setCategory(String value) {
		category = value;
	}

	public void setKeyword(String value) {
		keyword = value;
	}

	public void setProductProps(List<RealGoodsPropValue> value) {
		productProps = value;
	}

	public void setQueryDistance(Integer value) {
		queryDistance = value;
	}

	public void setQueryProductType(QueryProcutType value) {
		queryProductType = value;
	}

	public void setSearchInView(SearchInView value) {
		searchInView = value;
	}

	public void setUserLocation(GisPoint value) {
		userLocation = value;
	}
}
