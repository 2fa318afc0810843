/*
 * Shows a Baidu map at zoom 16 with a pin for each given point and, optionally, the user's own
 * location. initView must be called first because it inflates the layout and gets mBaiduMap.
 * setOtherPoints then replaces the pins and centers on the first point. Location fixes pass
 * through MyBDLocationListener to onLocated, which stores the latest fix for the location button
 * and recenters the map on the first fix only. The host forwards pause, resume and destroy through
 * the onPauseMap, onResumeMap and onDestoryMap methods.
 */
package com.ixradex.component.mapview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixradex.component.R;
import com.ixradex.component.utils.ToastUtil;

import java.util.List;

public class ExiuMyPathView extends LinearLayout {
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	private MyBDLocationListener mMyBDLocationListener = new MyBDLocationListener();
	private BDLocation mLastLocation;
	private MapView mMapView;
	/**
	 * True until the first fix arrives, and the location button does nothing until then, because
	 * there is no stored position to move to.
	 */
	private boolean isFirstLoc = true;
	private BitmapDescriptor markBitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.component_baidumapview_highlights);
	private Activity mActivity;
	private List<? extends IMapdataMode> mPathList;

	public ExiuMyPathView(Context context) {
		super(context);
	}

	public ExiuMyPathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(boolean isShowMypoint) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.component_baidumap_my_other_postion, this);
		Button myButton = (Button) view.findViewById(R.id.myLocation);
		mMapView = (MapView) view.findViewById(R.id.myotherbmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
		mBaiduMap.setMapStatus(msu);
		// Location tracking and the button exist only when isShowMypoint is true; otherwise
		// mLocationClient stays null.
		if (isShowMypoint) {
			startLocate();
			myButton.setVisibility(View.VISIBLE);
		} else {
			myButton.setVisibility(View.GONE);
		}
		myButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isFirstLoc) {
					toMyLocation();
				}
			}
		});
	}

	private void moveToGeoPointLocation(LatLng latLng) {
		if (mBaiduMap != null && latLng != null) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(latLng);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	public void setOtherPoints(List<? extends IMapdataMode> datas) {
		// Null or empty input shows a short toast and keeps the existing pins.
		if (datas == null || datas.size() <= 0 || datas.isEmpty()) {
			ToastUtil.showShort(mActivity, "暂无数据");
			return;
		}
		mPathList = datas;
		// Removes all previous overlays, so each call fully replaces the pins; null items are
		// skipped.
		mBaiduMap.clear();
		for (IMapdataMode item : datas) {
			if (item != null) {
				createMarker(item.endLatitude(), item.endLongitude());
			}
		}
		// Centers on the first entry, which the check above guarantees exists.
		moveToLocation(0);
	}

	private void moveToLocation(int position) {
		if (mPathList != null) {
			IMapdataMode commontMap = mPathList.get(position);
			LatLng point = new LatLng(commontMap.endLatitude(),
					commontMap.endLongitude());
			moveToGeoPointLocation(point);
		}
	}

	private void createMarker(double lat, double lng) {
		LatLng point = new LatLng(lat, lng);
		MarkerOptions markerOptions = new MarkerOptions().position(point)
				.icon(markBitmap).zIndex(5);
		mBaiduMap.addOverlay(markerOptions);
	}

	private void startLocate() {
		mBaiduMap.setMyLocationEnabled(true);
		mLocationClient = new LocationClient(getContext());
		mLocationClient.registerLocationListener(mMyBDLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * Ignores fixes once mMapView is null after onDestoryMap. Each fix is kept in mLastLocation
	 * for toMyLocation and moves the dot; only the first fix recenters the map.
	 */
	private void onLocated(BDLocation location) {
		if (location == null || mMapView == null) {
			return;
		}
		mLastLocation = location;
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	private void toMyLocation() {
		if (mLastLocation != null) {
			LatLng latLng = new LatLng(mLastLocation.getLatitude(),
					mLastLocation.getLongitude());
			moveToGeoPointLocation(latLng);
		}
	}

	/**
	 * Stops and drops the location client and recycles the pin icon. The map view is destroyed and
	 * nulled, so later fixes are ignored.
	 */
	public void onDestoryMap() {
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
			mBaiduMap.clear();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		if (markBitmap != null) {
			markBitmap.recycle();
		}
	}

	public void onPauseMap() {
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	public void onResumeMap() {
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	private class MyBDLocationListener implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			// Exceptions from handling a fix are printed and swallowed so they do not escape the
			// location callback.
			try {
				onLocated(location);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
