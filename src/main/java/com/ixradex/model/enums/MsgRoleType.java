/*
 * Message roles coded 1 to 4: car owner, store, expert and parts seller. Each constructor adds its
 * code to a lazily created map, and forValue reads that map back, returning null for 0 or any
 * other unused code.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum MsgRoleType {

    Carowner(1),
    Store(2),
    Expert(3),
    AutoParts(4);

    private static Map<Integer, MsgRoleType> mappings;

    @SuppressLint("UseSparseArrays")
    private static synchronized Map<Integer, MsgRoleType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private int intValue;

    MsgRoleType(int value) {
        intValue = value;
        MsgRoleType.getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static MsgRoleType forValue(int value) {
        return getMappings().get(value);
    }
}
