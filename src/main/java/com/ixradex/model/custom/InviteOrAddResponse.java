/*
 * Read-only reply from JSON: an int result code and a message, plus the inviteSms text for a phone
 * with no account.
 */
package com.ixradex.model.custom;

/**
 * The result of inviting or adding a customer: a message, or an invitation text for a phone without an account.
 */
public class InviteOrAddResponse {
	private int result;
	private String message;
	private String inviteSms;

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public String getInviteSms() {
		return inviteSms;
	}
}
