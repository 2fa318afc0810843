/*
 * Holds the shared log tag and a static warnDeprecation method taking two strings.
 */
package com.ixradex.component.exiulistview.pulltorefresh;

public class Utils {

	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {
	}

}
