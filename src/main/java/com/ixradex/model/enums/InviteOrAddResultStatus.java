/*
 * Results of an invite or add action, coded 0 for success and 1 or 2 for an invalid car number or
 * car code. The constructors fill a shared map that forValue reads, so forValue(1) returns
 * InvalidCarNumber.
 */
package com.ixradex.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum InviteOrAddResultStatus {

    Success(0),

    InvalidCarNumber(1),

    InvalidCarCode(2);

    /**
     * This field is filled only through getMappings during constant construction. Because it has
     * no initializer, those entries survive class setup.
     */
    private static Map<Integer, InviteOrAddResultStatus> mappings;

    private static synchronized Map<Integer, InviteOrAddResultStatus> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private int intValue;

    InviteOrAddResultStatus(int value) {
        this.intValue = value;
        InviteOrAddResultStatus.getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static InviteOrAddResultStatus forValue(int value) {
        return getMappings().get(value);
    }
}
