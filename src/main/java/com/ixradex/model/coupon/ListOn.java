/*
 * Enum of None, Center and Store with int codes 0, 1 and 2, where forValue maps a code back to its
 * constant through a shared HashMap.
 */
package com.ixradex.model.coupon;

import android.annotation.SuppressLint;

public enum ListOn {

    None(0),
    Center(1),
    Store(2),;


    private int intValue;
    /**
     * Enum constants are built before static field initializers run, so giving this field an
     * initializer would replace the map after the constructors had filled it. getMappings creates
     * the map lazily instead.
     */
    private static java.util.HashMap<Integer, ListOn> mappings;

    @SuppressLint("UseSparseArrays")
    private synchronized static java.util.HashMap<Integer, ListOn> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, ListOn>();
        }
        return mappings;
    }

    private ListOn(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Returns null for any code that has no constant, for example forValue(5).
     */
    public static ListOn forValue(int value) {
        return getMappings().get(value);
    }
}
