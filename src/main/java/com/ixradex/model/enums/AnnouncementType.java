/*
 * Pairs each announcement kind with an integer code; forValue turns a code back into its constant,
 * such as 2 into AcrStore.
 */
package com.ixradex.model.enums;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum AnnouncementType {
	UnKnowned(0),MasterStation(1), AcrStore(2), Store(3);

	private int intValue;
	/**
	 * Has no initializer, since an initializer would run after the constants register and would
	 * discard their entries.
	 */
	private static Map<Integer, AnnouncementType> mappings;

	@SuppressLint("UseSparseArrays")
	private static synchronized Map<Integer, AnnouncementType> getMappings() {
		if(mappings == null) {
			mappings = new HashMap<Integer, AnnouncementType>();
		}

		return mappings;
	}

	private AnnouncementType(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	public static AnnouncementType forValue(int value) {
		return getMappings().get(value);
	}
}
