/*
 * Request payload with a store id and the user's location as a GisPoint.
 */
package com.ixradex.model.expert;

import com.ixradex.model.base.GisPoint;

public class QueryStoreExpertRequest {

	/**
	 * Primitive int that defaults to 0; userLocation stays null until set.
	 */
	private int storeId;
	private GisPoint userLocation;
	public int getStoreId() {
		return storeId;
	}
	public GisPoint getUserLocation() {
		return userLocation;
	}
	public void setStoreId(int value) {
		this.storeId = value;
	}
	public void setUserLocation(GisPoint value) {
		this.userLocation = value;
	}
	
}
