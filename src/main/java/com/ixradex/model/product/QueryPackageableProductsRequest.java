/*
 * Request carrying only the store id for a packageable-products query.
 */
package com.ixradex.model.product;

public class QueryPackageableProductsRequest {
	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int value) {
		storeId = value;
	}
	private int storeId;
}
