/*
 * Compares the running API level with a wanted one.
 */
package com.ixradex.util;

import android.os.Build;

public class SdkUtil {

	/** True when the device runs this API level or a later one. */
	public static boolean more(int level) {
		return Build.VERSION.SDK_INT >= level;
	}
}
