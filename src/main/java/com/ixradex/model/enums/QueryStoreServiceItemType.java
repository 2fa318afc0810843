/*
 * Gives five kinds of store service item query a code from 0 to 4 and looks a code up through a
 * map filled by the constructor.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

public enum QueryStoreServiceItemType {

	All(0),
	Recommend(1),
	Other(2),
	Standard(3),
	NonStandard(4)
	;
	
	private int intValue;

	private static java.util.Map<Integer, QueryStoreServiceItemType> mappings;

	@SuppressLint("UseSparseArrays")
	private static synchronized java.util.Map<Integer, QueryStoreServiceItemType> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, QueryStoreServiceItemType>();
		}
		return mappings;
	}

	private QueryStoreServiceItemType(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	/**
	 * Any code outside 0 to 4 yields null, so the result needs a null check before use.
	 */
	public static QueryStoreServiceItemType forValue(int value) {
		return getMappings().get(value);
	}
}
