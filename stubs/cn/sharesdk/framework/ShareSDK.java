// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): the share service is not rebuilt, and
// no share platform is set up in it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
