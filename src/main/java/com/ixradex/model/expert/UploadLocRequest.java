/*
 * Request payload carrying a user id and a latitude and longitude pair as doubles.
 */
package com.ixradex.model.expert;

public class UploadLocRequest {
	/**
	 * Doubles default to 0.0, so an unset position reads as 0.0, 0.0.
	 */
	private double lat;
	private double lng;
	private int userId;

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public int getUserId() {
		return userId;
	}

	public void setLat(double value) {
		this.lat = value;
	}

	public void setLng(double value) {
		this.lng = value;
	}

	public void setUserId(int value) {
		this.userId = value;
	}
}
