/*
 * Map screen with two modes chosen by the forWatch extra. Watch mode shows one given point on an
 * ExiuMyPathView with a dismiss button. Select mode shows an ExiuBaiDuCenterPointView; its
 * reverse-geocode result becomes a RongIM LocationMessage handed to the callback stored through
 * setStaticCallback. That callback is static, used at most once, then cleared. The lifecycle
 * methods forward resume, pause and destroy to whichever map view the mode made visible.
 */
package com.ixradex.rc.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixradex.R;
import com.ixradex.component.baidumap.EXGeoPoint;
import com.ixradex.component.mapview.ExiuBaiDuCenterPointView;
import com.ixradex.component.mapview.ExiuMyPathView;
import com.ixradex.component.mapview.IMapdataMode;
import com.ixradex.model.acrstore.AcrStoreViewModel;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends FragmentActivity {
	/**
	 * Set by initData before the layout is built; it selects both the visible view and the target
	 * of the lifecycle forwarding.
	 */
	boolean forWatch = false;
	private EXGeoPoint mWatchPoint = null;
	private ExiuBaiDuCenterPointView  baiDuCenterPointView;
	private ExiuMyPathView myPathView;
	/**
	 * Static so a caller can hand it over before the activity exists; it is shared by every
	 * instance of this screen.
	 */
	private static RongIM.LocationProvider.LocationCallback staticCallback = null;

	/**
	 * %1$s is filled with longitude and %2$s with latitude, matching the argument order used in
	 * postAddressData.
	 */
	private static final String MAP_STATIC_IMG = "http://api.map.baidu.com/staticimage?center=%1$s,%2$s&width=300&height=200&zoom=15";

	public static void setStaticCallback(
			RongIM.LocationProvider.LocationCallback cb) {
		staticCallback = cb;
	}

	public static void launchForWatch(Context mContext, EXGeoPoint mLaunchPoint) {
		Intent intent = new Intent(mContext, LocationActivity.class);
		// NEW_TASK lets a non-Activity Context, such as an application context, start this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mLaunchPoint", mLaunchPoint);
		bundle.putBoolean("forWatch", true);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Puts no extras, so initData leaves forWatch false and the screen opens in select mode.
	 */
	public static void launchForSelect(Context mContext) {
		Intent intent = new Intent(mContext, LocationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the forWatch branch below, which depends on the flag it reads.
		initData();
		setContentView(R.layout.exiu_msg_activity_location);
		baiDuCenterPointView = (ExiuBaiDuCenterPointView) findViewById(R.id.selectMackbaiduMapView);
		myPathView = (ExiuMyPathView) findViewById(R.id.showpoint);
		Button buttonKnow=(Button)findViewById(R.id.btnknow);
		buttonKnow.setOnClickListener(clickListener);
		if(forWatch){
			baiDuCenterPointView.setVisibility(View.GONE);
			myPathView.setVisibility(View.VISIBLE);
			buttonKnow.setVisibility(View.VISIBLE);
			AcrStoreViewModel mapdataMode=new AcrStoreViewModel();
			// E6 values are integer degrees times 1,000,000, so latE6 39500000 becomes 39.5.
			// mWatchPoint must be non-null here, or this throws.
			mapdataMode.setLatitude(mWatchPoint.getLatE6()*1.0/1000000);
			mapdataMode.setLongitude(mWatchPoint.getLngE6()*1.0/1000000);
			initShowMapPoint(mapdataMode,myPathView);
        }else{
        	baiDuCenterPointView.setVisibility(View.VISIBLE);
			myPathView.setVisibility(View.GONE);
			buttonKnow.setVisibility(View.GONE);
			initSelectMarkView(baiDuCenterPointView);
        }
	}
	
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Defaults to false when the extra is absent.
			forWatch = bundle.getBoolean("forWatch", false);
			if (forWatch) {
				mWatchPoint = (EXGeoPoint) bundle
						.getSerializable("mLaunchPoint");
			}
		}
	}
	
	private void initSelectMarkView(ExiuBaiDuCenterPointView baiDuCenterPointView){
		baiDuCenterPointView.initView();
		baiDuCenterPointView.setAddressDateListener(new ExiuBaiDuCenterPointView.ThrowAddressDateListener() {
			@Override
			public void postAddressData(ReverseGeoCodeResult res){
				// Without a registered callback the result is dropped, but the screen still
				// finishes below.
				if (staticCallback != null) {
					staticCallback
					.onSuccess(LocationMessage
							.obtain(res.getLocation().latitudeE6*1.0
									/ 1000000, res
									.getLocation().longitudeE6*1.0/1000000, res.getAddress(),
									Uri.parse(String
											.format(MAP_STATIC_IMG,
													res.getLocation().longitudeE6*1.0/1000000, res
															.getLocation().latitudeE6*1.0/1000000))));
					// Cleared after delivery so one registration receives exactly one location.
					staticCallback = null;
				}
				LocationActivity.this.finish();
				
			}
		});
	}
	
	private void initShowMapPoint(IMapdataMode mapdataMode,ExiuMyPathView myPathView) {
		// The path view takes a list, so the single point is wrapped in a one-element list.
		List<IMapdataMode> datas = new ArrayList<IMapdataMode>();
		datas.add(mapdataMode);
		myPathView.initView(false);
		myPathView.setOtherPoints(datas);
	}
	
	/** 返回方法 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismiss button, shown only in watch mode.
			LocationActivity.this.finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null checks cover a destroy that happens before onCreate has found the views.
		if (forWatch) {
			if (null != myPathView) {
				myPathView.onDestoryMap();
			}
		} else {
			if (null != baiDuCenterPointView) {
				baiDuCenterPointView.onDestoryMap();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (forWatch) {
			if (null != myPathView) {
				myPathView.onResumeMap();
			}
		} else {
			if (null != baiDuCenterPointView) {
				baiDuCenterPointView.onResumeMap();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (forWatch) {
			if (null != myPathView) {
				myPathView.onPauseMap();
			}
		} else {
			if (null != baiDuCenterPointView) {
				baiDuCenterPointView.onPauseMap();
			}
		}
	}
}
