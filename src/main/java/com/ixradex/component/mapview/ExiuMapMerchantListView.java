/*
 * Shows a Baidu map of merchants with a pager of detail pages below it, and keeps the highlighted
 * marker, the popup bubble and the current page in step. initView builds the layout, opens the map
 * at zoom 14, starts location updates and draws one marker per store, highlighting the first. Each
 * marker's z-index equals its store's index in the list. That index links marker clicks to pager
 * pages, and pager swipes back to markers, through allMarker and previousMarker. The host must
 * forward pause, resume and destroy through onPauseMap, onResumeMap and onDestoryMap.
 */
package com.ixradex.component.mapview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixradex.component.R;

import java.util.ArrayList;
import java.util.List;

public class ExiuMapMerchantListView extends FrameLayout {
	private MapView mapView;
	private View commentMap;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private ExiuPagerView iPagerView;
	private MyLocationListenner myListener = new MyLocationListenner();
	private TextView pop_storeName;
	/**
	 * Starts false, so location fixes only move the my-location dot. Pressing the location button
	 * sets it, so the next fix also recenters the map, once.
	 */
	private boolean isFirstLoc = false;
	private Button myPointButton;
	private BitmapDescriptor mMarker_Icon_Highlight = BitmapDescriptorFactory
			.fromResource((R.drawable.component_baidumapview_highlight));
	private BitmapDescriptor mMarker_Icon_Normal = BitmapDescriptorFactory
			.fromResource((R.drawable.component_baidumapview_normal));
	/**
	 * Stores shown as markers; a store's list index is also its marker's z-index and its pager
	 * page index.
	 */
	private List<? extends IMapdataMode> mCurrentStores;
	/**
	 * Markers in drawing order, so allMarker.get(i) is the marker for store i and page i.
	 */
	private ArrayList<Marker> allMarker = new ArrayList<Marker>();
	/**
	 * Next z-index to assign. showOverlayItem resets it to 0 and addOverlayItem continues from it:
	 * 3 stores leave it at 3, so 2 appended stores get 3 and 4.
	 */
	private int position = 0;
	/**
	 * Currently highlighted marker; it goes back to the normal icon when another marker or page is
	 * selected.
	 */
	private Marker previousMarker;
	/**
	 * One popup view is reused for every bubble; only its store-name text changes.
	 */
	private View popViewCache;
	private InfoWindow mInfoWindow;
	private BaiDuPagerViewListener baiDuPagerViewListener;
	private PageLoadListener mPageLoad;

	public ExiuMapMerchantListView(Context context) {
		super(context);
	}

	public ExiuMapMerchantListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBaiDuPagerViewListener(
			BaiDuPagerViewListener baiDuPagerViewListener) {
		this.baiDuPagerViewListener = baiDuPagerViewListener;
	}

	// 翻页监听
	public void setPageLoadMoreListener(PageLoadListener loadMore) {
		this.mPageLoad = loadMore;
	}

	public ExiuPagerView getIPagerView() {
		return this.iPagerView;
	}

	/**
	 * Appends normal-icon markers for the given stores after the existing ones, without clearing
	 * the map or moving the highlight, then refreshes the pager.
	 */
	public void refreshMapMarker(
			List<? extends IMapdataMode> mCurrentStoresData, int currentPosition) {
		addOverlayItem(mCurrentStoresData);
		iPagerView.refresh();
	}

	/**
	 * Order matters: the content view supplies mapView for initMap, initMap supplies mBaiduMap for
	 * startLocate and the markers, and showOverlayItem(0) then highlights the first store and
	 * centers on it.
	 */
	public void initView(List<? extends IMapdataMode> mCurrentData,
			BaiDuPagerViewListener baiDuPagerViewListener) {
		this.mCurrentStores = mCurrentData;
		this.baiDuPagerViewListener = baiDuPagerViewListener;
		initContentView();
		initMap();
		startLocate();
		showOverlayItem(0);
	}

	private void initContentView() {
		commentMap = LayoutInflater.from(getContext()).inflate(
				R.layout.component_map_merchant_view, null);
		mapView = (MapView) commentMap.findViewById(R.id.commentbmapView);
		mapView.showZoomControls(false);
		iPagerView = (ExiuPagerView) commentMap
				.findViewById(R.id.commentbmappageView);
		myPointButton = (Button) commentMap.findViewById(R.id.toMyLocation);
		addView(commentMap);
		this.popViewCache = LayoutInflater.from(getContext()).inflate(
				R.layout.component_baidumapview_view_store_pop, null);
		pop_storeName = (TextView) popViewCache
				.findViewById(R.id.pop_storeName);
		myPointButton.setOnClickListener(clickListener);
		iPagerView.setOnPageChangeListener(myPageChangeListener);
		// Without a page-view listener there is nothing to fill the pages, so the pager is hidden.
		if (this.baiDuPagerViewListener == null) {
			iPagerView.setVisibility(View.GONE);
		}
		if (mCurrentStores != null && !mCurrentStores.isEmpty()) {
			iPagerView.initView(this.mCurrentStores);
		}
		// Each page's view is built on demand by the host's listener for that page index.
		iPagerView
				.setViewpageViewListener(new ExiuPagerView.ViewpageViewListener() {
					@Override
					public View getItempageView(int postion) {
						View view = baiDuPagerViewListener
								.getBaiDuItempageView(postion);
						return view;
					}
				});
	}

	// 开启地图
	private void initMap() {
		mBaiduMap = mapView.getMap();
		// Later center moves set no zoom, so this is the only zoom level the code applies.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Markers are matched by z-index, so clicking the already highlighted marker does
				// nothing. Otherwise the icons swap, the bubble and the map center move, and the
				// pager turns to the same index.
				if (marker.getZIndex() != previousMarker.getZIndex()) {
					previousMarker.setIcon(mMarker_Icon_Normal);
					marker.setIcon(mMarker_Icon_Highlight);
					LatLng markerLatLng = marker.getPosition();
					showInfoPopView(marker.getZIndex(), markerLatLng);
					moveToGeoPointLocation(markerLatLng);
					iPagerView.setCurrentItem(marker.getZIndex());
					previousMarker = marker;
				}
				return true;
			}
		});

	}

	// 开启定位
	private void startLocate() {
		// Requests high-accuracy GPS fixes with an address, in bd09ll coordinates, with the cache
		// disabled.
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(getContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	// 显示覆盖物
	private void showOverlayItem(int currentPosition) {
		// Clears both the marker list and the map overlays so numbering restarts at 0 and stays
		// aligned with mCurrentStores.
		allMarker.clear();
		mBaiduMap.clear();
		if (mCurrentStores != null && !mCurrentStores.isEmpty()) {
			position = 0;
			for (IMapdataMode iMapdataMode : mCurrentStores) {
				MarkerOptions marker;
				LatLng markerLatLng = new LatLng(iMapdataMode.endLatitude(),
						iMapdataMode.endLongitude());
				// The marker at currentPosition gets the highlight icon, becomes previousMarker,
				// and has the map centered on it with its bubble opened. With 3 stores and
				// currentPosition 0, markers 0, 1 and 2 are added and only 0 is highlighted.
				if (position == currentPosition) {
					marker = new MarkerOptions().position(markerLatLng).icon(mMarker_Icon_Highlight).zIndex(position);
				} else {
					marker = new MarkerOptions().position(markerLatLng).icon(mMarker_Icon_Normal).zIndex(position);
				}
				if (position == currentPosition) {
					previousMarker = (Marker) (mBaiduMap.addOverlay(marker));
					allMarker.add(previousMarker);
				} else {
					allMarker.add((Marker) (mBaiduMap.addOverlay(marker)));
				}
				if (position == currentPosition) {
					moveToGeoPointLocation(markerLatLng);
					showInfoPopView(position, markerLatLng);
				}
				position++;
			}
		}
	}

	// 添加覆盖物
	private void addOverlayItem(List<? extends IMapdataMode> mCurrentStoresData) {
		// Null or empty input adds nothing and leaves position unchanged.
		if (mCurrentStoresData != null && !mCurrentStoresData.isEmpty()) {
			MarkerOptions marker;
			for (IMapdataMode iMapdataMode : mCurrentStoresData) {
				LatLng markerLatLng = new LatLng(iMapdataMode.endLatitude(),
						iMapdataMode.endLongitude());
				marker = new MarkerOptions().position(markerLatLng).icon(mMarker_Icon_Normal).zIndex(position);
				allMarker.add((Marker) (mBaiduMap.addOverlay(marker)));
				position++;
			}
		}
	}

	// 显示弹出气泡
	private void showInfoPopView(int position, LatLng markerLatLng) {
		// The name is read from mCurrentStores at the given index, so the index must be within
		// that list. The old bubble is hidden first so only one shows, drawn with a y offset of
		// -65 from the point.
		if (mBaiduMap != null) {
			if (mCurrentStores != null && !mCurrentStores.isEmpty()) {
				pop_storeName.setText(mCurrentStores.get(position)
						.merchantName());
			}
			mBaiduMap.hideInfoWindow();
			mInfoWindow = new InfoWindow(popViewCache, markerLatLng, -65);
			mBaiduMap.showInfoWindow(mInfoWindow);
		}
	}

	// 移动中心点
	private void moveToGeoPointLocation(LatLng markerLatLng) {
		if (markerLatLng != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markerLatLng);
			mBaiduMap.animateMapStatus(u);
		}
	}

	// pager 并 聚焦覆盖响应的覆盖物
	private void focusMarker(int position) {
		// Selecting a page whose index is the highlighted marker's skips the move and the icon
		// swap; previousMarker is reassigned either way. The coordinates come from mCurrentStores,
		// so position must index both that list and allMarker.
		if (previousMarker.getZIndex() != allMarker.get(position).getZIndex()) {
			LatLng markerLatLng = new LatLng(mCurrentStores.get(position)
					.endLatitude(), mCurrentStores.get(position)
					.endLongitude());
			moveToGeoPointLocation(markerLatLng);
			showInfoPopView(position, markerLatLng);
			previousMarker.setIcon(mMarker_Icon_Normal);
			allMarker.get(position).setIcon(mMarker_Icon_Highlight);
		}
		previousMarker = allMarker.get(position);
	}

	// 销毁地图及地图资源
	public void onDestoryMap() {
		// After this call mapView and allMarker are null, so the location listener returns early
		// and the marker methods must not be called again.
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
			mBaiduMap.clear();
		}
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mMarker_Icon_Highlight != null) {
			mMarker_Icon_Highlight.recycle();
		}
		if (mMarker_Icon_Normal != null) {
			mMarker_Icon_Normal.recycle();
		}
		if (mCurrentStores != null) {
			mCurrentStores = null;
		}
		if (allMarker != null) {
			allMarker.clear();
			allMarker = null;
		}
	}

	public void onPauseMap() {
		if (mapView != null) {
			mapView.onPause();
		}
	}

	public void onResumeMap() {
		if (mapView != null) {
			mapView.onResume();
		}
	}

	// 定位监听 执行刷新指定的区域
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that arrive after onDestoryMap are dropped because mapView is null by then.
			// Each fix sets the dot's accuracy radius and a fixed direction of 100.
			if (location == null || mapView == null) {
				return;
			}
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
	}

	// 点击事件监听集合
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Only the location button uses this listener. It arms a one-time recenter and asks
			// the client for a fresh fix.
			if (id == R.id.toMyLocation) {
				isFirstLoc = true;
				mLocClient.requestLocation();
			}
		}
	};

	// 分页翻页监听
	private ViewPager.OnPageChangeListener myPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Highlights the matching marker, then reports the page index to the optional load
			// listener.
			focusMarker(position);
			if (mPageLoad != null) {
				mPageLoad.loadMore(position);
			}
		}
	};
}
