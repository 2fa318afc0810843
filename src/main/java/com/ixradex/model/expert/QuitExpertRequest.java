/*
 * Request payload naming a user and a store by id; both are primitive ints that default to 0.
 */
package com.ixradex.model.expert;

public class QuitExpertRequest {
	private int userId;
	private int storeId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int value) {
		this.userId = value;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int value) {
		this.storeId = value;
	}
}
