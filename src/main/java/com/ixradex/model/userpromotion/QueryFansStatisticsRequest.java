/*
 * Write-only request; type is a raw int and userId the user it applies to.
 */
package com.ixradex.model.userpromotion;

/**
 * Statistics of a user's fans (type 0) or of one fan (type 1).
 */
public class QueryFansStatisticsRequest {
	private int type;
	private int userId;

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
