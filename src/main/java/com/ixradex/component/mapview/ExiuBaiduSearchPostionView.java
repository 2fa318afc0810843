/*
 * Shows one page of IMapdataMode items as markers on a Baidu map. One marker is highlighted; its
 * item is passed to a listener, and a caller-supplied view is shown at it as an info window.
 * initView must run first: it inflates the layout, gets the map controller, then draws the
 * markers, and refreshMapMarker redraws them from a new page's list. Each marker's z-index equals
 * its position in the list, which the click handler uses to find its item. The previous and next
 * buttons only change a page counter and ask GetPageStoreDataListener for that page.
 */
package com.ixradex.component.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixradex.component.R;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;

import java.util.List;

/**
 * 多个位置的地图标记展示，支持分页
 * 
 * 
 */
public class ExiuBaiduSearchPostionView extends LinearLayout {

	private BaiduMap mBaiduMap;
	private MapView mapView;
	// 分页按钮
	private Button preButton;
	private Button nextButton;
	/**
	 * Both paging buttons share this listener, which tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.prePage) {
				// 上一页
				loadPrePage();
			} else if (v.getId() == R.id.nextPage) {
				// 下一页
				loadNextPage();
			}
		}
	};
	// 设置分页备选数据源
	private GetPageStoreDataListener getPageStoreDataListener;
	/**
	 * Rebuilt on every selection, always around the same popViewCache.
	 */
	private InfoWindow mInfoWindow;
	/**
	 * Both icons are loaded when the view is created and recycled in onDestoryMap.
	 */
	private BitmapDescriptor mMarker_Icon_Highlight = BitmapDescriptorFactory
			.fromResource(R.drawable.component_baidumapview_highlight);
	private BitmapDescriptor mMarker_Icon_Normal = BitmapDescriptorFactory
			.fromResource(R.drawable.component_baidumapview_normal);

	/**
	 * Items on the current page; the item at index i belongs to the marker with z-index i.
	 */
	private List<? extends IMapdataMode> mCurrentStores;
	/**
	 * The currently highlighted marker; after each redraw it is the first marker.
	 */
	private Marker previousMarker;

	// 记录当前页数
	private int currentPageNo = 1;

	// 刷新mapview 的数据源
	public void refreshMapMarker(Page<? extends IMapdataMode> mCurrentStoresData) {
		// A null page is ignored; otherwise its list replaces the current items and all markers
		// are redrawn, while currentPageNo stays as it is.
		if (mCurrentStoresData != null) {
			mCurrentStores = mCurrentStoresData.getDataList();
			showOverlayItem();
		}
	}

	/**
	 * 构造函数 <br>
	 * 
	 * @param context
	 * @param attrs
	 */
	public ExiuBaiduSearchPostionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGetPageStoreDataListener(
			GetPageStoreDataListener getPageStoreDataListener) {
		this.getPageStoreDataListener = getPageStoreDataListener;
	}

	/**
	 * 功能描述：初始化view 和地图 <br>
	 * 
	 * @param mCurrentData
	 *            最初的数据源 竖条需要显示的数据信息
	 * @param modelListener
	 * @param GetPopView
	 */
	public void initView(List<? extends IMapdataMode> mCurrentData,
			 ShowPopModelResultListener modelListener,
			View GetPopView) {
		// Order matters: the listener is set before showOverlayItem calls it for the first item,
		// and initShowView sets mapView before initMap reads it.
		mCurrentStores = mCurrentData;
		// 根据当前position显示竖条视图
		listener = modelListener;
		initShowView(GetPopView);
		initMap();
		showOverlayItem();

	}

	// 根据当前position显示竖条视图
	private ShowPopModelResultListener listener;
	// 竖条视图对象
	private View popViewCache;

	// 根据当前position显示竖条视图
	public interface ShowPopModelResultListener {
		void showPopModelResult(IMapdataMode mapData);
	}

	/**
	 * 功能描述: 初始化控件 <br>
	 * 
	 */
	private void initShowView(View PopView) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.component_baidumap_my_other_postion, this);
		mapView = (MapView) view.findViewById(R.id.myotherbmapView);
		mapView.showZoomControls(false);
		preButton = (Button) view.findViewById(R.id.prePage);
		nextButton = (Button) view.findViewById(R.id.nextPage);
		preButton.setOnClickListener(clickListener);
		preButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(clickListener);
		nextButton.setVisibility(View.VISIBLE);
		// This same view object is reused for every info window.
		popViewCache = PopView;
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// 获取地图控制器
		mBaiduMap = mapView.getMap();
		// 地图显示比例尺设置
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap
				.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						// Markers are matched by z-index, so clicking the highlighted marker does
						// nothing; for example, with 0 highlighted, clicking z-index 2 sets 0 to
						// normal, highlights 2, sends item 2 to the listener and centres the map
						// on it.
						if (marker.getZIndex() != previousMarker.getZIndex()) {
							previousMarker
									.setIcon(ExiuBaiduSearchPostionView.this.mMarker_Icon_Normal);
							marker.setIcon(ExiuBaiduSearchPostionView.this.mMarker_Icon_Highlight);
							LatLng markerLatLng = marker.getPosition();
							showInfoPopView(marker.getZIndex(), markerLatLng);
							moveToGeoPointLocation(markerLatLng);
							previousMarker = marker;
						}
						// Returning true marks the click as handled by this listener.
						return true;
					}
				});
	}

	/**
	 * 功能描述:添加覆盖物 <br>
	 */
	private void showOverlayItem() {
		// Reset before redrawing, because clear removes every marker and overlay from the map.
		previousMarker = null;
		//清除所有标记点
		mBaiduMap.clear();
		
		if (mCurrentStores != null) {
			int position = 0;
			for (IMapdataMode iMapdataMode : mCurrentStores) {
				LatLng markerLatLng = new LatLng(iMapdataMode.endLatitude(),
						iMapdataMode.endLongitude());
				// 创建OverlayOptions属性
				MarkerOptions marker = null;
				// The first item gets the highlight icon, and its marker becomes previousMarker
				// below.
				if (position == 0) {
					marker = new MarkerOptions()
							.position(markerLatLng)
							.icon(this.mMarker_Icon_Highlight).zIndex(position);
				} else {
					// 创建OverlayOptions属性
					marker = new MarkerOptions()
							.position(markerLatLng)
							.icon(this.mMarker_Icon_Normal).zIndex(position);
				}

				if (position == 0) {
					previousMarker = (Marker) mBaiduMap.addOverlay(marker);
				} else {
					mBaiduMap.addOverlay(marker);
				}
				if (position == 0) {
					moveToGeoPointLocation(markerLatLng);
					showInfoPopView(position, markerLatLng);
				}

				position++;
			}
		}

	}

	/**
	 * 功能描述: 显示当前位置的弹窗 <br>
	 * 
	 * @param currentPostion
	 * @param markerLatLng
	 */
	private void showInfoPopView(int currentPostion, LatLng markerLatLng) {
		if (mBaiduMap != null) {
			if (mCurrentStores != null) {
				// The index is the marker's z-index, which is the item's position in the list.
				listener.showPopModelResult(mCurrentStores.get(currentPostion));
			}
			mBaiduMap.hideInfoWindow();
			// The caller's view is shown at the marker with a vertical offset of -65, replacing
			// any window hidden just above.
			mInfoWindow = new InfoWindow(popViewCache, markerLatLng, -65);
			mBaiduMap.showInfoWindow(mInfoWindow);
		}

	}

	/**
	 * 功能描述:移动到明确位置 <br>
	 * 
	 * @param markerLatLng
	 */
	private void moveToGeoPointLocation(LatLng markerLatLng) {
		if (markerLatLng != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markerLatLng);
			mBaiduMap.animateMapStatus(u);
		}

	}

	/**
	 * 功能描述：加载下一页 <br>
	 */
	private void loadNextPage() {
		// Without a current list, paging forward is refused; otherwise the counter increases with
		// no upper bound checked here.
		if (mCurrentStores == null) {
			ToastUtil.showShort(getContext(), "已到尽头, 回头是岸!");
			return;
		}
		currentPageNo++;
		// Passes null as the first argument and the new page number as the second.
		getPageStoreDataListener.pageGetData(null, currentPageNo);
	}

	/**
	 * 功能描述：加载上一页 <br>
	 */
	private void loadPrePage() {
		// Page 1 is the floor: on page 3 this requests page 2, while on page 1 it only shows a
		// toast.
		if (currentPageNo > 1) {
			currentPageNo--;
			getPageStoreDataListener.pageGetData(null, currentPageNo);
		} else {
			// Reached only on page 1.
			ToastUtil.showShort(getContext(), "已到尽头, 回头是岸!");
		}
	}

	public void onDestoryMap() {
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (this.mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		if (mMarker_Icon_Highlight != null) {
			this.mMarker_Icon_Highlight.recycle();
		}
		if (this.mMarker_Icon_Normal != null) {
			this.mMarker_Icon_Normal.recycle();
		}
		if (mCurrentStores != null) {
			// Clears the list object held in mCurrentStores, which is the one passed to initView
			// or returned by getDataList.
			mCurrentStores.clear();
			mCurrentStores = null;
		}
	}

	/**
	 * 功能描述：页面暂停 <br>
	 */
	public void onPauseMap() {
		if (mapView != null) {
			mapView.onPause();
		}
	}

	/**
	 * 功能描述： 页面重新绘图<br>
	 */
	public void onResumeMap() {
		if (mapView != null) {
			mapView.onResume();
		}
	}

}
