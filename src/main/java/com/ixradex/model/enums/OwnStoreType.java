/*
 * A store ownership kind coded 0 for none, 1 for parts seller and 2 for other. Each constructor
 * records its code in a shared map that forValue reads, so forValue(1) returns AutoParts and an
 * unknown code returns null.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum OwnStoreType {
    None(0),
    AutoParts(1),
    Other(2);
    /**
     * This field has no initializer, so the entries that the constructors put in through
     * getMappings are not reset when the class finishes setup.
     */
    private static Map<Integer, OwnStoreType> mappings;
    @SuppressLint("UseSparseArrays")
    private static synchronized Map<Integer, OwnStoreType> getMappings() {
        if (mappings == null)
        {
            mappings = new HashMap<Integer, OwnStoreType>();
        }
        return mappings;
    }
    private int intValue;
    OwnStoreType(int value)
    {
        intValue = value;
        OwnStoreType.getMappings().put(value, this);
    }
    public int getValue()
    {
        return intValue;
    }
    public static OwnStoreType forValue(int value)
    {
        return getMappings().get(value);
    }
}
