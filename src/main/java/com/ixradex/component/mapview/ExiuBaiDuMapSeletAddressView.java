/*
 * An address-picking map meant to live inside a dialog. initView builds a search header and map,
 * then either centres on the given point or starts device location. Typing asks for suggestions,
 * which fill a list. Picking a suggestion or pressing search geocodes the text and marks the spot.
 * The confirm button reverse-geocodes the current map centre and passes the result to
 * ThrowSelectAddressDateListener. One GeoCoder serves both lookups, with this object receiving
 * geocode, reverse-geocode and suggestion results. onResumeMap, onPauseMap and onDestoryMap
 * forward the host's lifecycle to the MapView, and onDestoryMap also releases the search and
 * location clients.
 */
package com.ixradex.component.mapview;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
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

public class ExiuBaiDuMapSeletAddressView extends LinearLayout implements OnGetGeoCoderResultListener,
        OnGetSuggestionResultListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LatLng mLatLng;
    private EditText etAddressWanted = null;
    private GeoCoder mSearch = null;
    private View mackMap;
    // 声明LocationClient类
    private LocationClient mLocationClient;
    private String mCity;
    /**
     * Only the first location fix recentres the map; later fixes just move the location marker.
     */
    private boolean isFirstLoc = true;
    private MyBDLocationListener mMyBDLocationListener = new MyBDLocationListener();
    private ImageView toMyView;
    /**
     * Latest fix from the location client, null until one arrives; toMyLocation uses it to
     * recentre without a new request.
     */
    private BDLocation mLastLocation;
    private SuggestionSearch mSuggestionSearch = null;// 搜索建议
    private Dialog mDialog;
    private ListView searchListView;
    /**
     * One-shot guard. It is set false just before the text is filled from a chosen suggestion so
     * that change sends no new suggestion request, and the watcher sets it back to true after
     * every change.
     */
    private boolean IsSearch = true;

    /**
     * Called without a null check when a reverse geocode succeeds, so it must be set before the
     * confirm button is pressed.
     */
    ThrowSelectAddressDateListener throwSelectAddressDateListener;

    public ExiuBaiDuMapSeletAddressView(Context context) {
        super(context);
    }

    public ExiuBaiDuMapSeletAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initMap must run before showPoint, which uses mBaiduMap. With a null latLng the device
     * location is requested; otherwise the map just animates to the given point and the location
     * layer stays off.
     */
    public void initView(Dialog dialog, int color, String city, LatLng latLng) {
        mCity = city;
        mDialog = dialog;
        mLatLng = latLng;
        mackMap = LayoutInflater.from(getContext()).inflate(R.layout.component_exiu_select_address, null);
        ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) mackMap.findViewById(R.id.mackhead);
        // The same clickListener serves the header's buttons and the my-location icon, and it
        // tells them apart by view id.
        exiuViewHeader1.initView("请输入你要查询的地址", "确定", 9, clickListener, color);
        mMapView = (MapView) mackMap.findViewById(R.id.commentbmapView);
        mMapView.showZoomControls(false);
        toMyView = (ImageView) mackMap.findViewById(R.id.mypoint);
        toMyView.setOnClickListener(clickListener);
        etAddressWanted = (EditText)exiuViewHeader1.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
        etAddressWanted.addTextChangedListener(myTextWatcher);
        searchListView = (ListView) mackMap.findViewById(R.id.bottom);
        addView(mackMap);
        initMap();

        if (mLatLng == null) {
            startLocate();
        } else {
            showPoint(mLatLng);
        }

    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        // 设置比例尺
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

    }

    /**
     * If a client already exists, it only asks for a fresh fix. Otherwise it creates one,
     * registers the listener and sets GPS, address lookup, bd09ll coordinates, no cache and high
     * accuracy before starting.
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
        option.disableCache(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.requestLocation();

    }

    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any exception from onLocated is caught and printed so it does not escape the
            // location callback.
            try {
                onLocated(location);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void onLocated(BDLocation location) {
        // mMapView is nulled by onDestoryMap, so fixes that arrive after teardown are ignored.
        if (location == null || mMapView == null) {
            return;
        }
        mLastLocation = location;
        // The location marker uses the fix's radius as accuracy and a fixed direction of 100.
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }

    }

    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mypoint) {
                toMyLocation();
            } else if (v.getId() == ExiuViewHeader1.BACK_ID) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } else if (v.getId() == ExiuViewHeader1.SERACH_IMG_ID) {
                // geocode the address typed into the search box
                String address = etAddressWanted.getText().toString();// 获取搜索框内信息
                // An empty search box only shows a toast. Either way the suggestion list is hidden
                // below.
                if (!TextUtils.isEmpty(address)) {
                    GeoCodeOption codeOption = new GeoCodeOption();
                    codeOption.address(address);
                    codeOption.city(mCity);
                    mSearch.geocode(codeOption);
                } else {
                    ToastUtil.showShort(getContext(), "请输入要搜索的地址……");
                }
                searchListView.setVisibility(View.GONE);
            }else if(v.getId() == ExiuViewHeader1.RIGHT_BTN_ID){
            	// reverse-geocode the current map centre
            	LatLng centerPoint = mBaiduMap.getMapStatus().target;
				ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
				reverseGeoCodeOption.location(centerPoint);
				mSearch.reverseGeoCode(reverseGeoCodeOption);
            }
        }
    };

    private void moveToGeoPointLocation(LatLng latLng) {
        if (mBaiduMap == null || latLng == null) {
            return;
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

    }

    /**
     * With no fix yet, this starts or re-requests location. Because isFirstLoc is still true then,
     * the first fix recentres the map.
     */
    private void toMyLocation() {
        if (mLastLocation == null) {
            startLocate();
        } else {
            LatLng latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            moveToGeoPointLocation(latLng);

        }
    }

    /**
     * Unlike moveToGeoPointLocation this has no null checks, so it needs a non-null point and an
     * initialised map.
     */
    private void showPoint(LatLng ll) {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * A new adapter is built for every suggestion batch, and the list is shown even when it is
     * empty.
     */
    private void setAdapter(List<BaiDuData> listStr) {
        SearchListAdapter listAdapter = new SearchListAdapter(getContext(), false);
        listAdapter.setData(listStr);
        searchListView.setVisibility(View.VISIBLE);
        searchListView.setAdapter(listAdapter);
        listAdapter.setGetSearchDateListener(new SearchListAdapter.GetSearchDateListener() {
            @Override
            public void selectSearchAdr(BaiDuData baiDuData) {
                // Clearing IsSearch first keeps the setText below from firing another suggestion
                // request.
                IsSearch = false;
                searchListView.setVisibility(View.GONE);
                etAddressWanted.setText(baiDuData.getAddress());
                GeoCodeOption codeOption = new GeoCodeOption();
                codeOption.address(baiDuData.getAddress());
                codeOption.city(mCity);
                mSearch.geocode(codeOption);

            }
        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // On success, clear removes every overlay, including the previous marker, before the new
        // marker is added; the map jumps there without animation.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showShort(getContext(), "抱歉，未能找到结果");
        } else {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.component_circle)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));

        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            throwSelectAddressDateListener.postAddressData(result);
        } else {
            ToastUtil.showShort(getContext(), "抱歉，未能找到结果");
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Entries with a null key are skipped; a batch where every key is null still shows an
        // empty list.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        List<BaiDuData> listData = new ArrayList<BaiDuData>();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null) {
                BaiDuData baiDuData = new BaiDuData();
                baiDuData.setAddress(info.key);
                baiDuData.setDistrict(info.district);
                listData.add(baiDuData);
            }
        }
        setAdapter(listData);

    }

    private TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A request is sent for each non-empty change except the one right after a suggestion
            // pick. The search is limited to mCity.
            if (s != null && s.length() > 0 && IsSearch) {
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(etAddressWanted.getText().toString()).city(mCity));
            }
            IsSearch = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box hides the suggestion list; stale results already requested can
            // still reopen it.
            if (s != null && s.toString().length() <= 0) {
                searchListView.setVisibility(View.GONE);
            }
        }
    };

    public void setThrowSelectAddressDateListener(ThrowSelectAddressDateListener throwSelectAddressDateListener) {
        this.throwSelectAddressDateListener = throwSelectAddressDateListener;
    }

    public interface ThrowSelectAddressDateListener {
        public void postAddressData(ReverseGeoCodeResult addressData);
    }
	
	/**
	 * mMapView is nulled after destruction, so a second call skips the map and suggestion
	 * teardown. The location client is stopped and dropped so startLocate would create a new one.
	 */
	public void onDestoryMap() {
		if (mMapView != null) {

			mBaiduMap.setMyLocationEnabled(false);
			mMapView.onDestroy();
			mSuggestionSearch.destroy();
			mMapView = null;
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		if (mSearch != null) {
			mSearch.destroy();
		}

	}

	/**
	 * Null-safe, so it does nothing once onDestoryMap has run.
	 */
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
	
}
