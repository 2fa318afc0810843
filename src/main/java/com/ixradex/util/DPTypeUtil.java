/*
 * Pairs each route type with the type that answers it, so 3 gives 4 and 4 gives 3.
 */
package com.ixradex.util;

/**
 * Route types: 1 looks for a designated driver, 2 offers one, 3 looks for a car pool, 4 offers
 * one.
 */
public class DPTypeUtil {

	/** The type of the other side of a match: 1 and 2, 3 and 4 swap. */
	public static int getOtherType(int type) {
		return type % 2 == 1 ? type + 1 : type - 1;
	}
}
