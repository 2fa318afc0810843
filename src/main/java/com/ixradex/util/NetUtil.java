/*
 * Checks connectivity through the system ConnectivityManager.
 */
package com.ixradex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	/** True while a network is connected. */
	public static boolean isNetOk(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives null and counts as offline, as does a network that is not yet
		// connected.
		return info != null && info.isConnected();
	}
}
