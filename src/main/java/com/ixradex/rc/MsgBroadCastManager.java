/*
 * Sends app-local broadcasts carrying a Message under KEY_MSG, with one action for a newly arrived
 * message and one for a clicked message. MsgBroadCastReveiver registers for both actions and reads
 * the extra back with getSerializableExtra.
 */
package com.ixradex.rc;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixradex.rc.model.Message;
import com.ixradex.util.LogUtil;

public final class MsgBroadCastManager {
	public static final String ACTION_MSG_CHECK_MESSAGE = "com.ixradex.msg.ACTION_MSG_CLICK";
	public static final String ACTION_MSG_NEW_ARRIVE = "com.ixradex.msg.ACTION_NEW_MSG_ARRIVE";
	public static final String KEY_MSG = "com.ixradex.msg.KEY_MSG";

	//广播
	public static void localBroadCastNewSysMsgArrive(Context context, Message msg){
		LogUtil.d("dd", " localBroadCastNewSysMsgArrive ");
		Intent intent = new Intent(ACTION_MSG_NEW_ARRIVE);
		intent.putExtra(KEY_MSG, msg);
		// LocalBroadcastManager delivers only to receivers registered in this process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void localBroadCastSysMsgClick(Context context, Message msg){
		//开始发送广播
		LogUtil.d("dd", " 开始发送广播 ");
		Intent intent = new Intent(ACTION_MSG_CHECK_MESSAGE);
		intent.putExtra(KEY_MSG, msg);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
