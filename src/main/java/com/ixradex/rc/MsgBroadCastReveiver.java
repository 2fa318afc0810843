/*
 * Base receiver for the two MsgBroadCastManager actions. registerTo and unRegiser add it to and
 * remove it from LocalBroadcastManager at most once each, and onReceive unpacks the Message extra
 * and dispatches to onNewMsgArrive or onUserCheckMessage. Subclasses override these hooks. The
 * default click handling maps a message type either to opening the MESSAGE fragment or to a
 * further local broadcast, "STORE_MSG" or "OWNER_MOVE_MSG", for other screens to act on.
 */
package com.ixradex.rc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ixradex.fragment.BaseFragment;
import com.ixradex.rc.model.Message;
import com.ixradex.util.LogUtil;

public abstract class MsgBroadCastReveiver extends BroadcastReceiver{
	/**
	 * Guards against registering the same instance twice or unregistering one that was never
	 * registered; the flag is per instance, so each receiver object registers separately.
	 */
	private boolean isReg = false;
	public void registerTo(Context context){
		if(!isReg){
			isReg = true;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(MsgBroadCastManager.ACTION_MSG_CHECK_MESSAGE);
			intentFilter.addAction(MsgBroadCastManager.ACTION_MSG_NEW_ARRIVE);
			LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
		}
	}

	public void unRegiser(Context context){
		if(isReg){
			isReg = false;
			LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		LogUtil.w("ff", " --------action--action---------- ");
		if (MsgBroadCastManager.ACTION_MSG_CHECK_MESSAGE.equals(action)) {
			LogUtil.w("ff", " --------接收到广播---onReceive---------- ");
			// The extra is passed on as is, possibly null if the sender put none.
			onUserCheckMessage(context, (Message) intent.getSerializableExtra(MsgBroadCastManager.KEY_MSG));
		} else if(MsgBroadCastManager.ACTION_MSG_NEW_ARRIVE.equals(action)) {
			onNewMsgArrive(context, (Message) intent.getSerializableExtra(MsgBroadCastManager.KEY_MSG));
		}
	}
	
	/**
	 * 当有新消息到来的时候触发 
	 * @param message
	 */
	protected void onNewMsgArrive(Context context, Message message){
	}

	/**
	 * A null message is ignored; otherwise getType must be non-null because equals is called on
	 * it. Types are compared as exact strings, and a type matching no branch does nothing.
	 */
	protected void onUserCheckMessage(Context context, Message message) {
		if (message != null) {
			if (message.getType().equals("配件订单配件商提醒")) {
				// Both parts-order reminder branches take this path to the MESSAGE fragment,
				// passing launchType 1 through put.
				new BaseFragment().put("launchType", 1);
				new BaseFragment().launch(false, BaseFragment.FragmentEnum.MESSAGE);
			} else if (message.getType().equals("配件订单商家提醒")) {
				// Merchant reminders for parts orders and ordinary orders share the "STORE_MSG"
				// action.
				Intent intent2 = new Intent("STORE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
			} else if (message.getType().equals("普通订单商家提醒")) {
				Intent intent2 = new Intent("STORE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
			} else if (message.getType().equals("配件订单售后服务配件商收到的提醒")) {
				new BaseFragment().put("launchType", 1);
				new BaseFragment().launch(false, BaseFragment.FragmentEnum.MESSAGE);
			} else if (message.getType().equals("普通订单车主提醒")) {
				// Every remaining recognised type, from ordinary-order owner reminders to rental,
				// designated-driver and carpool reminders, is forwarded as "OWNER_MOVE_MSG" with
				// no extras, so a listener cannot tell which type triggered it.
				Intent intent2 = new Intent("OWNER_MOVE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
			} else if (message.getType().equals("挪车提醒")) {
				Intent intent2 = new Intent("OWNER_MOVE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
			} else if (message.getType().equals("代驾车主收到的提醒")) {
				Intent intent = new Intent("OWNER_MOVE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else if (message.getType().equals("代驾收到的提醒")) {
				Intent intent = new Intent("OWNER_MOVE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else if (message.getType().equals("拼车车主收到的提醒")) {
				Intent intent = new Intent("OWNER_MOVE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else if (message.getType().equals("拼车乘客收到的提醒")) {
				Intent intent = new Intent("OWNER_MOVE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else if (message.getType().equals("租车承租人收到的提醒")) {
				Intent intent = new Intent("OWNER_MOVE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else if (message.getType().equals("租车出租人收到的提醒")) {
				Intent intent = new Intent("OWNER_MOVE_MSG");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}
	}
}
