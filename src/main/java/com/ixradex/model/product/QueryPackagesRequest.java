/*
 * Request carrying only the id of the store whose packages are queried.
 */
package com.ixradex.model.product;

public class QueryPackagesRequest {
	private int storeId;

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int value) {
		storeId = value;
	}

}
