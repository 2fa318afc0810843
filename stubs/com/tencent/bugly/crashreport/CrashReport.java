package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's crash reporting service. The served Bugly replaces the JVM's uncaught
 * exception handler and reports to its own servers, which stops a Robolectric run, so this one
 * keeps the app id and user id it is given and writes caught exceptions to the log only.
 */
public class CrashReport {

	private static String appId;
	private static String userId;

	public static void initCrashReport(Context context, String id, boolean debug) {
		appId = id;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void postCatchedException(Throwable throwable) {
		Log.e("CrashReport", "app " + appId + ", user " + userId, throwable);
	}
}
