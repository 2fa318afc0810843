/*
 * Requests drawing a coupon identified by couponStoreId, together with a ListOn value.
 */
package com.ixradex.model.coupon;

public class DrawCouponRequest {

    private int couponStoreId;

    public int getCouponStoreId() {
        return couponStoreId;
    }

    public void setCouponStoreId(int value) {
        couponStoreId = value;
    }

    private ListOn listOn;

    public ListOn getListOn() {
        return listOn;
    }

    public void setListOn(ListOn value) {
        listOn = value;
    }

    /**
     * forValue(0) looks up the constant whose code is 0, so listOn starts as None rather than
     * null.
     */
    public DrawCouponRequest() {
        listOn = ListOn.forValue(0);
    }
}
