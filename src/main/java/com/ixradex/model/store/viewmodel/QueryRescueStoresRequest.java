/*
 * Wraps one user location point for a rescue-store query; it stays null until setUserLocation is
 * called.
 */
package com.ixradex.model.store.viewmodel;

import com.ixradex.model.base.GisPoint;

/**
 * 查询救援店面请求参数
 */
public class QueryRescueStoresRequest {
    private GisPoint userLocation;

    public GisPoint getUserLocation() {
        return this.userLocation;
    }

    public void setUserLocation(GisPoint value) {
        this.userLocation = value;
    }

}
