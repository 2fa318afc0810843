/*
 * Coordinate pair used in requests; the no-argument constructor leaves both values at 0.0.
 */
package com.ixradex.model.base;

import com.ixradex.util.LBSInfo;

/**
 * A point on the map, longitude first.
 */
public class GisPoint {
	private double lng;
	private double lat;

	public GisPoint() {
	}

	public GisPoint(double lng, double lat) {
		this.lng = lng;
		this.lat = lat;
	}

	/** The last known location of the device. */
	public static GisPoint ToGisPoint() {
		// Reads LBSInfo on each call, so the point is a snapshot.
		return new GisPoint(LBSInfo.getInstance().getLongitude(), LBSInfo.getInstance().getLatitude());
	}
}
