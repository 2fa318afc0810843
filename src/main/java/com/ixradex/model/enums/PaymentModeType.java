/*
 * Converts between payment modes and their integer codes: each constant puts itself into a shared
 * map from its constructor, and forValue looks codes up in that map.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

public enum PaymentModeType {

	Alipay(1),
	Cash(2)
	;

	private int intValue;

	private static java.util.Map<Integer, PaymentModeType> mappings;

	@SuppressLint("UseSparseArrays")
	private static synchronized java.util.Map<Integer, PaymentModeType> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, PaymentModeType>();
		}
		return mappings;
	}

	private PaymentModeType(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	/**
	 * Returns null for any code that has no constant, such as 0 or 3.
	 */
	public static PaymentModeType forValue(int value) {
		return getMappings().get(value);
	}
}
