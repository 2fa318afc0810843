// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one position fix with its
// address, as LocationClient reports it.
package com.baidu.location;

/**
 * Unlike the Baidu SDK's BDLocation, this stub carries no location type, time or error code.
 */
public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private String province;
	private String city;
	private String addrStr;

	public BDLocation() {
	}

	BDLocation(double latitude, double longitude, float radius, String province, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.province = province;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
