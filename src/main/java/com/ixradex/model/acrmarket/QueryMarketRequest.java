/*
 * Boxed coordinates, so an unset latitude or longitude stays null rather than 0.0.
 */
package com.ixradex.model.acrmarket;

/**
 * Markets near a position.
 */
public class QueryMarketRequest {
	private Double latitude;
	private Double longitude;

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
