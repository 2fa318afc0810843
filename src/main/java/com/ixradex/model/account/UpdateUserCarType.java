/*
 * Names car-update kinds by int code, and its one constant has code 1. Each constructor registers
 * its constant in a lazily built HashMap, which forValue reads.
 */
package com.ixradex.model.account;

/**
 * Update car type
 */
public enum UpdateUserCarType {
    /// <summary>
    /// 车主账户中心编辑车辆信息
    /// </summary>
    CarOwnerUserCarCenterUpdate(1);

    private int intValue;
    private static java.util.HashMap<Integer, UpdateUserCarType> mappings;

    private static synchronized java.util.HashMap<Integer, UpdateUserCarType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, UpdateUserCarType>();
        }
        return mappings;
    }

    private UpdateUserCarType(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Returns null for any code other than 1.
     */
    public static UpdateUserCarType forValue(int value) {
        return getMappings().get(value);
    }
}
