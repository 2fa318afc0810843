/*
 * Wraps the RongIM SDK as a process-wide singleton holding the application context. init runs
 * RongIM.init once. connect calls init, then starts a single connection attempt whose callback
 * sets the connected and connecting flags and, on success, installs the user-info, click, location
 * and receive providers. startChat, startConversationList and getTotalUnReadCount act only when
 * checkStatus sees a finished connection, and destory clears both flags and disconnects.
 */
package com.ixradex.rc;

import android.app.Activity;
import android.content.Context;

import com.ixradex.component.baidumap.EXGeoPoint;
import com.ixradex.rc.provider.GetUserInfoProviderImpl;
import com.ixradex.rc.view.LocationActivity;
import com.ixradex.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.LocationMessage;

public class IMClient{
	private static final Object lock = new Object();
	/**
	 * Together with connecting this forms the state: neither set means idle, connecting means an
	 * attempt is pending, connected means usable.
	 */
	private boolean connected = false;
	private boolean connecting = false;
	private static IMClient instance = null;
	
	private boolean isInit = false;
	/**
	 * Overwritten on every connect call, even when no new attempt is started.
	 */
	private String imToken = "";
	private Context mContext = null;
	
	private IMClient(Context context) {
		this.mContext = context.getApplicationContext();
	}
	
	public synchronized static IMClient getInstance(Context context){
		if(instance == null) {
			instance = new IMClient(context);
		}
		return instance;
	}

	/** 初始化 */
	public void init(){
		synchronized (lock) {
			// If RongIM.init throws, isInit stays false and the next call tries again.
			if(!isInit){
				try {
					RongIM.init(mContext);
					isInit = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 建立连接 */
	public void connect(String token){
		init();
		synchronized (lock) {
			imToken = token;
			// A call while already connected or connecting only records the token and starts no
			// second attempt.
			if(!connected && !connecting){
				connecting = true;
				try {
					RongIM.connect(imToken, new RongIMClient.ConnectCallback() {

						@Override
						public void onSuccess(String userId) {
							LogUtil.w("ff","IM连接成功！");
							connected = true;
							connecting = false;
							// Providers are installed only after a successful connection, and
							// again on every later success.
							setProviders();
						}

						@Override
						public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
							LogUtil.w("ff","IM连接失败：");
							connected = false;
							connecting = false;
						}
					});
				} catch (Exception e) {
					// A synchronous failure resets both flags so a later connect can retry.
					LogUtil.w("ff", "IM连接异常！");
					e.printStackTrace();
					connected = false;
					connecting = false;
				}
			}
		}
	}
	/** 设置相关Provider */
	protected void setProviders() {
		// 设置自定义用户信息提供者。
		RongIM.setGetUserInfoProvider(new GetUserInfoProviderImpl(), true);
		//设置点击消息事件的监听器
		RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
			@Override
			public boolean onClickUserPortrait(Context context, RongIMClient.ConversationType conversationType, RongIMClient.UserInfo userInfo) {
				return false;//不为true表示不拦截原聊天界面用户头像点击事件，仍要进入用户信息详情
			}
			@Override
			public boolean onClickMessage(Context context, RongIMClient.Message message) {
				boolean isHandled = false;
				if(message != null && message.getContent() instanceof LocationMessage){
					LocationMessage locationMessage = (LocationMessage)message.getContent();
					EXGeoPoint exGeoPoint = new EXGeoPoint(locationMessage.getLat(), locationMessage.getLng());
					exGeoPoint.setDesc(locationMessage.getPoi());
					exGeoPoint.setTitle(locationMessage.getPoi());
					LocationActivity.launchForWatch(context, exGeoPoint);
					isHandled = true;
				}
				return isHandled;//true表示拦截原消息点击事件（例文件不会自动点开），false表示不拦截
			}
		});

		// 设置地理位置提供者。
		RongIM.setLocationProvider(new RongIM.LocationProvider() {
			@Override
			public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
				// The SDK callback is handed to LocationActivity through a static setter before
				// launch, so the activity can report the chosen place back; the launch uses the
				// stored application context rather than the one passed in.
				LocationActivity.setStaticCallback(locationCallback);
				LocationActivity.launchForSelect(mContext);
			}
		});
		
	    // 设置接收消息的监听器。
	    RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
	        //收到消息的处理。
	        @Override
	        public void onReceived(RongIMClient.Message message, int i) {
	        }
	    });
	}

	/** 测试是否可进行IM操作 */
	private boolean checkStatus(){
		// connecting is checked before connected, so a pending attempt always yields false.
		boolean isOk = false;
		if(connecting) LogUtil.w("ff", "IM正在连接");
		else if(!connected) LogUtil.w("ff", "IM还未连接");
		else isOk = true;
		return isOk;
	}

	public void startChat(Activity context, String targetId,String title){
		if(checkStatus()){
			// A null title is passed as an empty string.
			RongIM.getInstance().startPrivateChat(context, targetId, title == null ? "" : title);
		}
	}
	
	public void startConversationList(Activity context){
		if(checkStatus()){
			RongIM.getInstance().startConversationList(context);
		}
	}
	
	public int getTotalUnReadCount(){
		int count = 0;
		if(checkStatus()){
			count = RongIM.getInstance().getTotalUnreadCount();
		}
		// Returns 0 when not connected.
		return count;
	}
	
	/** 释放资源 */
	public void destory(){
		// Flags are cleared before disconnecting, so an exception from the SDK still leaves the
		// client idle and able to reconnect.
		try {
			connected = false;
			connecting = false;
			RongIM.getInstance().disconnect(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
