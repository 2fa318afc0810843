// Stand-in for JPush (cn.jpush.android.api.JPushInterface): the push service is not rebuilt. It
// keeps the push state in this process (initialised, stopped), clears the app's
// notifications, and answers setAlias through the TagAliasCallback with code 0 and the alias given.
package cn.jpush.android.api;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {
	private static boolean initialised = false;
	private static boolean stopped = false;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		initialised = true;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return !initialised || stopped;
	}

	public static void onResume(Activity activity) {
	}

	public static void clearAllNotifications(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * Calls back at once on the caller's thread with code 0, unlike JPush, which reports the
	 * server's result later.
	 */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(0, alias, null);
		}
	}
}
