/*
 * Has private fields and no accessors. The location reuses the geocoding result's coordinate type.
 */
package com.ixradex.component.baidumap;

/**
 * One place suggestion of a keyword reply (name, city, district and location).
 */
public class BaiduResultModel {
	private String name;
	private String city;
	private String district;
	private BaiduCityLocationModel.Location location;
}
