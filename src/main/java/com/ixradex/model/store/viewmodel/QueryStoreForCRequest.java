/*
 * Write-only query whose setters the caller fills as needed; unset int fields go out as 0 and
 * unset objects as null.
 */
package com.ixradex.model.store.viewmodel;

import com.ixradex.model.base.GisPoint;
import java.util.List;

/**
 * Store search of the car owner and the stores' own lists.
 */
public class QueryStoreForCRequest {
	private String keyword;
	private String areaCode;
	private String sltCategory;
	/**
	 * A GisPoint, such as GisPoint.ToGisPoint() for the device's last location.
	 */
	private GisPoint userLocation;
	/**
	 * An int, so a distance of 0 is the same as not setting it.
	 */
	private int queryDistance;
	private int couponAccountId;
	/**
	 * Two separate lists: the ids to include and the ids to leave out.
	 */
	private List<Integer> storeIds;
	private List<Integer> excludeStoreIds;
	private QueryClaimType queryClaimType;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setSltCategory(String sltCategory) {
		this.sltCategory = sltCategory;
	}

	public void setUserLocation(GisPoint userLocation) {
		this.userLocation = userLocation;
	}

	public void setQueryDistance(int queryDistance) {
		this.queryDistance = queryDistance;
	}

	public void setCouponAccountId(int couponAccountId) {
		this.couponAccountId = couponAccountId;
	}

	public void setStoreIds(List<Integer> storeIds) {
		this.storeIds = storeIds;
	}

	public void setExcludeStoreIds(List<Integer> excludeStoreIds) {
		this.excludeStoreIds = excludeStoreIds;
	}

	public void setQueryClaimType(QueryClaimType queryClaimType) {
		this.queryClaimType = queryClaimType;
	}
}
