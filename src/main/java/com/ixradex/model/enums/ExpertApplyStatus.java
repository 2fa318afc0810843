/*
 * Expert application states carrying integer codes 0 to 2. Each constructor registers its code in
 * a shared map that forValue reads, so forValue(2) returns Refuse and an unregistered code such as
 * 7 returns null.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * 专家申请状态
 */
public enum ExpertApplyStatus {
    Applying(0),
    Approval(1),
    Refuse(2);

    /**
     * This field has no initializer, so class setup does not reset the map that the constants
     * filled while they were being built.
     */
    private static Map<Integer, ExpertApplyStatus> mappings;

    @SuppressLint("UseSparseArrays")
    private static synchronized Map<Integer, ExpertApplyStatus> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    private int intValue;

    ExpertApplyStatus(int value) {
        intValue = value;
        ExpertApplyStatus.getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static ExpertApplyStatus forValue(int value) {
        return getMappings().get(value);
    }
}
