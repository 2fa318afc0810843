/*
 * Holds a user id and a GisPoint location for a favorites query; each is set independently, userId
 * reads 0 and the location stays null if never set.
 */
package com.ixradex.model.account.favorite;

import com.ixradex.model.base.GisPoint;

public class QueryFavoriteRequest {



	private int userId;


	private GisPoint userLocation;


    public int getUserId() {
        return userId;
    }

    public GisPoint getUserLocation() {
        return userLocation;
    }

    public void setUserId(int value) {
        this.userId = value;
    }

    public void setUserLocation(GisPoint value) {
        this.userLocation = value;
    }
}
