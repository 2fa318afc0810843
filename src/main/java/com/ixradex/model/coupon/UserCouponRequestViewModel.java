/*
 * Filter values for a user coupon query: a store id and an owner user id, both boxed so they can
 * be left null. A containExpiration flag defaults to false.
 */
package com.ixradex.model.coupon;

public class UserCouponRequestViewModel {
	
	private Integer fitStoreId;
	
	private Integer ownerUserId;
	
	
	public Integer getFitStoreId() {
		return fitStoreId;
	}
	public Integer getOwnerUserId() {
		return ownerUserId;
	}
	public void setFitStoreId(Integer value) {
		this.fitStoreId = value;
	}
	public void setOwnerUserId(Integer value) {
		this.ownerUserId = value;
	}
	
	/**
	 * Plain flag with no link to the two ids above.
	 */
	private boolean containExpiration;

	public boolean isContainExpiration() {
		return containExpiration;
	}
	public void setContainExpiration(boolean containExpiration) {
		this.containExpiration = containExpiration;
	}
	

	
	
}
