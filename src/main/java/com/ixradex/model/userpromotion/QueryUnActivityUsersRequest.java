/*
 * Stores an upline id, read and written through getUserId and setUserId.
 */
package com.ixradex.model.userpromotion;

public class QueryUnActivityUsersRequest {
	
	private Integer uplineId;

	public Integer getUserId() {
		return uplineId;
	}

	public void setUserId(Integer value) {
		this.uplineId = value;
	}

}
