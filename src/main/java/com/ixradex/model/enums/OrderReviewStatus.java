/*
 * Review states coded 0 to 2: not yet reviewable, awaiting review, and reviewed. The constructor
 * registers each code in a shared map, and forValue turns a code back into its constant, so
 * forValue(1) returns ReadyReview and forValue(3) returns null.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum OrderReviewStatus {
    CanNotReview(0),
    ReadyReview(1),
    CompleteReview(2);

    private int intValue;

    OrderReviewStatus(int value) {
        intValue = value;
        OrderReviewStatus.getMappings().put(value, this);
    }

    /**
     * This field is declared below the constructor that fills it, and it has no initializer, so
     * the map the constants built is not replaced.
     */
    private static Map<Integer, OrderReviewStatus> mappings;

    @SuppressLint("UseSparseArrays")
    private static synchronized Map<Integer, OrderReviewStatus> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<>();
        }
        return mappings;
    }

    public int getValue() {
        return intValue;
    }

    public static OrderReviewStatus forValue(int value) {
        return getMappings().get(value);
    }
}
