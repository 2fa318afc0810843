/*
 * Write-only pair of ids linking one user to one store as its customer.
 */
package com.ixradex.model.store;

/**
 * A store's customer: the store and the user.
 */
public class StoreCustomerRequest {
	private int storeId;
	private int userId;

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
