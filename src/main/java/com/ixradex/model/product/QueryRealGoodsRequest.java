/*
 * Request for a real-goods search within one store, holding a keyword string and the store id,
 * with neither checked.
 */
package com.ixradex.model.product;

public class QueryRealGoodsRequest {
	/**
	*检索关键字
	*/
	private String keywords;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String value) {
		keywords = value;
	}
	private int storeId;

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int value) {
		storeId = value;
	}
	
}
