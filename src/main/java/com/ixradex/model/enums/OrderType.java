/*
 * Order kinds coded 1 to 5, from a plain goods or service purchase to goods or services pushed as
 * coupons. The constructors register each code in a lazily created map that forValue reads, so
 * forValue(4) returns StoreRedeemCoupon and forValue(6) returns null.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum OrderType {


    ServiceOrProduct(1),
    CarOwnerCoupon(2),
    StoreCoupon(3),
    StoreRedeemCoupon(4),
    ServiceOrProductAsCoupon(5);

    /**
     * This field is first assigned by getMappings during constant construction. It has no
     * initializer, so class setup leaves it as it is.
     */
    private static Map<Integer, OrderType> mappings;

    @SuppressLint("UseSparseArrays")
    private static synchronized Map<Integer, OrderType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<Integer, OrderType>();
        }
        return mappings;
    }

    private int intValue;

    OrderType(int value) {
        intValue = value;
        OrderType.getMappings().put(value, this);
    }

    public static OrderType forValue(int value) {
        return getMappings().get(value);
    }

    public int getValue() {
        return intValue;
    }
}
