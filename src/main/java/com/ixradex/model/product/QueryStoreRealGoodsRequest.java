/*
 * Request carrying only the store id for listing that store's real goods.
 */
package com.ixradex.model.product;

public class QueryStoreRealGoodsRequest {
	private int storeId;

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int value) {
		storeId = value;
	}

	
}
