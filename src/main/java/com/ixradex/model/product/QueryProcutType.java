package com.ixradex.model.product;

import java.util.HashMap;
import java.util.Map;

public enum QueryProcutType {
	All(0), RealGoods(1), Service(2), Package(3), ServiceAndPackage(4);

	// A mapping between the integer code and its corresponding QueryProcutType
	// to be used to lookup QueryProcutType by code.
	private static Map<Integer, QueryProcutType> mappings;

	/**
	 * Built lazily because enum constants are constructed before other static fields are
	 * initialized. An initializer on mappings would run afterwards and replace the filled map.
	 */
	private static synchronized Map<Integer, QueryProcutType> getMappings() {
		if (mappings == null) {
			mappings = new HashMap<Integer, QueryProcutType>();
		}
		return mappings;
	}

	// Constructor
	private QueryProcutType(int value) {
		intValue = value;
		QueryProcutType.getMappings().put(value, this);
	}

	// Lookup function based on the type code. Returns QueryProcutType or null
	// if not found.
	public static QueryProcutType forValue(int value) {
		// Codes run from 0 to 4, and any other code gives null.
		return (QueryProcutType) QueryProcutType.getMappings().get(value);
	}

	private int intValue;

	public int getValue() {
		return intValue;
	}
}
