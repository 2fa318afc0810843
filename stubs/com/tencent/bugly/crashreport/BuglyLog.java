package com.tencent.bugly.crashreport;

import android.util.Log;

/**
 * Stand-in for Bugly's log: writes to the Android log (see CrashReport).
 */
public class BuglyLog {

	public static void e(String tag, String log, Throwable throwable) {
		Log.e(tag, log, throwable);
	}
}
