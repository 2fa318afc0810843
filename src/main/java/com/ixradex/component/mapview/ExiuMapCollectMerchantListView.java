/*
 * Ties a Baidu map to a pager so that marker i and pager page i stand for store i of the current
 * page. initView must run first: it creates the header and the map, sends marker taps to the pager
 * and pager changes to select, then draws the first page. A later page replaces everything through
 * refreshMapMarker, which rebuilds the markers and resets the selection to the first store. The
 * host forwards pause, resume and destroy to the map through the three onXxxMap methods.
 */
package com.ixradex.component.mapview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.R;
import com.ixradex.component.baidumap.BaiduMapHelper;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection map: a header, one marker per store of the current page and a pager of the stores'
 * item views kept in step with the markers (a marker's zIndex is its index in the page). The
 * previous/next buttons ask the GetPageStoreDataListener for another page of the visible region,
 * which comes back through refreshMapMarker.
 */
public class ExiuMapCollectMerchantListView extends LinearLayout {
	private ExiuViewHeader1 mHeader;
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private ExiuPagerView iPagerView;
	/**
	 * Null leaves the map without markers.
	 */
	private List<? extends IMapdataMode> mCurrentStores;
	/**
	 * Kept in the same order as mCurrentStores, so a marker's list index equals its zIndex and its
	 * pager position.
	 */
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	/**
	 * Index of the highlighted marker; every redraw resets it to 0 to match the first marker's
	 * icon.
	 */
	private int mSelected;
	/**
	 * Starts at 1 and counts the page last requested through the buttons.
	 */
	private int currentPageNo = 1;
	private GetPageStoreDataListener getPageStoreDataListener;
	/**
	 * Both icons are created once per view and recycled in onDestoryMap, so no markers can be
	 * drawn after that.
	 */
	private final BitmapDescriptor mIconHighlight = BitmapDescriptorFactory.fromResource(R.drawable.component_baidumapview_highlight);
	private final BitmapDescriptor mIconNormal = BitmapDescriptorFactory.fromResource(R.drawable.component_baidumapview_normal);

	public ExiuMapCollectMerchantListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public ExiuPagerView getIPagerView() {
		return iPagerView;
	}

	public void setGetPageStoreDataListener(GetPageStoreDataListener listener) {
		this.getPageStoreDataListener = listener;
	}

	public void setHeaderBGColor(int color) {
		mHeader.setBgColor(color);
	}

	public void initView(Page<? extends IMapdataMode> page, final BaiDuPagerViewListener pagerViewListener,
			View.OnClickListener headerListener) {
		mHeader = new ExiuViewHeader1(getContext());
		mHeader.initView("地图", 0, headerListener);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.component_map_collect_merchant_view, this, false);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mapView = (MapView) view.findViewById(R.id.collectbmapView);
		mapView.showZoomControls(false);
		mBaiduMap = mapView.getMap();
		// The zoom is set once here; later redraws only move the centre.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The zIndex is the store's index, so this moves the pager, and the pager's page
				// change then highlights the marker through select. Returning true consumes the
				// tap.
				iPagerView.setCurrentItem(marker.getZIndex());
				return true;
			}
		});
		iPagerView = (ExiuPagerView) view.findViewById(R.id.collectbmappageView);
		iPagerView.setViewpageViewListener(new ExiuPagerView.ViewpageViewListener() {
			@Override
			public View getItempageView(int position) {
				return pagerViewListener.getBaiDuItempageView(position);
			}
		});
		// Taps and swipes both reach select through this one listener, so highlighting has a
		// single path.
		iPagerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// The pager is filled before the markers are drawn, so the setCurrentItem call in
		// showOverlayItem has a page to show.
		iPagerView.initView(page);
		view.findViewById(R.id.prePage).setOnClickListener(pageClick);
		view.findViewById(R.id.nextPage).setOnClickListener(pageClick);
		mCurrentStores = page.getDataList();
		showOverlayItem();
	}

	private final View.OnClickListener pageClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// For example, on page 1 the previous button gives 0, which is refused with a toast
			// and leaves the page number unchanged. Only page 0 and a missing listener are
			// refused.
			int pageNo = currentPageNo + (v.getId() == R.id.nextPage ? 1 : -1);
			if (pageNo < 1 || getPageStoreDataListener == null) {
				ToastUtil.showShort(getContext(), "已到尽头, 回头是岸!");
				return;
			}
			// The counter moves when the request is made, not when refreshMapMarker receives the
			// page.
			currentPageNo = pageNo;
			// The request carries the visible map extent, so the new page covers the region now on
			// screen.
			getPageStoreDataListener.pageGetData(BaiduMapHelper.GetMapExtent(mBaiduMap), pageNo);
		}
	};

	/** Shows the given page's stores in place of the current ones. */
	public void refreshMapMarker(Page<? extends IMapdataMode> page) {
		// A null page is ignored and the current markers stay.
		if (page != null) {
			mCurrentStores = page.getDataList();
			iPagerView.refrash(page);
			showOverlayItem();
		}
	}

	private void showOverlayItem() {
		// Clears every overlay on the map, not only this view's markers.
		mBaiduMap.clear();
		mMarkers.clear();
		mSelected = 0;
		if (mCurrentStores == null) {
			return;
		}
		for (int i = 0; i < mCurrentStores.size(); i++) {
			IMapdataMode store = mCurrentStores.get(i);
			// Each marker sits at the store's endLatitude and endLongitude, and its zIndex is its
			// place in the list.
			MarkerOptions options = new MarkerOptions().position(new LatLng(store.endLatitude(), store.endLongitude()))
					.icon(i == 0 ? mIconHighlight : mIconNormal).zIndex(i);
			mMarkers.add((Marker) mBaiduMap.addOverlay(options));
		}
		// Centring is done here directly, so it does not rely on the pager reporting a change when
		// it is already on item 0.
		if (!mMarkers.isEmpty()) {
			iPagerView.setCurrentItem(0);
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mMarkers.get(0).getPosition()));
		}
	}

	private void select(int position) {
		// Ignores a page that is already highlighted and a pager position with no marker, for
		// example a page beyond the marker count.
		if (position == mSelected || position >= mMarkers.size()) {
			return;
		}
		// The guard covers an old index that no longer has a marker.
		if (mSelected < mMarkers.size()) {
			mMarkers.get(mSelected).setIcon(mIconNormal);
		}
		mMarkers.get(position).setIcon(mIconHighlight);
		mSelected = position;
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mMarkers.get(position).getPosition()));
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

	public void onDestoryMap() {
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		// After this the icons cannot be used again, so the view must not be refreshed after
		// destruction.
		mIconHighlight.recycle();
		mIconNormal.recycle();
	}
}
