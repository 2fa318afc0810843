/*
 * Write-only request keyed by the chat user id, a String.
 */
package com.ixradex.model.im;

/**
 * The chat user to look up.
 */
public class GetUserInfoRequest {
	private String imUserId;

	public void setImUserId(String imUserId) {
		this.imUserId = imUserId;
	}
}
