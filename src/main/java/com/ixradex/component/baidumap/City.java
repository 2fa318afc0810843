/*
 * Area subclass for a city with its child area list; its fromJson delegates to fromJson_2, which
 * reads the same three JSON keys as Area.
 */
package com.ixradex.component.baidumap;

import java.util.List;

import org.json.JSONObject;

public class City extends Area{
	
	private static final long serialVersionUID = 1L;

	public static Area fromJson(JSONObject json) {
	    return fromJson_2(json);
	}
     public static City fromJson_2(JSONObject json) {
         
         City city = new City();
         city.setName(json.optString("areaName"));
         city.setCode(json.optString("areaCode"));
         city.setIndex(json.optString("firstLetter"));
         
         return city; 
     }

	private List<Area> areaList = null;

	public List<Area> getAreaList() {
		return areaList;
	}
	public void setAreaList(List<Area> areaList) {
		this.areaList = areaList;
	}
}
