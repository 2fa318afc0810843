/*
 * Read-only holder of one latitude/longitude pair, nested in the outer result. No code here sets
 * the fields.
 */
package com.ixradex.component.baidumap;

/**
 * The "result" of a geocoding reply: the location of an address.
 */
public class BaiduCityLocationModel {
	private Location location;

	public Location getLocation() {
		return location;
	}

	/**
	 * Also serves as the location type of each place suggestion.
	 */
	public static class Location {
		private double lat;
		private double lng;

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}
	}
}
