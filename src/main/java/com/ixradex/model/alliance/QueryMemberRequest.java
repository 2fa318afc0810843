package com.ixradex.model.alliance;

import com.ixradex.model.base.GisPoint;

/**
 * queryType here is a plain string, unlike the enum in QueryAllianceRequest. userLocation stays
 * null until set.
 */
public class QueryMemberRequest {
	private int storeAlliId;
	private GisPoint userLocation;
	private String queryType;

	/**
	 * @return the queryType
	 */
	public String getQueryType() {
		return queryType;
	}

	/**
	 * @return the storeAlliId
	 */
	public int getStoreAlliId() {
		return storeAlliId;
	}

	/**
	 * @return the userLocation
	 */
	public GisPoint getUserLocation() {
		return userLocation;
	}

	/**
	 * @param queryType
	 *            the queryType to set
	 */
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	/**
	 * @param storeAlliId
	 *            the storeAlliId to set
	 */
	public void setStoreAlliId(int storeAlliId) {
		this.storeAlliId = storeAlliId;
	}

	/**
	 * @param userLocation
	 *            the userLocation to set
	 */
	public void setUserLocation(GisPoint userLocation) {
		this.userLocation = userLocation;
	}

}
