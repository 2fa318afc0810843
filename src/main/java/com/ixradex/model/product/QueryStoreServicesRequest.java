/*
 * Request naming a store by id and the kind of service items to list. The query type stays null
 * until it is set.
 */
package com.ixradex.model.product;

import com.ixradex.model.enums.QueryStoreServiceItemType;

public class QueryStoreServicesRequest {
	private QueryStoreServiceItemType queryType;

	public QueryStoreServiceItemType getQueryType() {
		return queryType;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setQueryType(QueryStoreServiceItemType value) {
		queryType = value;
	}

	public void setStoreId(int value) {
		storeId = value;
	}

	private int storeId;
}
