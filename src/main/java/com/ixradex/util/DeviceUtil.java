/*
 * Reports whether external storage is mounted for reading and writing, and gives the absolute path
 * of its root directory.
 */
package com.ixradex.util;

import android.os.Environment;

public class DeviceUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
