/*
 * Carries a phone number and a nullable store id as a request payload.
 */
package com.ixradex.model.expert;

public class CheckAddStoreExpertRequest {

	private String phone;
	/**
	 * Boxed, so it stays null until set.
	 */
	private Integer storeId;
	public String getPhone() {
		return phone;
	}
	public Integer getStoreId() {
		return storeId;
	}
	public void setPhone(String value) {
		this.phone = value;
	}
	public void setStoreId(Integer value) {
		this.storeId = value;
	}	
	
}
