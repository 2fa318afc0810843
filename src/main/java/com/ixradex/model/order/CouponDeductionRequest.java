/*
 * Request holding a single user id, an int that is 0 until set.
 */
package com.ixradex.model.order;

public class CouponDeductionRequest {
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
