/*
 * Query payload carrying a single boxed store id that stays null until set.
 */
package com.ixradex.model.custom;

public class QueryInviteRecordRequest {
	private Integer StoreId;
	public Integer getStoreId() {
		return StoreId;
	}

	public void setStoreId(Integer storeId) {
		StoreId = storeId;
	}
}
