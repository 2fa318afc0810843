/*
 * Codes which kind of resource a store type relates to, from 0 for None to 2, and resolves a code
 * back to a constant with a lookup map.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

public enum StoreTypeRelResource {	
	
	None(0),
	CarBrand(1),
	ProductCategory(2)
	;
	
	private int intValue;

	private static java.util.Map<Integer, StoreTypeRelResource> mappings;

	@SuppressLint("UseSparseArrays")
	private static synchronized java.util.Map<Integer, StoreTypeRelResource> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, StoreTypeRelResource>();
		}
		return mappings;
	}

	private StoreTypeRelResource(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	/**
	 * Returns null rather than None for an unknown code, so null and None are distinct results.
	 */
	public static StoreTypeRelResource forValue(int value) {
		return getMappings().get(value);
	}

}
