/*
 * Pairs each product sort order with the code 0 or 1 and resolves a code back to its constant
 * through a map the constants fill as they are built.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

public enum ProductSortType {
	
	SaleCount(0),
	Price(1)
	;
	
	private int intValue;

	private static java.util.Map<Integer, ProductSortType> mappings;

	/**
	 * Enum constructors cannot read a non-constant static field, so they reach the map through
	 * this method, which creates it when SaleCount registers first.
	 */
	@SuppressLint("UseSparseArrays")
	private static synchronized java.util.Map<Integer, ProductSortType> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, ProductSortType>();
		}
		return mappings;
	}

	private ProductSortType(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	public static ProductSortType forValue(int value) {
		return getMappings().get(value);
	}

}
