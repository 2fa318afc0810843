/*
 * Lists the kinds of user data a request can ask for, each tied to an int code. Each constructor
 * registers its constant in a shared HashMap, which forValue reads to map a code back to its
 * constant.
 */
package com.ixradex.model.account;

/**
 * Get user request type.
 */
public enum GetUserRequestType {
    /**
     * Get all data.
     */
    All(0),
    /**
     * Get basic data.
     */
    Basic(1),
    /**
     * Get car owner data for driver description
     */
    CarOwnerForDD(2),
    /**
     * Get passenger data for driver description.
     */
    PassengerForDD(3),
    /**
     * Get car owner data for carpool
     */
    CarOwnerForCP(4),
    /**
     * Get passenger data for carpool
     */
    PassengerForCP(5);

    private int intValue;
    private static java.util.HashMap<Integer, GetUserRequestType> mappings;

    /**
     * Built lazily because enum constants are created before static field initializers run; an
     * initializer on mappings would run afterwards and replace the filled map.
     */
    private static synchronized java.util.HashMap<Integer, GetUserRequestType> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, GetUserRequestType>();
        }
        return mappings;
    }

    private GetUserRequestType(int value) {
        intValue = value;
        getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    public static GetUserRequestType forValue(int value) {
        // Returns null for a code with no constant, e.g. forValue(6).
        return getMappings().get(value);
    }
}
