/*
 * Public fields with capitalised names, so field-name serialisation sends UserId and Type exactly.
 */
package com.ixradex.model.Share;

/**
 * Asks for the share content of a type (EnumShareType) for a user.
 */
public class GetShareRequest {
	public int UserId;
	public String Type;
}
