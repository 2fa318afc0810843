package com.ixradex.model.acrstore;

import com.ixradex.model.store.viewmodel.QueryBaiduStoresRequest;

/**
 * Accessory stores around a point or inside the map view, by keyword: the same query as for stores.
 */
public class QueryBaiduAcrStoresRequest extends QueryBaiduStoresRequest {
}
