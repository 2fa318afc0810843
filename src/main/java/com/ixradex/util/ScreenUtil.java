/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package com.ixradex.util;

import android.content.Context;

public class ScreenUtil {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 7dp at density 1.5 is 10.5, which becomes 11.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The screen width in pixels. */
	public static int getDisplayW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
