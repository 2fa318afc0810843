package com.ixradex.model.pay;

import java.util.HashMap;
import java.util.Map;

public enum TradeType {
	AcrOrder(1), CarPoolOrder(3), DesignatedDrivingOrder(4), RentalCarOrder(5), ServiceOrder(
			6), Recharge(7), Withdraw(8), Bounus(9);

	// A mapping between the integer code and its corresponding TradeType to be
	// used to lookup TradeType by code.
	private static Map<Integer, TradeType> mappings;
	private int intValue;

	/**
	 * Built lazily because enum constants are constructed before other static fields are
	 * initialized. An initializer on mappings would run afterwards and replace the filled map.
	 */
	private static synchronized Map<Integer, TradeType> getMappings() {
		if (mappings == null) {
			mappings = new HashMap<Integer, TradeType>();
		}
		return mappings;
	}

	// Constructor
	private TradeType(int value) {
		intValue = value;
		TradeType.getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	// Lookup function based on the type code. Returns TradeType or null
	// if not found.
	public static TradeType forValue(int value) {
		// Gives null for codes with no constant, such as 0 or 2.
		return (TradeType) TradeType.getMappings().get(value);
	}
}
