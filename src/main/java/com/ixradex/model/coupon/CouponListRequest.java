/*
 * Asks for a coupon list on behalf of a user, giving that user's location, an area code and the
 * user id.
 */
package com.ixradex.model.coupon;

import com.ixradex.model.base.GisPoint;

public class CouponListRequest {

    private GisPoint userLocation;

    public GisPoint getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(GisPoint value) {
        userLocation = value;
    }

    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String value) {
        areaCode = value;
    }

    /**
     * userId is an int, so an unset request reads 0 rather than null.
     */
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int value) {
        userId = value;
    }
}
