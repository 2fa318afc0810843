/*
 * Holds one place as plain fields. Nothing is checked or derived, so each field stays null until
 * its setter runs.
 */
package com.ixradex.component.mapview;

import com.baidu.mapapi.model.LatLng;

/**
 * A place picked on the map or found by a search: its name, address parts and coordinates.
 */
public class BaiDuData {
	private String name;
	private String address;
	private String province;
	private String city;
	private String district;
	private String street;
	/**
	 * A Baidu map coordinate; the accessors keep the m prefix of the field, as getmLatLng and
	 * setmLatLng.
	 */
	private LatLng mLatLng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public LatLng getmLatLng() {
		return mLatLng;
	}

	public void setmLatLng(LatLng mLatLng) {
		this.mLatLng = mLatLng;
	}
}
