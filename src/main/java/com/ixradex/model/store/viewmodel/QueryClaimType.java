/*
 * Maps each claim-status filter to an int code and back. Gson writes each constant as its
 * SerializedName string, and forValue looks a code up in a shared map that each constant fills
 * while it is being built.
 */
package com.ixradex.model.store.viewmodel;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询店面认领状态类型
 */
public enum QueryClaimType {
    /**
     * 全部
     */
    @SerializedName("0") All(0),

    /**
     * 已认领
     */
    @SerializedName("1") Claim(1);

    private int value;
    private static Map<Integer, QueryClaimType> mappings;

    QueryClaimType(int value) {
        this.value = value;
        // Enum constants are built before any static field initializer would run, so the map is
        // reached through the lazy getter; mappings has no initializer, so these entries are not
        // overwritten afterwards.
        getMappings().put(value, this);
    }

    /**
     * Returns null for any code that no constant registered, for example forValue(2).
     */
    public static QueryClaimType forValue(int value) {
        return getMappings().get(value);
    }

    @SuppressLint("UseSparseArrays")
    private static synchronized Map<Integer, QueryClaimType> getMappings() {
        if (mappings == null) {
            mappings = new HashMap<Integer, QueryClaimType>();
        }
        return mappings;
    }

    public int getValue() {
        return value;
    }
}
