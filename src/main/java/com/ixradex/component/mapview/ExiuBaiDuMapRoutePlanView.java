/*
 * Shows a driving route between two points on a Baidu map. initView inflates the layout directly
 * into this view, takes its map and creates a route-plan search whose results go to the inner
 * listener. initData then asks for a driving route, and a successful result draws the first route
 * line and zooms the map to fit it. initView must run before initData, and the host forwards
 * pause, resume and destroy calls.
 */
package com.ixradex.component.mapview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.ixradex.component.R;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.mapapi.overlayutil.DrivingRouteOverlay;

public class ExiuBaiDuMapRoutePlanView extends LinearLayout{
	private MapView mMapView;
    private  BaiduMap mBaidumap =null;
    private RoutePlanSearch mSearch = null;
    private DrivingRouteLine routeDriving;
    private PlanNode stNode;
    private PlanNode enNode;
    /**
     * Used only as the context for error toasts.
     */
    private Activity mActivity;
	public ExiuBaiDuMapRoutePlanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ExiuBaiDuMapRoutePlanView(Context context) {
		super(context);
	}
	/**
	 * Inflating with this as the parent attaches the layout at once, so no addView is needed.
	 */
	public void initView(Activity activity){
		this.mActivity = activity;
		View view =LayoutInflater.from(getContext()).inflate(R.layout.component_view_routeplan, this);
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaidumap = mMapView.getMap();
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(new myOnGetRoutePlanResultListener());
		
	}
	/**
	 * Does nothing if either point is null; otherwise each call issues a new asynchronous driving
	 * search.
	 */
	public void initData(LatLng mStLatLng,LatLng mEnLatLng){
		if (mStLatLng!=null&&mEnLatLng!=null) {
			stNode = PlanNode.withLocation(mStLatLng);  //开始
	        enNode = PlanNode.withLocation(mEnLatLng);
	        
			mSearch.drivingSearch((new DrivingRoutePlanOption())
	                .from(stNode)
	                .to(enNode));
		}
	}
	
	/**
	 * Only the driving callback does work, because drivingSearch is the only request this view
	 * issues.
	 */
	private class myOnGetRoutePlanResultListener implements OnGetRoutePlanResultListener{

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// Any error, including an ambiguous address, shows a toast and returns, so only
			// NO_ERROR results get past this point.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtil.showShort(mActivity, "抱歉，未找到结果");
				return;
			}
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                //起终点或途经点地址有歧义
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                 // The first route line returned is used; any other alternatives are ignored.
                 routeDriving = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaidumap);
                // The overlay is registered as the marker click listener, so taps on its markers
                // reach it.
                mBaidumap.setOnMarkerClickListener(overlay);
                overlay.setData(routeDriving);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
			
		}
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			
		}
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			
		}
		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {
			
		}
	}

	/**
	 * Nulls both the map and the search after destroying them, so repeated calls and later pause
	 * or resume calls do nothing.
	 */
	public void onDestoryMap(){
		if(mMapView!=null){
		mMapView.onDestroy();
		mMapView = null;}
		if (mSearch!=null) {
			mSearch.destroy();
			mSearch = null;
		}
	}
	public void onPauseMap(){
		if(mMapView!=null){
			mMapView.onPause();}
	}
	public void onResumeMap(){
		if(mMapView!=null){
			mMapView.onResume();}
	}
}
