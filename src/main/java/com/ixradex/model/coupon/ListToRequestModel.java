/*
 * Holds a count, a couponStoreId and a ListOn value for a request.
 */
package com.ixradex.model.coupon;

public class ListToRequestModel {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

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
     * listOn starts as ListOn.forValue(0), which is None, so it stays non-null unless a caller
     * sets it otherwise.
     */
    public ListToRequestModel() {
        listOn = ListOn.forValue(0);
    }
}
