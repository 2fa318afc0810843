/*
 * Holds a store's id, name, distance and coupon list for display, as plain fields filled by
 * setters with no checks.
 */
package com.ixradex.model.store;

import com.ixradex.model.coupon.StoreCouponViewModel;

import java.util.List;

/**
 * 商家基本信息（优惠券、距离等）
 */
public class StoreBasicViewModel {
    /**
     * The coupon list is kept by reference and stays null until set.
     */
    private List<StoreCouponViewModel> couponsOnCenter;
    /**
     * Distance starts at 0.0 when never set, and this class fixes no unit for it.
     */
    private double distance;
    private String name;
    private Integer storeId;

    public List<StoreCouponViewModel> getCouponsOnCenter() {
        return couponsOnCenter;
    }

    public void setCouponsOnCenter(List<StoreCouponViewModel> couponsOnCenter) {
        this.couponsOnCenter = couponsOnCenter;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double value) {
        this.distance = value;
    }

    public String getName() {
        return name;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setStoreId(Integer value) {
        this.storeId = value;
    }
}
