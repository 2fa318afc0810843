/*
 * Codes a store application's status as 0, 1 or 2 and turns a code back into its constant through
 * a map the constructor fills.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

public enum StoreApplyStatus {

	Appling(0),
	Approval(1),
	Refuse(2)
	;
	
	private int intValue;

	private static java.util.Map<Integer, StoreApplyStatus> mappings;

	@SuppressLint("UseSparseArrays")
	private static synchronized java.util.Map<Integer, StoreApplyStatus> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, StoreApplyStatus>();
		}
		return mappings;
	}

	/**
	 * Runs once per constant while the enum class initializes, so any forValue call already sees
	 * all three entries.
	 */
	private StoreApplyStatus(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	public static StoreApplyStatus forValue(int value) {
		return getMappings().get(value);
	}

}
