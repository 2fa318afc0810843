/*
 * Maps ascending and descending order to the codes 0 and 1 and back.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

public enum SortType {

	Asc(0),
	Desc(1)
	;
	
	private int intValue;

	/**
	 * Has no initializer, so getMappings creates it when Asc registers itself.
	 */
	private static java.util.Map<Integer, SortType> mappings;

	@SuppressLint("UseSparseArrays")
	private static synchronized java.util.Map<Integer, SortType> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, SortType>();
		}
		return mappings;
	}

	private SortType(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	public static SortType forValue(int value) {
		return getMappings().get(value);
	}

}
