/*
 * Hosts a Baidu map in this layout for picking one address. initView inflates the layout, sets up
 * the map, POI search and reverse geocoder, and marks the given point. Each time the map stops
 * moving, its centre is reverse-geocoded; the result fills the bottom list with the resolved
 * address first and nearby POIs after it, and is stored as mBaiDuData. A search dialog runs a
 * keyword POI search within mCity and moves the marker to the chosen hit. The header's confirm
 * button hands mBaiDuData to the listener, and the host must forward pause, resume and destroy
 * calls.
 */
package com.ixradex.component.mapview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.R;
import com.ixradex.component.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExiuBaiDuMapPoolingDriveView extends LinearLayout implements OnGetGeoCoderResultListener,
		OnGetPoiSearchResultListener {

	/**
	 * Receives the selection when the header's confirm button is tapped; pData is whatever
	 * mBaiDuData holds at that moment, which is null until a reverse geocode has succeeded or a
	 * bottom-list item was tapped.
	 */
	public interface ThrowPoolDriveDateListener {
		public void postAddressData(BaiDuData pData);
	}

	private EditText etAddressWanted = null;

	/**
	 * Set only through setAddressDateListener and called only from the confirm branch of
	 * clickListener.
	 */
	ThrowPoolDriveDateListener driveDateListener;
	// 地理编码
	private GeoCoder mSearch = null;

	private BaiduMap mBaiduMap = null;

	private MapView mMapView;

	private ImageView toMyView;

	private Dialog dialog;

	private EditText keyEditText;

	private ListView searchListView;

	private ListView listViewbottom;

	/**
	 * Header colour passed to both the main header and the search dialog header.
	 */
	private int mColor;
	/**
	 * City that scopes every keyword POI search started from the search dialog.
	 */
	private String mCity;
	/**
	 * Current selection, replaced by each successful reverse geocode and by tapping a bottom-list
	 * item.
	 */
	private BaiDuData mBaiDuData;
	private LocationClient mLocationClient;
	/*
	 * 定位
	 * */
	private MyBDLocationListener mMyBDLocationListener;
	/**
	 * Latest fix; toMyLocation recentres on it, or starts locating while it is still null.
	 */
	private BDLocation mLastLocation;
	private MyMapStatusChangeListener mapStatusChangeListener;
	private boolean isFirstLoc = true;// 只在首次定位时移动地图
	private Dialog mDialog;
	/**
	 * Lets the first successful reverse geocode show m_address instead of the geocoded text; it is
	 * cleared only when m_address is actually used.
	 */
	private boolean isFirstCome = true;
	private String m_address;// 初始显示的地址
	/**
	 * In milliseconds (50 s); passed to setScanSpan so the client keeps reporting fixes after
	 * start.
	 */
	private static final int LOCATION_TIME_SPAN = 50000;// 定位间隔
	/*
	 * 搜索
	 */
	private boolean isRefrash = true;

	//POI检索
	private PoiSearch mPoiSearch = null;
	/**
	 * Root view inflated by initView and added to this layout.
	 */
	private View mackMap;
	/**
	 * Page number for POI searches; nothing here changes it, so every search asks for page 0.
	 */
	private int load_Index = 0; //数据页面
	public ExiuBaiDuMapPoolingDriveView(Context context) {
		super(context);
	}

	public ExiuBaiDuMapPoolingDriveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before any other call, because it creates mMapView, mBaiduMap and both search
	 * objects. If address is non-empty, it is shown for the first resolved location instead of the
	 * geocoded text.
	 */
	public void initView(Dialog dialog, int mColor,String mCity, LatLng mLatLng,String address) {
		this.mCity = mCity;
		this.mColor = mColor;
		this.mDialog = dialog;
		this.m_address = address;

		mackMap = LayoutInflater.from(getContext()).inflate(R.layout.component_baidumap_poolingdrive, null);
		ExiuViewHeader1 mExiuViewHeader = (ExiuViewHeader1) mackMap.findViewById(R.id.mackhead);
		// clickListener handles this header's back button, search field and right button, telling
		// them apart by view id.
		mExiuViewHeader.initView("点击进行搜索", "确定", 6, clickListener, mColor);
		mMapView = (MapView) mackMap.findViewById(R.id.commentbmapView);
		mMapView.showZoomControls(false);

		// 回到我的位置
		toMyView = (ImageView) mackMap.findViewById(R.id.mypoint);
		toMyView.setOnClickListener(clickListener);

		etAddressWanted = (EditText) mExiuViewHeader.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
		// Not focusable, so a tap fires clickListener and opens the search dialog instead of
		// editing the field in place.
		etAddressWanted.setFocusable(false);
		etAddressWanted.setOnClickListener(clickListener);

		listViewbottom = (ListView) mackMap.findViewById(R.id.bottom);

		// initMap has to come first: showPoint clears and marks mBaiduMap and reverse-geocodes
		// through mSearch.
		initMap();
		showPoint(mLatLng);
		addView(mackMap);
	}

	/**
	 * Creates the location listener but no LocationClient; locating starts only when toMyLocation
	 * calls startLocate.
	 */
	private void initMap() {
		mBaiduMap = mMapView.getMap();

		//POI检索
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		mBaiduMap.setMapStatus(msu);

		mMyBDLocationListener = new MyBDLocationListener();

		mapStatusChangeListener = new MyMapStatusChangeListener();

		// 地理编码模块
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
	}

	/**
	 * The first call builds and starts the client with GPS, address and bd09ll options; later
	 * calls only request a fresh fix. Fixes arrive through MyBDLocationListener into onLocated.
	 */
	private void startLocate() {

		mBaiduMap.setMyLocationEnabled(true);
		if (mLocationClient != null) {
			mLocationClient.requestLocation();
			return;
		}
		mLocationClient = new LocationClient(getContext());
		mLocationClient.registerLocationListener(mMyBDLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(LOCATION_TIME_SPAN);// 定位间隔（毫秒）
		option.disableCache(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();// 回调BDLocationListener
	}

	/**
	 * Returns early on a null fix or once onDestoryMap has nulled mMapView. Every fix updates the
	 * location dot, with direction fixed at 100, but only the first one recentres the map;
	 * periodic fixes after that leave the view alone.
	 */
	private void onLocated(BDLocation location) {
		if (location == null)
			return;
		if (mMapView == null)
			return;

		mLastLocation = location;
		// 设置定位数据
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
				// 方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();

		mBaiduMap.setMyLocationData(locData);

		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * With no fix yet, this starts locating and onLocated recentres on the first result; otherwise
	 * it animates to the stored fix without requesting a new one.
	 */
	private void toMyLocation() {
		if (mLastLocation == null) {
			startLocate();
		} else {
			LatLng mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
			moveToGeoPointLocation(mLatLng);
		}
	}

	private void moveToGeoPointLocation(LatLng geoPoint) {
		if (mBaiduMap == null) {
			return;
		}

		if (geoPoint != null) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(geoPoint);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	/**
	 * Dispatches on view id. Back dismisses the host dialog passed to initView; the right button
	 * delivers the current selection.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.mypoint) {
				//回到我的位置
				toMyLocation();
			} else if (v.getId() == ExiuViewHeader1.BACK_ID) {
				if (mDialog != null) {
					mDialog.dismiss();
				}

			} else if (v.getId() == ExiuViewHeader1.SEARCH_CONTENT_ID) {
				//搜索
				showSearchDialog(mColor);
			} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
				// Requires setAddressDateListener to have been called first.
				driveDateListener.postAddressData(mBaiDuData);
			}
		}
	};

	/**
	 * Asynchronous; the answer arrives in onGetReverseGeoCodeResult.
	 */
	private void requestCodeLatlng(LatLng ll) {

		ReverseGeoCodeOption mGeoCodeOption = (new ReverseGeoCodeOption()).location(ll);
		mSearch.reverseGeoCode(mGeoCodeOption);
	}

	//地图上点中点
	private void showPoint(LatLng ll) {
		// Clearing first keeps a single marker on the map; the reverse geocode then refreshes the
		// bottom list and mBaiDuData.
		mBaiduMap.clear();
		OverlayOptions option = new MarkerOptions().position(ll).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.component_circle));
		mBaiduMap.addOverlay(option);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
		requestCodeLatlng(ll);
	}

	//搜索Dialog，输入地址
	private void showSearchDialog(int bl) {
		// Each call builds a new dialog and replaces dialog, keyEditText and searchListView, which
		// clickListener2 and setPoiSearchAdapter use later.
		dialog = new Dialog(getContext(), R.style.Transparent);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.component_baidumap_pooldrive_dialog, null);
		ExiuViewHeader1 mExiuViewHeader = (ExiuViewHeader1) mView.findViewById(R.id.searchhead);
		mExiuViewHeader.initView("请输入你要查询的地址", "搜索", 9, clickListener2, bl);
		keyEditText = (EditText) mExiuViewHeader.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
		searchListView = (ListView) mView.findViewById(R.id.searchlist);
		dialog.setContentView(mView);
		dialog.show();
	}

	/**
	 * Picking a hit closes the dialog and marks the point but leaves mBaiDuData and isRefrash
	 * untouched. The camera move it starts is therefore reverse-geocoded on finish, like a manual
	 * pan.
	 */
	private void setPoiSearchAdapter(List<BaiDuData> mListStr) {
		SearchListAdapter listAdapter = new SearchListAdapter(getContext(), true);
		listAdapter.setData(mListStr);

		searchListView.setAdapter(listAdapter);
		listAdapter.setGetSearchDateListener(new SearchListAdapter.GetSearchDateListener() {

			@Override
			public void selectSearchAdr(BaiDuData mBaiDuData) {
				dialog.dismiss();
				mBaiduMap.clear();
				OverlayOptions option = new MarkerOptions().position(mBaiDuData.getmLatLng()).icon(
						BitmapDescriptorFactory.fromResource(R.drawable.component_circle));
				mBaiduMap.addOverlay(option);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mBaiDuData.getmLatLng()));
			}
		});

	}

	/**
	 * Picking a row stores it as the selection and sets isRefrash false. This makes the camera
	 * move it starts skip one reverse geocode, so the chosen row is not overwritten by the
	 * geocoded centre.
	 */
	private void setGeoCodeSearchAdapter(List<BaiDuData> mListStr) {
		SearchListAdapter listAdapter = new SearchListAdapter(getContext(), true);
		listAdapter.setData(mListStr);

		listViewbottom.setAdapter(listAdapter);
		listAdapter.setGetSearchDateListener(new SearchListAdapter.GetSearchDateListener() {

			@Override
			public void selectSearchAdr(BaiDuData mBaiDuData) {

				isRefrash = false;
				ExiuBaiDuMapPoolingDriveView.this.mBaiDuData = mBaiDuData;
				mBaiduMap.clear();
				OverlayOptions option = new MarkerOptions().position(mBaiDuData.getmLatLng()).icon(
						BitmapDescriptorFactory.fromResource(R.drawable.component_circle));
				mBaiduMap.addOverlay(option);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mBaiDuData.getmLatLng()));
			}
		});
	}

	/**
	 * The right button searches mCity for the typed keyword, with results going to onGetPoiResult;
	 * back closes the search dialog.
	 */
	View.OnClickListener clickListener2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//确定
			if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
				//开始搜索
				mPoiSearch.searchInCity(new PoiCitySearchOption().city(mCity).keyword(keyEditText.getText().toString())
						.pageNum(load_Index));
			}else if (v.getId() == ExiuViewHeader1.BACK_ID) {
				//返回
				if (dialog!=null) {
					dialog.dismiss();
				}
			}
		}
	};

	public void setAddressDateListener(ThrowPoolDriveDateListener driveDateListener) {
		this.driveDateListener = driveDateListener;
	}

	/**
	 * Empty because this class only ever issues reverse geocodes.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/*
	 *     地理编码
	 * */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On success, row 0 is the location itself and each nearby POI follows it, with province
		// and city copied from the address detail; for example, two POIs give three rows. A
		// failure shows a toast and leaves the list and mBaiDuData unchanged.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaiDuData = new BaiDuData();
			// m_address replaces the geocoded text only on the first success and only when it is
			// non-empty.
			if (isFirstCome && m_address!=null&&!"".equals(m_address)) {
				mBaiDuData.setAddress(m_address);
				isFirstCome = false;
			} else {
				mBaiDuData.setAddress(result.getAddress());

			}
			mBaiDuData.setmLatLng(result.getLocation());
			mBaiDuData.setCity(result.getAddressDetail().city);
			mBaiDuData.setProvince(result.getAddressDetail().province);
			mBaiDuData.setStreet(result.getAddressDetail().street);
			List<BaiDuData> listData = new ArrayList<BaiDuData>();
			listData.add(mBaiDuData);
			if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
				BaiDuData baiDuData;
				for (PoiInfo poiInfo : result.getPoiList()) {
					baiDuData = new BaiDuData();
					baiDuData.setAddress(poiInfo.address);
					baiDuData.setName(poiInfo.name);
					baiDuData.setmLatLng(poiInfo.location);
					baiDuData.setProvince(result.getAddressDetail().province);
					baiDuData.setCity(result.getAddressDetail().city);

					listData.add(baiDuData);
				}

			}
			setGeoCodeSearchAdapter(listData);
		} else {
			ToastUtil.showShort(getContext(), "抱歉，未能找到结果");
		}

	}

	/*
	 * Poi 搜索
	 * */
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result, RESULT_NOT_FOUND, or no POIs shows a toast and keeps the current dialog
		// list.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND || result.getAllPoi()==null || result.getAllPoi().isEmpty() ) {
			ToastUtil.showShort(getContext(), "未找到结果");
			return ;
		}

		//获取POI检索结果
		if (result != null && result.getAllPoi() != null && !result.getAllPoi().isEmpty()) {
			// POI rows carry only name, address and location, without the province or city that
			// reverse-geocode rows get.
			List<BaiDuData> listData = new ArrayList<BaiDuData>();
			for (PoiInfo info : result.getAllPoi()) {
				BaiDuData baiDuData = new BaiDuData();
				baiDuData.setAddress(info.address);
				baiDuData.setName(info.name);
				baiDuData.setmLatLng(info.location);

				listData.add(baiDuData);

			}
			setPoiSearchAdapter(listData);
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}



	/**
	 * Disables the location layer, destroys the map, POI search and geocoder, and stops the
	 * location client. Nulling mMapView turns onLocated, pause and resume into no-ops afterwards.
	 */
	public void onDestoryMap(){
		if(mMapView != null) {
			mBaiduMap.setMyLocationEnabled(false);
			mMapView.onDestroy();
			mMapView = null;
			mPoiSearch.destroy();
		}

		if(mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		if(mSearch!=null){
			mSearch.destroy();
		}
	}
	/**
	 * Forwards the host's pause to the map while it still exists.
	 */
	public void onPauseMap(){
		if(mMapView != null) {
			mMapView.onPause();
		}

	}
	/**
	 * Forwards the host's resume to the map while it still exists.
	 */
	public void onResumeMap(){
		if(mMapView != null) {
			mMapView.onResume();
		}
	}

	//  定位监听
	private class MyBDLocationListener implements BDLocationListener {
		/**
		 * Catches exceptions from onLocated so they are printed instead of propagating into the
		 * location client's callback.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				onLocated(location);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	//地图频繁的触发
	private class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

		@Override
		public void onMapStatusChange(MapStatus arg0) {
		}

		/**
		 * isRefrash is a one-shot skip: a false value suppresses exactly one reverse geocode and
		 * resets to true, and any later move is geocoded again.
		 */
		@Override
		public void onMapStatusChangeFinish(MapStatus status) {

			Log.w("ff","----isFirstCome----"+isFirstCome);
			//地图移动状态查询
			if (isRefrash) {

				requestCodeLatlng(status.target);
			} else {
				isRefrash = true;
			}

		}

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {}
	}
}
