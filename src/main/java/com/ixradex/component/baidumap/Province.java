/*
 * Area subclass for a province with its city list; its fromJson delegates to fromJson_2, which
 * reads areaCode, areaName and firstLetter.
 */
package com.ixradex.component.baidumap;

import java.util.List;

import org.json.JSONObject;

public class Province extends Area {

	private static final long serialVersionUID = 1L;

	public static Area fromJson(JSONObject json) {
	    return fromJson_2(json);
	}
	/**
	 * 返回省份
	 * @param json
	 * @return
	 */
	public static Province fromJson_2(JSONObject json) {
		
		Province p = new Province();
		p.setCode(json.optString("areaCode"));
		p.setName(json.optString("areaName"));
		p.setIndex(json.optString("firstLetter"));
		return p;
	}
	private List<City> cityList = null;

	public List<City> getCityList() {
		return cityList;
	}
	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}
}
