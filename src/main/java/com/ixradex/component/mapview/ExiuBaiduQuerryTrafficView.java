/*
 * Shows a Baidu map with its traffic layer on, tracks the device location, and lets the user
 * geocode a typed or suggested address within one city. initView must be called first. It inflates
 * the layout and wires the header, the locate button and the text watcher. initMap then creates
 * the map controller and both search clients, and startLocate begins periodic location updates.
 * Typing fills a suggestion list through onGetSuggestionResult; picking an entry or pressing the
 * search icon sends a geocode request, whose result onGetGeoCodeResult draws as a single marker.
 */
package com.ixradex.component.mapview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.R;
import com.ixradex.component.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 查询拥堵路况view <br>
 * 
 */
public class ExiuBaiduQuerryTrafficView extends LinearLayout implements
		OnGetGeoCoderResultListener, OnGetSuggestionResultListener {
	/**
	 * Latest fix stored by onLocated; toMyLocation does nothing while this is still null.
	 */
	private BDLocation mLastLocation;

	// 地址输入框
	private EditText etAddressWanted = null;
	// 地图查询类
	GeoCoder mSearch = null; // 搜索模块

	/**
	 * City passed to initView; every geocode and suggestion request is limited to it.
	 */
	private String mCity;
	// 百度地图view
	private MapView mMapView;
	// 百度地图控制器
	private BaiduMap mBaiduMap;
	private ImageView toMyView;
	// 是否第一次设置我的位置
	private boolean isFirstLoc = true;
	private LocationClient mLocationClient;

	private MyBDLocationListener mMyBDLocationListener = new MyBDLocationListener();
	private SuggestionSearch mSuggestionSearch = null;

	private static final int LOCATION_TIME_SPAN = 50000; // 定位刷新间隔(毫秒)
	private ListView searchListView;
	// 选择地址后不在添加弹窗信息
	private boolean IsSearch = true;
	/**
	 * Root of the inflated layout, added to this view as the last step of initView.
	 */
	private View mackMap;

	/**
	 * 构造函数 <br>
	 * 
	 * @param context
	 */
	public ExiuBaiduQuerryTrafficView(Context context) {
		super(context);
		// The context is kept for toasts and the input method service; initView must still be
		// called before the view is usable.
		mContext = context;
	}

	/**
	 * 构造函数 <br>
	 * 
	 * @param context
	 * @param attrs
	 */
	public ExiuBaiduQuerryTrafficView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 初始化View
	 * 
	 * @param backColor
	 *            控件选中颜色
	 */
	public void initView(int backColor, String city) {
		mCity = city;
		// Inflated with no parent; addView at the end of initView attaches it to this layout.
		mackMap = LayoutInflater.from(getContext()).inflate(
				R.layout.component_exiu_querry_traffic, null);
		// 标题栏布局
		ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) mackMap
				.findViewById(R.id.mackhead);
		// The header's back button, search icon and text field all report to clickListener, which
		// tells them apart by view id.
		exiuViewHeader1
				.initView("请输入你要查询的地址", null, 9, clickListener, backColor);
		mMapView = (MapView) mackMap.findViewById(R.id.commentbmapView);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		toMyView = (ImageView) mackMap.findViewById(R.id.mypoint);
		toMyView.setOnClickListener(clickListener);
		etAddressWanted = (EditText) exiuViewHeader1
				.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
		etAddressWanted.addTextChangedListener(myTextWatcher);
		searchListView = (ListView) mackMap.findViewById(R.id.bottom);
		// 地图view数据初始化
		initMap();
		// 开始定位
		startLocate();
		addView(mackMap);

	}

	/**
	 * 功能描述 初始化地图获取地图控制器<br>
	 */
	private void initMap() {
		// 获取地图控制器
		mBaiduMap = mMapView.getMap();

		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);

		// 地图显示比例尺设置
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		// The traffic layer is turned on once here, and nothing in this class turns it off.
		mBaiduMap.setTrafficEnabled(true);
		// One geocoder serves both the search icon and list selections; its results arrive in
		// onGetGeoCodeResult.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * 功能描述 开始定位操作 <br>
	 */
	private void startLocate() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocationClient = new LocationClient(getContext());
		mLocationClient.registerLocationListener(mMyBDLocationListener);

		LocationClientOption option = new LocationClientOption();
		// 打开gps
		option.setOpenGps(true);
		// 方便得到地址
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(LOCATION_TIME_SPAN);
		option.disableCache(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// start gives periodic fixes every LOCATION_TIME_SPAN (50000 ms, about every 50 seconds);
		// requestLocation also asks for an immediate fix.
		mLocationClient.requestLocation();
	}

	/**
	 * 功能描述: 百度定位代理完成后回调 <br>
	 */
	private void onLocated(BDLocation location) {
		// Ignores fixes that arrive after onDestoryMap, which sets mMapView to null.
		if (location == null || mMapView == null) {
			return;
		}
		mLastLocation = location;
		// The direction is fixed at 100 rather than read from the fix; the accuracy circle uses
		// the fix's radius.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		// Only the first fix recentres the map; later fixes move the location dot but leave the
		// camera where the user put it.
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * 功能描述 :移动到我的位置 <br>
	 */
	private void toMyLocation() {
		if (mLastLocation != null) {
			LatLng latLng = new LatLng(mLastLocation.getLatitude(),
					mLastLocation.getLongitude());
			moveToGeoPointLocation(latLng);
		}
	}

	/**
	 * 功能描述:移动到明确位置 <br>
	 * 
	 * @param latLng
	 */
	private void moveToGeoPointLocation(LatLng latLng) {
		if (mBaiduMap != null && latLng != null) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(latLng);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
		}

	}

	// 设置地址列表adapter
	private void setAdapter(List<BaiDuData> listStr) {
		// A new adapter is built for every suggestion result, replacing the old entries and making
		// the list visible.
		SearchListAdapter listAdapter = new SearchListAdapter(getContext(),
				false);
		listAdapter.setData(listStr);
		searchListView.setVisibility(View.VISIBLE);
		searchListView.setAdapter(listAdapter);
		listAdapter
				.setGetSearchDateListener(new SearchListAdapter.GetSearchDateListener() {

					@Override
					public void selectSearchAdr(BaiDuData baiDuData) {
						// 点击地址列表后不在请求联想地址
						IsSearch = false;
						searchListView.setVisibility(View.GONE);
						// setText fires onTextChanged; because IsSearch is false, that call skips
						// the suggestion request and resets the flag.
						etAddressWanted.setText(baiDuData.getAddress());
						GeoCodeOption geoData = new GeoCodeOption();
						geoData.address(baiDuData.getAddress());
						// Geocodes the chosen suggestion inside mCity; the marker is drawn later
						// in onGetGeoCodeResult.
						geoData.city(mCity);
						mSearch.geocode(geoData);
					}
				});

	}

	// 搜索结果回调 更改地图上坐标标记
	@Override
	public void onGetGeoCodeResult(final GeoCodeResult res) {
		// A null result or any error code shows a toast and leaves the map unchanged.
		if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showShort(mContext, "抱歉，未能找到结果");
			return;
		}
		// Removes every overlay first, so only the latest search result stays marked.
		mBaiduMap.clear();
		// 地理编码查询结果
		BitmapDescriptor bdGeo = BitmapDescriptorFactory
				.fromResource(R.drawable.component_circle);
		OverlayOptions ooGeo = new MarkerOptions().position(res.getLocation())
				.icon(bdGeo);
		mBaiduMap.addOverlay(ooGeo);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(res
				.getLocation()));

	}

	/**
	 * Reverse geocoding is never requested, so this callback has nothing to do.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {

	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A missing result is ignored and the current list stays as it was.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		List<BaiDuData> listData = new ArrayList<BaiDuData>();
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			// Suggestions without a key are dropped, because the key becomes the address that is
			// shown and geocoded.
			if (info.key != null) {
				// 将获取的联想地址保存到BaiDuData
				BaiDuData baiDuData = new BaiDuData();
				baiDuData.setAddress(info.key);
				// The district is normalised: null, the literal text null and an empty string all
				// become an empty string.
				if (info.district != null && !"null".equals(info.district)
						&& !info.district.isEmpty()) {
					baiDuData.setDistrict(info.district);
				} else {
					baiDuData.setDistrict("");
				}
				listData.add(baiDuData);
			}
		}
		setAdapter(listData);
	}

	// 点击头部,寻找地址
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// This dispatch handles three ids: the locate button, the header back button and the
			// header search icon.
			if (v.getId() == R.id.mypoint) {
				// 我的位置
				toMyLocation();
			} else if (v.getId() == ExiuViewHeader1.BACK_ID) {
                // backFramentListener must be set through setBackFramentListener before the back
                // button can be pressed.
                backFramentListener.back();
            } else if (v.getId() == ExiuViewHeader1.SERACH_IMG_ID) {
				// 搜索头部
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etAddressWanted.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				String keySearch = etAddressWanted.getText().toString();
				// Empty input shows a toast instead of a request; in both cases the suggestion
				// list is hidden afterwards.
				if (!TextUtils.isEmpty(keySearch)) {
					GeoCodeOption geoData = new GeoCodeOption();
					geoData.address(keySearch);
					geoData.city(mCity);
					mSearch.geocode(geoData);
				} else {
					ToastUtil.showShort(getContext(), "请输入要搜索的地址……");
				}
				searchListView.setVisibility(View.GONE);
			}

		}
	};
	private Context mContext;

	// 修改文本改变时变化地址
	private TextWatcher myTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// One character or fewer hides the list and never queries; for example, typing a
			// second character (length 2) sends the first suggestion request.
			if (s.length() <= 1) {
				searchListView.setVisibility(View.GONE);
			} else {
				if (s != null && s.length() > 0 && IsSearch) {
					mSuggestionSearch
							.requestSuggestion((new SuggestionSearchOption())
							.keyword(etAddressWanted.getText().toString())
							.city(mCity));
				}
				// The flag is reset after every change of two or more characters, so a list
				// selection suppresses exactly one request.
				IsSearch = true;
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			// Also hides the list after the edit, which covers deletions down to one character.
			if (s != null && s.toString().length() <= 1) {
				searchListView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 定位SDK监听函数
	 */
	private class MyBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			try {
				// Exceptions from onLocated are caught and printed, so they do not propagate into
				// the location client.
				ExiuBaiduQuerryTrafficView.this.onLocated(location);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 返回回调
	 * 
	 */
	public interface BackFramentListener {
		void back();
	}

	/**
	 * Invoked only by the header back button.
	 */
	private BackFramentListener backFramentListener;

	public void setBackFramentListener(
			BackFramentListener backFramentListener) {
		this.backFramentListener = backFramentListener;
	}

	// map view 的生命周期

	public void onDestoryMap() {
		// 退出时销毁定位
		if (mMapView != null) {
			// 关闭定位图层
			mBaiduMap.setMyLocationEnabled(false);
			// Once mMapView is null, onLocated ignores further fixes and the pause and resume
			// methods do nothing.
			mMapView.onDestroy();
			mMapView = null;
			mSuggestionSearch.destroy();
		}
		if (mLocationClient != null) {
			// Stopping the client ends the periodic fixes started in startLocate.
			mLocationClient.stop();
			mLocationClient = null;
		}

		// 释放地址搜索
		if (mSearch != null) {
			mSearch.destroy();
		}
	}

	/**
	 * 功能描述：页面暂停 <br>
	 */
	public void onPauseMap() {
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	/**
	 * 功能描述： 页面重新绘图<br>
	 */
	public void onResumeMap() {
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

}
