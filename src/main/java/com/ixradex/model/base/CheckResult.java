/*
 * Holds the outcome of one check: a success flag, a failure type and reason, and an optional code
 * for the kind of information checked.
 */
package com.ixradex.model.base;

public class CheckResult {
	/**
	 * Public as well as exposed through accessors, so code can change it directly without the
	 * setter.
	 */
	public Integer checkInfoType;
	private String failReason;
	private String failType;
	private boolean isSuccess;

	public Integer getCheckInfoType() {
		return checkInfoType;
	}

	public void setCheckInfoType(Integer checkInfoType) {
		this.checkInfoType = checkInfoType;
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean value) {
		this.isSuccess = value;
	}

	public String getFailType() {
		return failType;
	}

	public void setFailType(String value) {

		this.failType = value;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String value) {

		this.failReason = value;
	}
}
