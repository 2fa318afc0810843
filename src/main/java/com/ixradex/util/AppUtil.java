/*
 * Static helpers that each take a Context; the version getters share info, which looks up this
 * package's PackageInfo again on every call.
 */
package com.ixradex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * This app's package, version and name, its device id, and installing a downloaded package.
 */
public class AppUtil {

	private static PackageInfo info(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			// Any lookup failure gives an empty PackageInfo, so versionCode is 0 and versionName
			// is null, with no exception.
			return new PackageInfo();
		}
	}

	public static int getAppVersionCode(Context context) {
		return info(context).versionCode;
	}

	public static String getAppVersionName(Context context) {
		return info(context).versionName;
	}

	public static String getPkgName(Context context) {
		return context.getPackageName();
	}

	public static String getApplicationName(Context context) {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	/** The device id, or "" without permission to read it. */
	public static String getImei(Context context) {
		try {
			// Without the phone-state permission getDeviceId throws, and the catch turns that into
			// ""; a null id also becomes "".
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// The context may not be an activity, and starting an activity from any other context
		// needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void install(Context context, String path) {
		installApk(context, new File(path));
	}
}
