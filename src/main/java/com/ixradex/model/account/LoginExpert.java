/*
 * Holds a logged-in user's nullable expert id and the expert application status string.
 */
package com.ixradex.model.account;

public class LoginExpert {

	public String getApplyStatus() {
		return applyStatus;
	}

	public Integer getExpertId() {
		return expertId;
	}

	public void setApplyStatus(String value) {
		this.applyStatus = value;
	}

	public void setExpertId(Integer value) {
		this.expertId = value;
	}

	private String applyStatus;
	private Integer expertId;

}
