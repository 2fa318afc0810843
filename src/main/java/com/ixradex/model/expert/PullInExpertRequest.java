/*
 * Request payload carrying a phone number, a store id and a verification code, each with a getter
 * and a setter.
 */
package com.ixradex.model.expert;

public class PullInExpertRequest {
	private String phone;
	/**
	 * Primitive, so it is 0 when not set.
	 */
	private int storeId;
	private String verificationCode;
	
	public String getPhone() {
		return phone;
	}
	public int getStoreId() {
		return storeId;
	}
	public String getVerificationCode() {
		return verificationCode;
	}
	public void setPhone(String value) {
		this.phone = value;
	}
	public void setStoreId(int value) {
		this.storeId = value;
	}
	public void setVerificationCode(String value) {
		this.verificationCode = value;
	}
}
