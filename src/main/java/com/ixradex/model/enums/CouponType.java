/*
 * Pairs coupon kinds with integer codes, which forValue resolves back through a map that the
 * constructors fill.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum CouponType {
	Unknown(0),Discount(1), Cash(3), PreferentialCoupon(2), ProductOrService(4);
	private int intValue;
	private static Map<Integer, CouponType> mappings;

	@SuppressLint("UseSparseArrays")
	private static synchronized Map<Integer, CouponType> getMappings() {
		if (mappings == null) {
			mappings = new HashMap<Integer, CouponType>();
		}
		return mappings;
	}

	private CouponType(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	/**
	 * Matches by code, not by position: 2 yields PreferentialCoupon, which is declared after Cash,
	 * and any code not listed yields null.
	 */
	public static CouponType forValue(int value) {
		return getMappings().get(value);
	}
}
