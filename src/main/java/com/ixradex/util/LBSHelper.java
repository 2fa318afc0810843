/*
 * Starts and stops location requests on caller-supplied LocationClient instances and forwards
 * results to an LBSCallBack. A process-wide singleton keeps a map from each active client to its
 * registered listener. startLocate registers a listener only for clients not yet in the map.
 * Either stopLocate or, for one-shot requests, the listener itself unregisters, removes and stops
 * the client. A one-shot result is also stored in LBSInfo.
 */
package com.ixradex.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixradex.ExiuApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 如果既要开启循环定位，也要开启一次性定位 ，得创建不同的locationClient 为了实时定位更加流畅，请不要使用一次性定位，否则每次监听的locationClient都必须重新创建
 * LBSHelper.getInstance().startLocate(callBack, locationClient);
 * 注意：需要在完成定位或者关闭页面时调用 stopLocate(LocationClient locationClient)方法关闭定位
 */
public class LBSHelper {

	/**
	 * Interval in milliseconds used by the two-argument startLocate; 10000 gives a fix every 10 s.
	 */
	private static final int DEFAULT_SPAN_TIME = 10000;

	private static LBSHelper single = null;
	private Map<LocationClient, MyBDLocationListener> mClientMap = new HashMap<LocationClient, MyBDLocationListener>();

	private LBSHelper() {
	}

	/**
	 * Creates the instance lazily and re-checks inside the class lock, so concurrent first calls
	 * create only one.
	 */
	public static LBSHelper getInstance() {
		if (single == null) {
			synchronized (LBSHelper.class) {
				if (single == null) {
					single = new LBSHelper();
				}
			}
		}
		return single;
	}

	/**
	 * 开始一次定位
	 * 
	 * @param callBack
	 */
	public void startOnceLocate(LBSCallBack callBack) {
		// Span 0 selects a one-shot request on a fresh client, which the listener stops and
		// forgets after the first result.
		startLocate(0, callBack, new LocationClient(ExiuApplication.getContext()));
	}

	/**
	 * 开始循环定位
	 * 
	 * @param callBack
	 * @param locationClient
	 *            每次进入页面都必须创建一个新的locationClient
	 *            如果局部变量创建的locationClient，在完成定位或页面destroy时必须调用stopLocate
	 *            ，否则退出程序后也会继续耗电 如果是成员变量创建的locationClient，必须在页面关闭时调用stopLocate
	 *            ，否则退出程序后也会继续耗电
	 */
	public void startLocate(LBSCallBack callBack, LocationClient locationClient) {
		startLocate(DEFAULT_SPAN_TIME, callBack, locationClient);
	}

	/**
	 * 开启定位
	 * 
	 * @param span
	 *            span>1000 是循环定位， span<=1000 是一次定位
	 * @param callBack
	 * @param locationClient
	 */
	public void startLocate(int span, LBSCallBack callBack, LocationClient locationClient) {
		// A null client is ignored, and the callback is not notified.
		if (locationClient != null) {
			LocationClientOption option = new LocationClientOption();
			boolean isOnceLocation = false;
			// Only spans above 1000 ms set a repeating scan interval. A span of 1000 or less, such
			// as 0 from startOnceLocate, leaves the interval unset and marks the listener as
			// one-shot.
			if (span > 1000) {
				option.setScanSpan(span);
			} else {
				isOnceLocation = true;
			}

			MyBDLocationListener myBDLocationListener = new MyBDLocationListener(callBack, locationClient,
					isOnceLocation);

			if (mClientMap != null) {
				// A client already in the map keeps its first listener and callback, and the
				// listener built above is dropped. Calling again on the same client therefore only
				// reapplies options and restarts.
				if (!mClientMap.containsKey(locationClient)) {
					locationClient.registerLocationListener(myBDLocationListener);
					mClientMap.put(locationClient, myBDLocationListener);
				}
			}

			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			option.setCoorType("bd09ll");
			option.disableCache(true);
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			locationClient.setLocOption(option);

			// start() runs before requestLocation(). The return code is only logged: 0, 1, 2 and 6
			// map to messages and any other code to an empty string. onStartLocate is called
			// whatever the code is.
			locationClient.start();
			int iResultInt = locationClient.requestLocation();

			String iResultStr = "";

			switch (iResultInt) {
			case 0:
				iResultStr = "正常发起了定位";
				break;
			case 1:
				iResultStr = "服务没有启动";
				break;
			case 2:
				iResultStr = "没有监听函数";
				break;
			case 6:
				iResultStr = "请求间隔过短。 前后两次请求定位时间间隔不能小于1000ms";
				break;
			default:
				break;
			}

			if (callBack != null) {
				callBack.onStartLocate();
			}

			LogUtil.d("SS", iResultStr);

		}

	}

	/**
	 * LBS(定位服务) stopLocation
	 */
	public void stopLocate(LocationClient locationClient) {
		// Only clients still in the map are unregistered and stopped, so a second stop, or a stop
		// after a finished one-shot, does nothing.
		if (locationClient != null) {
			if (mClientMap != null) {
				if (mClientMap.containsKey(locationClient)) {
					locationClient.unRegisterLocationListener(mClientMap.get(locationClient));
					mClientMap.remove(locationClient);
					locationClient.stop();
					LogUtil.d("SS", "停止循环定位" + locationClient);
				}
			}
		}
	}

	/**
	 * An inner class, so it can reach mClientMap; it keeps its client in order to tear it down
	 * after a one-shot result.
	 */
	private class MyBDLocationListener implements BDLocationListener {

		private LBSCallBack callBack;

		private LocationClient locationClient;

		private boolean isOnceLocation;

		public MyBDLocationListener(LBSCallBack callBack, LocationClient locationClient, boolean isOnceLocation) {
			this.callBack = callBack;
			this.locationClient = locationClient;
			this.isOnceLocation = isOnceLocation;
		}

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// 如果定位监听对象不为空
			if (callBack != null) {
				callBack.onReceive(bdLocation);
			}

			// 如果只是一次定位
			if (isOnceLocation) {
				// Cleanup runs only while the client is still mapped, so a result after stopLocate
				// does not stop it again. LBSInfo ignores locations without a province or city.
				if (mClientMap != null) {
					if (mClientMap.containsKey(locationClient)) {
						//保存定位数据
						LBSInfo.getInstance().setBdLocation(bdLocation);
						
						locationClient.unRegisterLocationListener(mClientMap.get(locationClient));
						mClientMap.remove(locationClient);
						locationClient.stop();
						LogUtil.d("SS", "停止一次定位" + locationClient);
					}
				}
			}
		}

	}
	

	public interface LBSCallBack {
		void onStartLocate();

		void onReceive(BDLocation location);
		
	}

}
