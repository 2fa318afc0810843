/*
 * Holds one location: address text, area code, and latitude and longitude as nullable Doubles.
 */
package com.ixradex.model.base;

@SuppressWarnings("serial")
public class GeoLocationViewModel  {
	private String address;
	private String sltAreaCode;
	private Double lat;
	private Double lng;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSltAreaCode() {
		return sltAreaCode;
	}

	/**
	 * SltAreaCode 形如“北京市,北京市”（两段相同）时，只保留第一段。
	 */
	public void setSltAreaCode(String sltAreaCode) {
		if (sltAreaCode.contains(",")) {
			String[] split = sltAreaCode.split(",");
			if (split.length > 1 && split[0].equals(split[1])) {
				sltAreaCode = split[0];
			}
		}
		this.sltAreaCode = sltAreaCode;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}
}
