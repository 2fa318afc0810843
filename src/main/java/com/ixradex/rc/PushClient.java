/*
 * Wraps JPush as a process-wide singleton holding the application context. init turns on debug
 * logging and starts JPush once, and setAlias and start call it first so they work without a
 * separate init call. stop clears the alias and all notifications, then stops push.
 */
package com.ixradex.rc;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixradex.util.LogUtil;

import java.util.Set;

public class PushClient {
	private static final Object lock = new Object();
	private boolean isInit = false;
	private static PushClient instance = null;
	private Context mContext;

	private PushClient(Context context) {
		mContext = context.getApplicationContext();
	}

	public synchronized static PushClient getInstance(Context context) {
		if (instance == null) {
			instance = new PushClient(context);
		}
		return instance;
	}

	/** 初始化 */
	public void init() {
		synchronized (lock) {
			if (!isInit) {
				JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
				JPushInterface.init(mContext); // 初始化 JPush
				isInit = true;
			}
		}
	}

	/** 设置别名 */
	public void setAlias(String alias) {
		init();
		// The callback only logs a zero result code; other codes are dropped silently.
		JPushInterface.setAlias(mContext, alias, new TagAliasCallback() {
			@Override
			public void gotResult(int i, String aliasName, Set<String> set) {
				if (i == 0) {
					LogUtil.d("dd", " setAlias -------------------成功");
				}
			}
		});
	}

	public void start() {
		init();
		JPushInterface.resumePush(mContext);
	}

	public void stop() {
		// 先设置别名为空
		JPushInterface.setAlias(mContext, "", null);
		// 清除所有通知
		JPushInterface.clearAllNotifications(mContext);
		JPushInterface.stopPush(mContext);
	}
}
