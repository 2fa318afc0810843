/*
 * Holds one nullable Integer user id; it stays null until set.
 */
package com.ixradex.model.userpromotion;

public class QueryFansRequest {
	
	private Integer userId;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer value) {
		this.userId = value;
	}
	
}
