/*
 * Shows a route on a Baidu map from the device's current location to a destination taken from an
 * IMapdataMode model. The user can switch between transit, driving and walking plans and can open
 * turn-by-turn navigation. After initView, each location fix stores the start point and city and
 * starts a driving search. Each search result is cached in a list for its mode: the first route is
 * drawn, its time and distance fill the bottom fields, and step descriptions are built for a
 * detail dialog. The int searchType (1 transit, 2 driving, 3 walking) decides which cache the
 * drawing, description and binding methods read. The host must forward pause, resume and destroy
 * through onPauseMap, onResumeMap and onDestoryMap.
 */
package com.ixradex.component.mapview;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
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
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.R;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.FromatUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.mapapi.overlayutil.DrivingRouteOverlay;
import com.ixradex.mapapi.overlayutil.TransitRouteOverlay;
import com.ixradex.mapapi.overlayutil.WalkingRouteOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExiuMapRoutePlanView extends LinearLayout {

	private Activity mActivity;
	private MapView mMapView;
	private RadioGroup topRg;
	private RadioButton bus;
	private RadioButton driving;
	private RadioButton walk;
	private ImageButton btnNavi;
	private TextView time;
	private TextView distance;
	private TextView desc;
	// 浏览路线节点相关
	private RoutePlanSearch mSearch = null; // 搜索模块
	/**
	 * Built by initData from the latest location fix and the model's end coordinates. Every later
	 * search reuses them, so they stay null until the first fix arrives.
	 */
	private PlanNode stNode;
	private PlanNode enNode;
	/**
	 * Holds the route currently drawn for each mode. disposeRoutesData builds driving and walking
	 * step lists from these, and viewBindData reads their duration and distance.
	 */
	private TransitRouteLine routeTransit; // 公交路线对象 多路段
	private DrivingRouteLine routeDriving; // 驾车路线对象
	private WalkingRouteLine routeWalking; // 步行路线对象
	private BaiduMap mBaidumap;
	// 地图定位
	private com.baidu.location.LocationClient mLocClient;
	/**
	 * Created at field initialisation, so it exists before startLocate registers it with the
	 * LocationClient.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Description lists for the detail dialog, built once per mode from the route caches. While a
	 * list is non-empty, disposeRoutesData leaves it as it is.
	 */
	private List<TransitDesc> transitData = new ArrayList<TransitDesc>();
	private List<DrivingOrWalkingDesc> drivingDescs = new ArrayList<DrivingOrWalkingDesc>();
	private List<DrivingOrWalkingDesc> walkingDescs = new ArrayList<DrivingOrWalkingDesc>();

	/**
	 * Route caches filled from search results. An empty list makes SearchButtonProcess start a new
	 * search instead of redrawing. clearAllData sets them to null.
	 */
	private List<TransitRouteLine> transitRoutes = new ArrayList<TransitRouteLine>();
	private List<DrivingRouteLine> drivingRoutes = new ArrayList<DrivingRouteLine>();
	private List<WalkingRouteLine> walkingRoutes = new ArrayList<WalkingRouteLine>();

	private LatLng startLatLng;
	private LatLng endLatLng;

	/**
	 * City from the last location fix. Only the transit search uses it, because that query is
	 * limited to a city.
	 */
	private String currentCity;

	public ExiuMapRoutePlanView(Context context) {
		super(context);
	}

	public ExiuMapRoutePlanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** initView 
	 * @param activity  上下文 Activity
	 * @param model     数据模型 实现IMapdataMode 接口
	 * */
	public void initView(Activity activity, IMapdataMode model) {
		// The model is stored before any listener is wired, because the radio listener and
		// initData both check mPathModel for null.
		this.mActivity = activity;
		this.mPathModel = model;
		// Passing this as the root attaches the inflated layout directly to this LinearLayout, so
		// view and this share the same children.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.component_baidumap_route, this);

		// 标头相关
		topRg = (RadioGroup) view.findViewById(R.id.topRg);
		bus = (RadioButton) view.findViewById(R.id.bus);
		driving = (RadioButton) view.findViewById(R.id.driving);
		walk = (RadioButton) view.findViewById(R.id.walk);
		btnNavi = (ImageButton) view.findViewById(R.id.btnNavi);
		mMapView = (MapView) view.findViewById(R.id.myotherbmapView);
		mMapView.showZoomControls(false);
		mBaidumap = mMapView.getMap();

		// 底部默认数据
		time = (TextView) view.findViewById(R.id.time);
		distance = (TextView) view.findViewById(R.id.distance);
		desc = (TextView) view.findViewById(R.id.desc);
		desc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});

		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(new myOnGetRoutePlanResultListener());
		// A tab change runs only when a model is present. It relies on stNode and enNode, which
		// are set only after a location fix has reached initData.
		topRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if (mPathModel != null) {
					SearchButtonProcess(arg1);
				}
			}
		});
		// Location starts last, after mSearch and its listener exist, because the first fix calls
		// initData and that immediately issues a driving search.
		startLocate(); // 开始定位 查找位置
		// 导航
		btnNavi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showWaitDialog("急速加载中...");
				if (BaiduNaviManager.isNaviInited()
						&& BaiduNaviManager.isNaviSoLoadSuccess()) {
					routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
				} else {
					if (initDirs()) {
						initNavi();
					}
				}
			}
		});
	}

	private void startLocate() {
		// Options: GPS on, address lookup on (the city it yields feeds transit search), cache off
		// and high-accuracy mode. bd09ll is the same coordinate type later passed as BD09LL to the
		// navigation nodes.
		mBaidumap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(getContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setIsNeedAddress(true);// 位置
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.disableCache(true); // 禁止缓存
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 配置
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Runs on every delivered location. It rebuilds both plan nodes and restarts a driving search,
	 * whose result is drawn only while searchType is still 2.
	 */
	private void initData() {
		if (mPathModel != null) {
			showWaitDialog("急速检索中...");
			endLatLng = new LatLng(mPathModel.endLatitude(),
					mPathModel.endLongitude());
			// 设置起终点信息
			stNode = PlanNode.withLocation(startLatLng);
			enNode = PlanNode.withLocation(endLatLng);
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
					.to(enNode));

		} else {
			// With no model, no search is made and only a toast is shown.
			ToastUtil.showShort(mActivity, "暂无数据");
		}
	}

	/**
	 * Starts at 2 so that the driving search issued from initData is drawn on first load.
	 */
	private int searchType = 2; // 搜索的类型，在显示时区分 default 为 驾车

	/**
	 * The parameter is the checked radio button id, compared against R.id.bus, driving and walk.
	 * The map is cleared before the branch, so a switch never leaves the previous mode's overlay
	 * drawn.
	 */
	private void SearchButtonProcess(int len) {
		mBaidumap.clear();

		// Each branch sets searchType before searching, because the result callbacks and
		// showRouteOverlay read it to choose a cache. A cached mode is redrawn at index 0 without
		// a new query.
		if (len == R.id.bus) {
			searchType = 1;
			// 公交路线规划
			if (transitRoutes.size() == 0) {
				showWaitDialog("急速检索中...");
				// Exceptions thrown while starting the transit query are caught and printed, so a
				// failed start does not end the tab change.
				try {
					mSearch.transitSearch((new TransitRoutePlanOption())
							.from(stNode)
							.to(enNode)
							.city(currentCity)
							.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showRouteOverlay(0);
				disposeRoutesData();
			}

		} else if (len == R.id.driving) {
			searchType = 2;
			// 驾车
			if (drivingRoutes.size() == 0) {
				showWaitDialog("急速检索中...");
				mSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(stNode).to(enNode));
			} else {
				showRouteOverlay(0);
				disposeRoutesData();
			}
		} else if (len == R.id.walk) {
			searchType = 3;
			// 步行
			if (walkingRoutes.size() == 0) {
				showWaitDialog("急速检索中...");
				mSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(stNode).to(enNode));
			} else {
				showRouteOverlay(0);
				disposeRoutesData();
			}
		}
	}

	// 定制RouteOverly
	private void showRouteOverlay(int index) {
		// The index must be valid for the cache of the current searchType. Callers pass 0 after a
		// search or a list position from the transit dialog. The overlay becomes the marker click
		// listener, then is added and zoomed to fit the route.
		mBaidumap.clear();
		switch (searchType) {
		case 1: // 公交
			routeTransit = transitRoutes.get(index);
			TransitRouteOverlay transitOverlay = new TransitRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(transitOverlay);
			transitOverlay.setData(routeTransit);
			transitOverlay.addToMap();
			transitOverlay.zoomToSpan();
			// The duration is divided by 60 with integer division before formatting, so a value of
			// 754 becomes 12 and 59 becomes 0.
			time.setText(DateUtil.formatTime(routeTransit.getDuration() / 60));
			distance.setText(FromatUtils.formatDis(routeTransit.getDistance()));
			showPopView();
			break;
		case 2: // 驾车
			routeDriving = drivingRoutes.get(index);
			DrivingRouteOverlay drivingOverlay = new DrivingRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(drivingOverlay);
			drivingOverlay.setData(routeDriving);
			drivingOverlay.addToMap();
			drivingOverlay.zoomToSpan();
			time.setText(DateUtil.formatTime(routeDriving.getDuration() / 60));
			distance.setText(FromatUtils.formatDis(routeDriving.getDistance()));
			showPopView();
			break;
		case 3: // 步行
			routeWalking = walkingRoutes.get(index);
			WalkingRouteOverlay walkingOverlay = new WalkingRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(walkingOverlay);
			walkingOverlay.setData(walkingRoutes.get(index));
			walkingOverlay.addToMap();
			walkingOverlay.zoomToSpan();
			time.setText(DateUtil.formatTime(routeWalking.getDuration() / 60));
			distance.setText(FromatUtils.formatDis(routeWalking.getDistance()));
			showPopView();
			break;
		}
	}

	/**
	 * Marks the destination with an info window showing the merchant name at endLatLng. The -65 is
	 * the window's vertical offset. It is called after every overlay is drawn, because
	 * mBaidumap.clear() removes it as well.
	 */
	private void showPopView() {
		View view = View.inflate(mActivity, R.layout.component_baidumap_toute_pop, null);

		TextView tv = (TextView) view.findViewById(R.id.pop_storeName);
		tv.setText(mPathModel.merchantName());

		InfoWindow mInfoWindow = new InfoWindow(view, endLatLng, -65);
		mBaidumap.showInfoWindow(mInfoWindow);

	}

	/**
	 * 根据当前搜索类型整理路线详情列表数据
	 */
	private void disposeRoutesData() {

		// Each case fills its list only when it is empty. After that, if a tab switch in the
		// dialog set isShowDetail, it clears the flag and rebinds the dialog list to the new mode.
		switch (searchType) {
		case 1:
			if (transitData.size() == 0 && transitRoutes.size() != 0) {
				TransitDesc data;
				TransitRouteLine m;
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < transitRoutes.size(); i++) {
					data = new TransitDesc();
					m = transitRoutes.get(i);
					data.stationNmber = m.getAllStep().size();
					data.time = DateUtil.formatTime(m.getDuration() / 60);
					// 查找实际线路
					if (m.getAllStep().size() != 0) {
						// The StringBuffer is reused across routes, so it is emptied before each
						// route's titles are appended.
						sb.setLength(0);
						TransitRouteLine.TransitStep step;
						for (int j = 0; j < m.getAllStep().size(); j++) {
							step = m.getAllStep().get(j);
							if (step.getVehicleInfo() != null) {
								if (sb.length() == 0) {
									sb.append(step.getVehicleInfo().getTitle());
								} else {
									sb.append("—"); // 线路分隔
									sb.append(step.getVehicleInfo().getTitle());
								}
							}
						}
						data.centent = sb.toString();
					}
					// The distance is taken only when there is more than one step. A single-step
					// route keeps the default 0, and a route with no steps also keeps a null text.
					if (m.getAllStep().size() > 1) {
						data.distance = m
								.getAllStep()
								.get(m.getAllStep().size() - 1)
								.getDistance();
					}
					transitData.add(data);
				}
			}
			if (isShowDetail) {
				isShowDetail = !isShowDetail;
				viewBindData();
			}
			break;
		case 2:
			// Built from routeDriving, the route drawn at that moment. Because the list is filled
			// only once, it keeps the steps of the route that was shown when it was first built.
			if (drivingDescs.size() == 0 && routeDriving != null) {
				List<DrivingRouteLine.DrivingStep> steps = routeDriving
						.getAllStep();
				for (int i = 0; i < steps.size(); i++) {
					DrivingOrWalkingDesc data = new DrivingOrWalkingDesc();
					// Each entry keeps the step's entrance location and its instruction text. Only
					// the text is shown by MyAdapter.
					data.nodeLocation = steps.get(i).getEntrance()
							.getLocation();
					data.nodeTitle = steps.get(i).getInstructions();
					drivingDescs.add(data);
				}
			}

			if (isShowDetail) {
				// Inside this branch isShowDetail is true, so the expression evaluates to false
				// and clears the flag before rebinding.
				isShowDetail = !isShowDetail ? true : false;
				viewBindData();
			}
			break;
		case 3:
			if (walkingDescs.size() == 0 && routeWalking != null) {
				List<WalkingRouteLine.WalkingStep> steps = routeWalking
						.getAllStep();
				for (int i = 0; i < steps.size(); i++) {
					DrivingOrWalkingDesc data = new DrivingOrWalkingDesc();
					data.nodeLocation = steps.get(i).getEntrance()
							.getLocation();
					data.nodeTitle = steps.get(i).getInstructions();
					walkingDescs.add(data);
				}
			}

			if (isShowDetail) {
				isShowDetail = !isShowDetail ? true : false;
				viewBindData();
			}
			break;
		}
	}

	private Dialog dialog;
	private MyAdapter myAdapter;

	/**
	 * Builds a new dialog on every call. It wires the header close button, preselects the tab for
	 * the current searchType, and keeps the time row, the two text views and the list as fields so
	 * viewBindData can fill them later.
	 */
	public void showDialog() {
		dialog = new Dialog(mActivity, R.style.Transparent);// 创建自定义样式dialog
		View view = View
				.inflate(mActivity, R.layout.component_baidumap_route_desc, null);
		dialog.setContentView(view);
		ExiuViewHeader1 head = (ExiuViewHeader1) view.findViewById(R.id.head);
		head.initView("路线", null, 0, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		},getResources().getColor(R.color._f4712d));

		// This local shadows the topRg field. Only the dialog's own group gets the listener below.
		RadioGroup topRg = (RadioGroup) view.findViewById(R.id.topRg);
		if (searchType == 1) {
			RadioButton bus = (RadioButton) view.findViewById(R.id.bus);
			bus.setChecked(true);
		} else if (searchType == 2) {
			RadioButton driving = (RadioButton) view.findViewById(R.id.driving);
			driving.setChecked(true);
		} else if (searchType == 3) {
			RadioButton walk = (RadioButton) view.findViewById(R.id.walk);
			walk.setChecked(true);
		}
		// A tab change in the dialog first sets isShowDetail, then checks the matching button of
		// the main view (the fields, not the dialog's buttons). That triggers SearchButtonProcess,
		// which either searches or redraws from cache. Its disposeRoutesData or error path then
		// sees the flag and rebinds this dialog. The flag must be set first, because a cached mode
		// rebinds synchronously.
		topRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				isShowDetail = true;
				if (arg1 == R.id.bus) {
					searchType = 1;
					bus.setChecked(true);
				} else if (arg1 == R.id.driving) {
					searchType = 2;
					driving.setChecked(true);
				} else if (arg1 == R.id.walk) {
					searchType = 3;
					walk.setChecked(true);
				}
			}
		});
		TextView store = (TextView) view.findViewById(R.id.storeAddress);
		// This requires mPathModel to be non-null when the dialog opens.
		store.setText("商家位置:" + mPathModel.endAddress());
		time_distance = (RelativeLayout) view.findViewById(R.id.time_distance);
		timeD = (TextView) view.findViewById(R.id.time);
		distanceD = (TextView) view.findViewById(R.id.distance);

		listView = (ListView) view.findViewById(R.id.lvdesc);
		// On dismiss, the driving/walking adapter and the dialog reference are cleared, so the
		// next open creates a fresh MyAdapter. myTraAdapter is kept.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				myAdapter = null;
				dialog = null;
			}
		});
		viewBindData();
		dialog.show();
	}

	private RelativeLayout time_distance;
	private TextView timeD;
	private TextView distanceD;
	private ListView listView;
	private boolean isShowDetail = false;

	/**
	 * This requires showDialog to have run at least once, since it writes to the views that method
	 * stores. Transit hides the summary row. Driving and walking show their route's duration and
	 * distance and share one MyAdapter, switching its list with setData. When the route for the
	 * mode is null, nothing is bound.
	 */
	private void viewBindData() {
		switch (searchType) {
		case 1:
			time_distance.setVisibility(View.GONE);
			listView.setDividerHeight(0);
			// The adapter is set again even when it already exists, because the list may be
			// showing MyAdapter after a tab switch.
			if (myTraAdapter == null) {
				myTraAdapter = new MyTraAdapter(transitData);
				listView.setAdapter(myTraAdapter);
			} else {
				listView.setAdapter(myTraAdapter);
				myTraAdapter.setData(transitData);
				myTraAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if (routeDriving != null) {
				time_distance.setVisibility(View.VISIBLE);
				listView.setDividerHeight(0);
				timeD.setText(DateUtil.formatTime(routeDriving.getDuration() / 60));
				distanceD.setText(FromatUtils.formatDis(routeDriving.getDistance()));
				if (myAdapter == null) {
					myAdapter = new MyAdapter(drivingDescs);
					listView.setAdapter(myAdapter);
				} else {
					listView.setAdapter(myAdapter);
					myAdapter.setData(drivingDescs);
					myAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 3:
			if (routeWalking != null) {
				time_distance.setVisibility(View.VISIBLE);
				listView.setDividerHeight(0);
				timeD.setText(DateUtil.formatTime(routeWalking.getDuration() / 60));
				distanceD.setText(FromatUtils.formatDis(routeWalking
						.getDistance()));
				if (myAdapter == null) {
					myAdapter = new MyAdapter(walkingDescs);
					listView.setAdapter(myAdapter);
				} else {
					listView.setAdapter(myAdapter);
					myAdapter.setData(walkingDescs);
					myAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	private MyTraAdapter myTraAdapter;

	/**
	 * Holder for one transit row. The field initialiser inflates the row before the constructor
	 * body runs, so convertView already exists when the constructor tags it with this holder.
	 */
	class ViewHolder {

		public ViewHolder() {
			convertView.setTag(this);
		}

		public View convertView = View.inflate(mActivity,
				R.layout.component_baidumap_route_item_tra, null);

		public View getView() {
			return convertView;
		}

		public void setData(final TransitDesc data, final int position) {
			TextView tra_num = (TextView) convertView
					.findViewById(R.id.tra_num);
			TextView tra_desc = (TextView) convertView
					.findViewById(R.id.tra_desc);
			TextView tv_tra_num = (TextView) convertView
					.findViewById(R.id.tv_tra_num);

			tra_num.setText(data.centent);
			tv_tra_num.setText(data.centent);
			// Composes "约{time}|{stations}站|步行{distance}米" from one TransitDesc. For example, time
			// "25分钟", 4 steps and distance 300 give "约25分钟|4站|步行300米".
			tra_desc.setText("约" + data.time + "|" + data.stationNmber + "站|步行"
					+ data.distance + "米");
			// The first row shows the route text in tv_tra_num and hides tra_num, while every
			// other row does the reverse.
			if (position == 0) {
				tv_tra_num.setVisibility(View.VISIBLE);
				tra_num.setVisibility(View.GONE);
			} else {
				tv_tra_num.setVisibility(View.GONE);
				tra_num.setVisibility(View.VISIBLE);
			}

			// Tapping a row draws that transit route by its list position and then closes the
			// dialog. The position indexes transitRoutes, which is the same order transitData was
			// built in.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showRouteOverlay(position);
					dialog.dismiss();
				}
			});
		}

	}

	/**
	 * Ignores null fixes and fixes that arrive after onDestoryMap has set mMapView to null.
	 * Otherwise it records the city and start point and reruns initData.
	 */
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			currentCity = location.getCity();
			startLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			initData();
		}
	}

	/**************************************************************************************************************
	 * 路线规划查询结点回调
	 ***************************************************************************************************************/
	private class myOnGetRoutePlanResultListener implements
			OnGetRoutePlanResultListener {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			// The wait dialog is hidden before any branch, so both failures and successes end it.
			// On a failure or null result, a pending dialog tab switch is cleared and the dialog
			// rebound with the old data before the toast.
			hideWaitDialog();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				if (isShowDetail) {
					isShowDetail = !isShowDetail;
					viewBindData();
				}
				ToastUtil.showShort(mActivity, "抱歉，未找到结果");
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Walking and transit results are cached and drawn at index 0 without checking
				// searchType. Only the tab that started them issues these searches.
				walkingRoutes = result.getRouteLines(); // *** 浏览路线节点相关
				showRouteOverlay(0);
				disposeRoutesData();
			}
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			hideWaitDialog();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				if (isShowDetail) {
					isShowDetail = !isShowDetail;
					viewBindData();
				}
				ToastUtil.showShort(mActivity, "抱歉，未找到结果");
				return;
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				transitRoutes = result.getRouteLines(); // *** 浏览路线节点相关
				showRouteOverlay(0);
				disposeRoutesData();
			}
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			hideWaitDialog();

			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				if (isShowDetail) {
					isShowDetail = !isShowDetail;
					viewBindData();
				}
				ToastUtil.showShort(mActivity, "抱歉，未找到结果");
				return;
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				drivingRoutes = result.getRouteLines(); // *** 浏览路线节点相关
				// The driving result is drawn only while the driving tab is active. Driving
				// searches also come from initData on each location fix, and drawing them would
				// replace a transit or walking overlay the user is viewing.
				if (searchType == 2) {
					showRouteOverlay(0);
					disposeRoutesData();
				}
			}
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {

		}
	}

	// 暂停地图
	public void onPauseMap() {
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	// 销毁地图
	public void onDestoryMap() {
		// The data is cleared and location stopped first, so no further fix restarts a search. The
		// map is then cleared, destroyed and set to null, and the search module destroyed and set
		// to null.
		clearAllData();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mBaidumap != null) {
			mBaidumap.setMyLocationEnabled(false);
			mBaidumap.clear();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
	}

	// 恢复地图
	public void onResumeMap() {
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	// 清楚所有的数据
	private void clearAllData() {
		// Each list is emptied and then set to null, so this is meant to be called only from
		// onDestoryMap at the end of the view's life.
		if (transitRoutes != null) {
			transitRoutes.clear();
			transitRoutes = null;
		}
		if (drivingRoutes != null) {
			drivingRoutes.clear();
			drivingRoutes = null;
		}
		if (walkingRoutes != null) {
			walkingRoutes.clear();
			walkingRoutes = null;
		}

		if (transitData != null) {
			transitData.clear();
			transitData = null;
		}
		if (drivingDescs != null) {
			drivingDescs.clear();
			drivingDescs = null;
		}
		if (walkingDescs != null) {
			walkingDescs.clear();
			walkingDescs = null;
		}
	}

	private class MyTraAdapter extends BaseAdapter {
		private List<TransitDesc> data;

		public MyTraAdapter(List<TransitDesc> data) {
			this.data = data;
		}

		public void setData(List<TransitDesc> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			// getItem returns null, so rows are read straight from data by position in getView.
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder inflates a row. A recycled row returns its holder through the tag set
			// in the ViewHolder constructor.
			if (convertView == null) {
				holder = new ViewHolder();
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setData(data.get(position), position);
			return holder.getView();
		}

	}

	private class MyAdapter extends BaseAdapter {
		List<DrivingOrWalkingDesc> data;

		public MyAdapter(List<DrivingOrWalkingDesc> data) {
			this.data = data;
		}

		public void setData(List<DrivingOrWalkingDesc> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public int getItemViewType(int position) {
			// Maps the first row to type 0, the last to type 2 and the rest to type 1. With 5
			// steps the types are 0,1,1,1,2. A single step is type 0.
			return position == 0 ? 0 : (position == data.size() - 1 ? 2 : 1);
		}

		@Override
		public int getViewTypeCount() {
			// BaseAdapter reports one type by default, so this returns 3, matching the three
			// values getItemViewType produces.
			return super.getViewTypeCount() + 2;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			int type = getItemViewType(position);
			ViewDisHolder holder = null;
			// Each type inflates its own layout, so the first and last steps can look different
			// from the middle ones. All three layouts must contain a tra_desc view for
			// ViewDisHolder.
			switch (type) {
			case 0:
				if (convertView == null) {
					holder = new ViewDisHolder(View.inflate(mActivity,
							R.layout.component_baidumap_route_item_one, null));
				} else {
					holder = (ViewDisHolder) convertView.getTag();
				}
				holder.descrou.setText(data.get(position).nodeTitle);
				break;
			case 1:
				if (convertView == null) {
					holder = new ViewDisHolder(View.inflate(mActivity,
							R.layout.component_baidumap_route_item_rou, null));
				} else {
					holder = (ViewDisHolder) convertView.getTag();
				}
				holder.descrou.setText(data.get(position).nodeTitle);
				break;
			case 2:
				if (convertView == null) {
					holder = new ViewDisHolder(View.inflate(mActivity,
							R.layout.component_baidumap_route_item_three, null));
				} else {
					holder = (ViewDisHolder) convertView.getTag();
				}
				holder.descrou.setText(data.get(position).nodeTitle);
				break;
			}
			// Tapping any step row only closes the dialog; the map is left unchanged.
			holder.getRootView().setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			return holder.getRootView();
		}
	}

	static class ViewDisHolder {

		private View mRootView;
		private TextView descrou;

		/**
		 * Tags the root with this holder so MyAdapter can recover it from a recycled convertView.
		 */
		public ViewDisHolder(View view) {
			this.mRootView = view;
			descrou = (TextView) mRootView.findViewById(R.id.tra_desc);
			mRootView.setTag(this);
		}

		public View getRootView() {
			return mRootView;
		}
	};

	/**
	 * One transit route's summary as built by disposeRoutesData: step count, formatted time,
	 * vehicle titles joined by "—" and the last step's distance.
	 */
	private class TransitDesc {
		public int stationNmber; // 实际上时 经过多少站的意思
		private String time;
		public String centent;
		public int distance; // 步行距离
	}

	private class DrivingOrWalkingDesc {
		public LatLng nodeLocation;
		public String nodeTitle;
	}

	/***************************************************************************************************************
	 * 关于导航的一些设置和适配
	 ***************************************************************************************************************/

	private static final String APP_FOLDER_NAME = "exiumapNavi";
	/**
	 * Bundle key under which the start node is passed to BNGuideActivity.
	 */
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	private String mSDCardPath;
	private String authinfo;

	
	
	/**
	 * Returns true when external storage is mounted and creating the folder did not throw. A
	 * folder that already exists counts as success. mSDCardPath is stored here for initNavi to
	 * use.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		boolean isSuccess = false;
		if (mSDCardPath != null) {
			File f = new File(mSDCardPath, APP_FOLDER_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return isSuccess;
				}
			}
			isSuccess = true;
		}
		return isSuccess;
	}

	private String getSdcardDir() {
		String sp = Environment.getExternalStorageState();
		// "mounted" is the value Environment reports for readable and writable external storage.
		// Any other state yields null.
		if (sp.equalsIgnoreCase("mounted")) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	private void initNavi() {
		
		// This depends on initDirs having set mSDCardPath. initSuccess continues straight into
		// route planning, and initFailed hides the wait dialog that the navigation button opened.
		BaiduNaviManager.getInstance().init(mActivity, mSDCardPath,
				APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						if (0 == status) {
							authinfo = "key校验成功!";
						} else {
							authinfo = "key校验失败, " + msg;
						}
						// The auth toast is posted through runOnUiThread, so it is shown on the
						// main thread whichever thread delivers the result.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								 ToastUtil.showShort(mActivity, authinfo);
							}
						});
					}

					public void initSuccess() {
						 ToastUtil.showShort(mActivity, "导航引擎初始化成功");
						routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
					}

					public void initStart() {
						ToastUtil.showShort(mActivity, "导航引擎初始化开始");
					}

					public void initFailed() {
						ToastUtil.showShort(mActivity, "导航引擎初始化失败");
						hideWaitDialog();
					}
				}, null);
	}

	

	// 当前视图显示的模型数据
	private IMapdataMode mPathModel;


	/**
	 * Without a location fix or a model, it toasts and hides the wait dialog. Otherwise it plans a
	 * two-node route from the current fix to the model's end point. BNRoutePlanNode takes
	 * longitude before latitude, so the arguments are swapped relative to LatLng.
	 */
	private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {
		if (startLatLng == null || mPathModel == null) {
			ToastUtil.showLong(mActivity, "未检索到位置请稍后再试...");
			hideWaitDialog();
			return;
		}
		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;
		sNode = new BNRoutePlanNode(startLatLng.longitude,
				startLatLng.latitude, null, null, coType);
		eNode = new BNRoutePlanNode(mPathModel.endLongitude(),
				mPathModel.endLatitude(), null, null, coType);

		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(mActivity, list,
					1, true, new ExiuRoutePlanListener(sNode));
		}
	}

	/**
	 * Carries the start node into the navigation screen. Both outcomes hide the wait dialog that
	 * the navigation button opened.
	 */
	public class ExiuRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public ExiuRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			hideWaitDialog();
			Intent intent = new Intent(mActivity, BNGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE,
					(BNRoutePlanNode) mBNRoutePlanNode);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		}

		@Override
		public void onRoutePlanFailed() {
			hideWaitDialog();
			ToastUtil.showShort(mActivity, "算路失败");
		}
	}

	
	
	/**
	 * The one progress dialog shared by searches and navigation. It is set to null on hide so the
	 * next show creates a new one.
	 */
	private ProgressDialog _waitDialog;

	// === Dialog management
	public static ProgressDialog getWaitDialog(Context context, String message) {
		ProgressDialog pdialog = new ProgressDialog(context);
		// An empty or null message leaves the dialog without text.
		if (!TextUtils.isEmpty(message)) {
			pdialog.setMessage(message);
		}
		return pdialog;
	}

	public ProgressDialog showWaitDialog(String message) {
		if (_waitDialog == null)
			_waitDialog = getWaitDialog(this.mActivity, message);

		if (_waitDialog != null) {
			// The message is set again so a reused dialog shows the new text.
			_waitDialog.setMessage(message);
			_waitDialog.show();
		}
		return _waitDialog;
	}

	public void hideWaitDialog() {
		if (_waitDialog != null) {
			// Dismiss errors are caught and printed. The dialog is set to null only when dismiss
			// succeeds.
			try {
				_waitDialog.dismiss();
				_waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
