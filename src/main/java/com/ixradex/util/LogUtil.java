/*
 * Thin wrappers over android.util.Log that turn every message into a string first, so a null
 * message logs as "null".
 */
package com.ixradex.util;

import android.util.Log;

/**
 * Log lines under the tag "exiu", or under the given tag or the simple class name of the given
 * object.
 */
public class LogUtil {

	private static final String TAG = "exiu";

	public static void d(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(Object tag, String msg) {
		// A String tag is used as given. Any other object logs under its class's simple name, so
		// the tag must not be null.
		Log.e(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), String.valueOf(msg));
	}
}
