/*
 * Repair charge kinds coded 1 to 3: parts, labor and other. Each constructor puts its code into a
 * shared, lazily built map, which forValue reads, so forValue(3) returns Other and forValue(0)
 * returns null.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum OrderRepairType {
    Accessory(1),
    HourlyPay(2),
    Other(3);
    /**
     * The constructors run before static field initializers, which is why the map is created
     * inside getMappings and this field has no initializer.
     */
    private static Map<Integer, OrderRepairType> mappings;

    @SuppressLint("UseSparseArrays")
    private static synchronized Map<Integer, OrderRepairType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private int intValue;

    OrderRepairType(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static OrderRepairType forValue(int value) {
        return getMappings().get(value);
    }

}
