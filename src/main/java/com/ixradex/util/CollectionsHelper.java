/*
 * Null-tolerant checks: a null collection counts as empty, with size 0.
 */
package com.ixradex.util;

import java.util.Collection;

public class CollectionsHelper {

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/** 0 for null. */
	public static int size(Collection<?> list) {
		return list == null ? 0 : list.size();
	}
}
