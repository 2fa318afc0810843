// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): the device is not
// rebuilt. The position is this machine's setting, the Java system properties lbs.latitude,
// lbs.longitude, lbs.province, lbs.city and lbs.address (default: Beijing, Dongcheng district;
// with lbs.city set and no lbs.address, the address is the province and city).
// start() and requestLocation() report it to the registered listeners on the main thread, again
// every scan span (when 1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;
	private boolean mPending;

	private final Runnable mReport = new Runnable() {
		@Override
		public void run() {
			mPending = false;
			if (!mStarted) {
				return;
			}
			String province = System.getProperty("lbs.province", "北京市");
			String city = System.getProperty("lbs.city", "北京市");
			BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("lbs.latitude", "39.915119")),
					Double.parseDouble(System.getProperty("lbs.longitude", "116.403963")), 10f, province, city,
					System.getProperty("lbs.address", System.getProperty("lbs.city") == null ? "北京市东城区东长安街"
							: province.equals(city) ? city : province + city));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				if (mStarted && mListeners.contains(listener)) {
					listener.onReceiveLocation(location);
				}
			}
			if (mStarted && mOption.scanSpan >= 1000) {
				schedule(mOption.scanSpan);
			}
		}
	};

	/**
	 * The context is ignored in this stub, unlike the SDK, which needs it to reach its location
	 * service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			schedule(0);
		}
	}

	public void stop() {
		mStarted = false;
		mPending = false;
		mHandler.removeCallbacks(mReport);
	}

	/** 0 when a fix is on its way, 1 when not started, 2 when no listener is registered. */
	public int requestLocation() {
		if (!mStarted) {
			return 1;
		}
		if (mListeners.isEmpty()) {
			return 2;
		}
		if (mPending) {
			mHandler.removeCallbacks(mReport);
		}
		schedule(0);
		return 0;
	}

	private void schedule(long delay) {
		mPending = true;
		mHandler.postDelayed(mReport, delay);
	}
}
