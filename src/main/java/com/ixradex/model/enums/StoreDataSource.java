/*
 * Tags where a store's data came from with the code 0 or 1, and recovers the constant from a code
 * through a shared lookup map.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

public enum StoreDataSource {

	Exiu(0),
	User(1)
	;
	
	private int intValue;

	private static java.util.Map<Integer, StoreDataSource> mappings;

	@SuppressLint("UseSparseArrays")
	private static synchronized java.util.Map<Integer, StoreDataSource> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, StoreDataSource>();
		}
		return mappings;
	}

	private StoreDataSource(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	/**
	 * Looks the code up after autoboxing it to an Integer key; an unknown code returns null.
	 */
	public static StoreDataSource forValue(int value) {
		return getMappings().get(value);
	}

}
