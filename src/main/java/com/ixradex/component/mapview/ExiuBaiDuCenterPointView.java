/*
 * Lets the user pick a spot on a Baidu map and get its address. Nothing is built until initView
 * runs. initView inflates the map, zooms to level 17, starts periodic location updates and centres
 * on the first fix. The locate button re-centres on the last fix. The confirm button
 * reverse-geocodes the centre of the visible map and passes a successful result to the
 * ThrowAddressDateListener, otherwise it shows a toast. The host must forward lifecycle calls
 * through onPauseMap, onResumeMap and onDestoryMap.
 */
package com.ixradex.component.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixradex.component.R;
import com.ixradex.component.utils.ToastUtil;

/**
 * 百度地图中心点View
 */
public class ExiuBaiDuCenterPointView extends LinearLayout implements OnGetGeoCoderResultListener {

    private Context mContext;
    ThrowAddressDateListener addressDateListener;
    /**
     * Both constructors only call super. The host must call initView before the map exists.
     */
    public ExiuBaiDuCenterPointView(Context context) {
        super(context);
    }

    public ExiuBaiDuCenterPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives only reverse-geocode results that came back without an error.
     */
    public interface ThrowAddressDateListener {
        void postAddressData(ReverseGeoCodeResult addressData);

    }

    /**
     * Passed to setScanSpan as the repeat interval between location requests.
     */
    private static final int LOCATION_TIME_SPAN = 50000; //更换坐标的间隔时间
    private View view;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Null until the first fix arrives. toMyLocation does nothing until then.
     */
    private BDLocation mLastLocation;
    private MyBDLocationListener mMyBDLocationListener = new MyBDLocationListener();
    /**
     * Only the first fix moves the camera. Later fixes just update the location marker, so they do
     * not undo the user's panning.
     */
    private boolean isFirstLoc = true;
    private BitmapDescriptor markBitmap = BitmapDescriptorFactory.fromResource(R.drawable.component_baidumapview_highlights);
    private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

    /**
     * mBaiduMap must be obtained before startLocate runs, because startLocate enables the location
     * layer on it. The inflated view is attached to this layout only at the end.
     */
    public void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.component_baidumap_center_point, null);
        mMapView = (MapView) view.findViewById(R.id.commentbmapView);
        mMapView.showZoomControls(false);

        ImageView myPointBtn = (ImageView) view.findViewById(R.id.mypoint);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        myPointBtn.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);

        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        startLocate();
        addView(view);
    }


    /**
     * Requests GPS, address details, bd09ll coordinates, high accuracy and no cached fixes.
     * requestLocation after start asks for a fix right away instead of waiting for the first scan
     * interval.
     */
    private void startLocate() {
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(getContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(mMyBDLocationListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");//设置坐标格式
        option.setScanSpan(LOCATION_TIME_SPAN);//定位时间间隔
        option.disableCache(true);//禁止启用缓存定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式设置，我这里设置了高精度模式
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * Catches and prints any exception from handling a fix, so that it does not propagate into the
     * location client.
     */
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            try {
                onLocated(location);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns early on a null fix, or once onDestoryMap has cleared mMapView. The marker direction
     * is fixed at 100.
     */
    private void onLocated(BDLocation location) {
        if (location == null) return;
        if (mMapView == null) return;
        mLastLocation = location;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }
    }

    /**
     * Dispatches by view id. The confirm branch geocodes the centre of the map's current visible
     * bounds, not the user's own location.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mypoint) {
                toMyLocation();
            } else if (v.getId() == R.id.btnConfirm) {
                LatLngBounds latLngBounds = mBaiduMap.getMapStatus().bound;
                LatLng latLng = latLngBounds.getCenter();

                // 反Geo搜索
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(latLng);
                mSearch.reverseGeoCode(reverseGeoCodeOption);
            }
        }
    };

    private void toMyLocation() {
        if (mLastLocation != null) {
            LatLng latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            moveToGeoPointLocation(latLng);
        }
    }

    /**
     * Ignores a null map or a null point.
     */
    private void moveToGeoPointLocation(LatLng latlng) {
        if (mBaiduMap != null && latlng != null) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latlng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
        // Success requires a non-null result whose error is NO_ERROR. Any other outcome gives a
        // short toast instead of a callback.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            addressDateListener.postAddressData(reverseGeoCodeResult);
        } else {
            ToastUtil.showShort(mContext, "抱歉，未能找到结果");
        }
    }

    public void setAddressDateListener(final ThrowAddressDateListener addressDateListener) {
        this.addressDateListener = addressDateListener;
    }

    /**
     * Nulls mMapView after destroying it, so later fixes, pauses and resumes become no-ops. The
     * location client is stopped and dropped as well.
     */
    public void onDestoryMap() {
        if (mMapView != null){
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        }

        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Forwards pause to the MapView. Does nothing after destroy.
     */
    public void onPauseMap() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Forwards resume to the MapView. Does nothing after destroy.
     */
    public void onResumeMap() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }
}
