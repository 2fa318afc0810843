/*
 * Plain holder of an error code and message; errorCode is 0 and errorMessage null until set.
 */
package com.ixradex.component.utils;

/**
 * A server error: the errorCode and errorMessage of a reply.
 */
public class ErrorInfo {
	private int errorCode;
	private String errorMessage;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
