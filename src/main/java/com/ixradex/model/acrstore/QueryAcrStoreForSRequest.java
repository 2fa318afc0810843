/*
 * Bean for a filtered store search that adds name, market, store type, product category ids, car
 * code, area, keyword, sort entries and user position to whatever FilterAndSortModel already
 * carries. Every field is an object reference left null until set, and the accessors do no
 * checking.
 */
package com.ixradex.model.acrstore;

import com.ixradex.model.base.FilterAndSortModel;
import com.ixradex.model.base.GisPoint;

import java.util.List;

/**
 * mainStoreTypeId is an Integer here, while AcrStoreViewModel stores it as a Byte, so copying
 * between the two needs a conversion.
 */
public class QueryAcrStoreForSRequest extends FilterAndSortModel {

	/**
	 * 商户名称
	 */
	private String name;

	/**
	 * 市场编号
	 */
	private Integer acrMarketId;

	/**
	 * 商户经营类型
	 */
	private Integer mainStoreTypeId;

	/**
	 * 产品分类编码
	 */
	private List<Long> productCategoryIds;

	/**
	 * 车型代码
	 */
	private String carCode;

	/**
	 * 区域编码
	 */
	private String areaCode;

	/**
	 * 搜索关键字，比如商户名称，商户联系人，商户地址
	 */
	private String keyword;
	/**
	 * Each entry pairs a sort key with a direction string, so several sort rules can travel in one
	 * request.
	 */
	private List<QueryStoreSortType> queryStoreSortType;

	/**
	 * 用户定位
	 */
	private GisPoint userLocation;

	public Integer getAcrMarketId() {
		return acrMarketId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getCarCode() {
		return carCode;
	}

	public String getKeyword() {
		return keyword;
	}

	public Integer getMainStoreTypeId() {
		return mainStoreTypeId;
	}

	public String getName() {
		return name;
	}

	public List<Long> getProductCategoryIds() {
		return productCategoryIds;
	}

	public List<QueryStoreSortType> getQueryStoreSortType() {
		return queryStoreSortType;
	}

	public GisPoint getUserLocation() {
		return userLocation;
	}

	public void setAcrMarketId(Integer value) {
		this.acrMarketId = value;
	}

	public void setAreaCode(String value) {
		this.areaCode = value;
	}

	public void setCarCode(String value) {
		this.carCode = value;
	}

	public void setKeyword(String value) {
		this.keyword = value;
	}

	public void setMainStoreTypeId(Integer value) {
		this.mainStoreTypeId = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setProductCategoryIds(List<Long> value) {
		this.productCategoryIds = value;
	}

	public void setQueryStoreSortType(List<QueryStoreSortType> value) {
		this.queryStoreSortType = value;
	}

	public void setUserLocation(GisPoint value) {
		this.userLocation = value;
	}
}
