/*
 * Maps the store sort orders Distance and Score to the codes 0 and 1 and back through a map the
 * constructor fills.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

public enum StoreSortType {

	Distance(0),
	Score(1),
	;

	private int intValue;

	private static java.util.Map<Integer, StoreSortType> mappings;

	/**
	 * Silences the Android lint hint to use SparseArray for Integer keys; the map stays a HashMap.
	 */
	@SuppressLint("UseSparseArrays")
	private static synchronized java.util.Map<Integer, StoreSortType> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, StoreSortType>();
		}
		return mappings;
	}

	private StoreSortType(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	public static StoreSortType forValue(int value) {
		return getMappings().get(value);
	}

}
