/*
 * Holds the search criteria for an expert query: area code, car codes, coupon, keyword, skill,
 * sort type and the user's location. Every field is an object type, so any criterion never set
 * stays null.
 */
package com.ixradex.model.expert;

import com.ixradex.model.base.GisPoint;

import java.util.List;

public class QueryExpertRequest {
	private String areaCode;
	/**
	 * setCarCodes stores the given list itself without copying it, so later changes to that list
	 * show through getCarCodes.
	 */
	private List<String> carCodes;
	private Integer couponId;
	private String keyword;
	private Integer skillId;
	/**
	 * Plain string; nothing here checks its value.
	 */
	private String sortType;
	private GisPoint userLocation;
	public String getAreaCode() {
		return areaCode;
	}
	public List<String> getCarCodes() {
		return carCodes;
	}
	public Integer getCouponId() {
		return couponId;
	}
	public String getKeyword() {
		return keyword;
	}
	public Integer getSkillId() {
		return skillId;
	}
	public String getSortType() {
		return sortType;
	}
	public GisPoint getUserLocation() {
		return userLocation;
	}
	public void setAreaCode(String value) {
		this.areaCode = value;
	}
	public void setCarCodes(List<String> value) {
		this.carCodes = value;
	}
	public void setCouponId(Integer value) {
		this.couponId = value;
	}
	public void setKeyword(String value) {
		this.keyword = value;
	}
	public void setSkillId(Integer value) {
		this.skillId = value;
	}
	public void setSortType(String value) {
		this.sortType = value;
	}
	public void setUserLocation(GisPoint value) {
		this.userLocation = value;
	}
}
