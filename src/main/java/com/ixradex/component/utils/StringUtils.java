/*
 * Single emptiness test, where blank means made only of characters that trim removes, such as
 * spaces, tabs and newlines.
 */
package com.ixradex.component.utils;

public class StringUtils {

	/**
	 * True for null, empty or blank text.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
