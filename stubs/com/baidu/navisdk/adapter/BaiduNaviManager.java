// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter.BaiduNaviManager): the
// navigation engine is not rebuilt. It is never ready: init reports initStart then initFailed,
// and launchNavigator reports onRoutePlanFailed.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BaiduNaviManager {

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return false;
	}

	public static boolean isNaviSoLoadSuccess() {
		return false;
	}

	/** ttsCallback: the SDK's text-to-speech callback, not used. */
	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
			Object ttsCallback) {
		listener.initStart();
		listener.initFailed();
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			RoutePlanListener listener) {
		listener.onRoutePlanFailed();
		return false;
	}
}
