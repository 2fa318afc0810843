/*
 * Shows a pull-to-refresh list of rental car publications that match a request, fetched through
 * the network instance with the current sortMap and the MatchPublishRequest model. onCreateView
 * reads the request passed under "FindRentalModel" and then builds the title bar, sort header,
 * empty-list handling, request model and list. When no request with a publish view model was
 * passed, the screen shows bottom buttons and a "more" menu, and builds a default request for the
 * current day at the current city. Picking a sort or filter in the header, or a hand-over place on
 * the map, updates sortMap or the model and refreshes the list. Each row's confirm button can flip
 * isLaunch, which decides whether tapping a row opens the detail screen.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuListSortHeader.MenuItem;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.ExiuBaiDuMapSelectAddressCtr;
import com.ixradex.component.sortheader.ExiuSingleSortView;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.FromatUtils;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumTimeType;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.model.rentalcar.MoreFilterRentalCarPublishModel;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.CityHelper;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.MenuPopupWindow;
import com.ixradex.util.SortHeaderUtil;
import com.ixradex.view.ExiuCombinatorialScreeningView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OwnerRentalMatchFragment extends BaseFragment {

	private ExiuPullToRefresh mListView;
	private LinearLayout mHeader;
	private IExiuNetWork instance;
	private LinearLayout layout_2;
	/**
	 * Labels for the "more" popup; their index order matches the switch cases in initTop.
	 */
	private String[] mMenu = {"服务价格","违约次数","车主评价","认证资料"};
	/**
	 * Request sent with every page fetch; the "More" header node and the map selection callback
	 * also read or replace its publish view model, and row taps pass it on to the detail screen.
	 */
	private MatchPublishRequest model;
	/**
	 * Options for the GearBox header column; each label is also the value written into the filter
	 * map.
	 */
	private String[] mGearBoxs = {
			"档位(不限)",
			"手动",
			"自动"
			};
	/**
	 * Options for the "Menu" sort column; the chosen label text itself becomes the sort value.
	 */
	private String[] mMatchSortType = {"距离排序","时间排序","价格从高到低","价格从低到高"};
	/**
	 * Rebuilt on every header change and read by getData for each page.
	 */
	private FilterSortMap sortMap = new FilterSortMap();
	/**
	 * Starts true and is set by each row's confirm-button listener; while false, row taps do
	 * nothing.
	 */
	private boolean isLaunch = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One-shot location request with no callback; initModel later reads LBSInfo for fallback
		// coordinates and the map position.
		LBSHelper.getInstance().startOnceLocate(null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// May be null or lack a publish view model, in which case initTop picks browse mode and
		// initModel builds a default request.
		model = (MatchPublishRequest) get("FindRentalModel");
		View view = inflater.inflate(R.layout.owner_fragment_rental_match_layout, container, false);
		instance = ExiuNetWorkFactory.getInstance();
		initTop(view);
		initHeader(view);
		// Must run before initModel and initListView, which both use the mListView it assigns.
		initEmptyListView(view);
		initModel(view);
		initListView();
		return view;
	}

	private void initTop(View view) {
		final ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		// Browse mode (no usable request) gets the bottom buttons and a "more" menu; match mode
		// only gets a back button.
		if(model == null || model.getPublishViewModel() == null){
			initBottomView(view);
			header.initView("全民租车*乘客", "更多", 1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (ExiuViewHeader1.BACK_ID == v.getId()) {
						popStack();
					} else if (ExiuViewHeader1.RIGHT_BTN_ID == v.getId()) {

						MenuPopupWindow menuProp = new MenuPopupWindow();
						menuProp.show(header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID), mMenu, new MenuPopupWindow.OnMenuItemClickListener() {
							@Override
							public void onMenuItemClick(int position) {
								// Cases follow mMenu's order; the last three entries put type 5
								// before launching.
								switch (position) {
									case 0:
										launch(true,RentalServicePrice.class);
										break;
									case 1:
										put("type",5);
										launch(true, FragmentEnum.OwnerFaultFragment);
										break;
									case 2:
										put("type",5);
										launch(true, FragmentEnum.OwnerAllReviewFragment);
										break;
									case 3:
										put("type",5);
										launch(true, OwnerCheckDPRFragment.class);
										break;
								}

							}
						});
					}
				}
			},getResources().getColor(R.color._f4712d));
		}else{
			header.initView("全民租车*乘客", 0, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popStack();
				}
			},getResources().getColor(R.color._f4712d));

		}
	}

	/**
	 * Sets the empty-list image and a page listener that hides the sort header and the extra
	 * layout once a fetch returns no records; in browse mode initModel removes this listener so
	 * the header stays on empty results.
	 */
	private void initEmptyListView(View view) {
		mListView = (ExiuPullToRefresh) view.findViewById(R.id.listView);
		layout_2 = (LinearLayout) view.findViewById(R.id.layout);
		ImageView view2 = new ImageView(getActivity());
		view2.setImageDrawable(getResources().getDrawable(R.drawable.matching_none));
		mListView.setBlankView(view2);
		mListView.setGetPageListener(new ExiuPullToRefresh.IGetPageListener() {
			@Override
			public void getPage(Page page) {
				if (page == null || page.getRecordCount() == 0) {
					layout_2.setVisibility(View.GONE);
					mHeader.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Each fetch passes the current sortMap and model, so a refresh after changing either uses the
	 * new values.
	 */
	private void initListView() {

		mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public View getItemView(int position, View convertView, ViewGroup arg2, Object t) {
				MyViewHolder<RentalCarPublishViewModel> holder = null;
				// A recycled row already carries its holder in the tag, so views are looked up
				// only once per row.
				if (convertView == null) {
					holder = getHolder();
					convertView = holder.getView();
					convertView.setTag(holder);
				} else {
					holder = (MyViewHolder<RentalCarPublishViewModel>) convertView.getTag();
				}
				holder.setData((RentalCarPublishViewModel) t, position, convertView, arg2);
				return convertView;
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				instance.rentalCarMatchPublish(page, sortMap, model, exiuCallBack);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isLaunch) {
					// List positions run one ahead of getItems(), so the first item is tapped at
					// position 1.
					put("RentalCarDetail", mListView.getItems().get(position - 1));
					put("matchModel", model);
					launch(true, OwnerRentalCarDetailFragment.class);
				}
			}
		});

	}

	/**
	 * Builds a default request in browse mode, fills a missing hand-over location from the current
	 * position, and wires the map picker to replace the hand-over place.
	 */
	private void initModel(View view) {
		if(model == null || model.getPublishViewModel() == null){
			// Without this, an empty result in browse mode would hide the sort header.
			mListView.setGetPageListener(null);
			model = new MatchPublishRequest();
			model.setPublishViewModel(new RentalCarPublishViewModel());
			model.getPublishViewModel().setUserId(Const.getUSER().getUserId());
			model.getPublishViewModel().setHandOverPlace(CityHelper.getCurrent());
			// The default window spans the current day, from 00:00 to 23:50, in yyyy/MM/dd HH:mm
			// form.
			model.getPublishViewModel().setRentalStartDate(DateUtil.formatDate(new Date(), "yyyy/MM/dd 00:00"));
			model.getPublishViewModel().setRentalEndDate(DateUtil.formatDate(new Date(), "yyyy/MM/dd 23:50"));
			
		}
		
		// Only the latitude is checked, but longitude and address are overwritten together with it
		// from the current location.
		if(model.getPublishViewModel().getHandOverPlace().getLat() == null){
			model.getPublishViewModel().getHandOverPlace().setLat(LBSInfo.getInstance().getLatitude());
			model.getPublishViewModel().getHandOverPlace().setLng(LBSInfo.getInstance().getLongitude());
			model.getPublishViewModel().getHandOverPlace().setAddress(LBSInfo.getInstance().getAddrStr());
		}
		
		ExiuBaiDuMapSelectAddressCtr ctr = (ExiuBaiDuMapSelectAddressCtr) view.findViewById(R.id.hand_over_place);
		// The map control starts at the current location, not at the model's hand-over place.
		LatLng mLatLng = new LatLng(LBSInfo.getInstance().getLatitude(), LBSInfo.getInstance().getLongitude());
		ctr.initView(mLatLng, BaseActivity.getMainColor(), LBSInfo.getInstance().getCity(), LBSInfo.getInstance().getAddrStr());
		ctr.setTextEditable(false);
		ctr.setIctrSelectObject(new ExiuBaiDuMapSelectAddressCtr.IctrSelectObject() {

			@Override
			public void selectBaiduDate(BaiDuData resultBaiDuData) {
				GeoLocationViewModel temp=new GeoLocationViewModel();
				temp.setAddress(resultBaiDuData.getAddress());
				// Area code is "province,city"; a province "P" and city "C" give "P,C".
				temp.setSltAreaCode(resultBaiDuData.getProvince()+","+resultBaiDuData.getCity());
				temp.setLat(resultBaiDuData.getmLatLng().latitude);
				temp.setLng(resultBaiDuData.getmLatLng().longitude);
				// Replacing the hand-over place and refreshing makes the next fetch match around
				// the picked point.
				model.getPublishViewModel().setHandOverPlace(temp);
				mListView.refresh();
			}

		});
		

	}

	/**
	 * Shown only in browse mode; both buttons go through the qualification check before opening
	 * their screen.
	 */
	private void initBottomView(View view) {
		view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		
		Button releaseRoute = (Button) view.findViewById(R.id.releaseRoute);
		Button myorder = (Button) view.findViewById(R.id.myorder);
		releaseRoute.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerMyRentalFragment, "租车消费者", OwnerRentalMatchFragment.this);
			}
		});
		myorder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 5 is put before the order center is opened, as with the menu entries.
				put("type",5);
				CheckDPRUtils.CheckQualification(FragmentEnum.RentalCarOrderCenterFragment, "租车消费者", OwnerRentalMatchFragment.this);
			}
		});
		
		
	}

	/**
	 * Builds the sort/filter header from getRootMenuItem and turns each header result into sortMap
	 * before refreshing.
	 */
	private void initHeader(View view) {
		mHeader = (LinearLayout) view.findViewById(R.id.linearlayout);

		MenuItem rootMenuItem = getRootMenuItem();
		ExiuListSortHeader listHeader = new ExiuListSortHeader(rootMenuItem, getActivity());
		listHeader.setChangeTitle(true);
		mHeader.addView(listHeader.buildHeader(new ExiuListSortHeader.IHeaderResultListener() {
			@Override
			public void getResult(List<HashMap<String, String>> headerResult) {
				HashMap<String, String> filter = new HashMap<String, String>();
				HashMap<String, String> sort = new HashMap<String, String>();

				// The header result at index 1 holds the selections; an empty or null map is
				// replaced so sortMap always gets a map.
				filter = headerResult.get(1);

				if (filter == null || filter.isEmpty()) {
					filter = new HashMap<String, String>();

				} else {

					try {

						if (filter.keySet() == null || filter.keySet().isEmpty()) {

						} else {
							// the "Menu" key is the sort order, everything else stays as a filter
							Set<String> keys = filter.keySet();
							for (String string : keys) {
								if (string != null && string.equals("Menu")) {
									sort.put(string, filter.remove(string));
								}
							}

						}
					} catch (Exception e) {

					}
				}

				// After the split, for example {Menu: "距离排序", GearBox: "手动"} yields a sort map
				// with Menu and a filter map with GearBox.
				sortMap.setFilterMap(filter);
				sortMap.setSortMap(sort);
				mListView.refresh();
			}
		}, BaseActivity.getMainColor(), SortHeaderUtil.getIndicator(getActivity())));

	}

	/**
	 * Builds three header columns: a single-choice sort column keyed "Menu", a single-choice gear
	 * column keyed "GearBox", and a type-3 "More" column whose node wraps the request's publish
	 * view model for the combined screening view.
	 */
	private MenuItem getRootMenuItem() {

		MenuItem rootItem = new MenuItem();
		List<MenuItem> itemList = new ArrayList<MenuItem>();

		MenuItem rootItem1 = new MenuItem();
		MenuItem homeItem1 = new MenuItem();
		homeItem1.setNode("距离排序");
		homeItem1.setType(2);
		homeItem1.setKey("Menu");
		homeItem1.setDisplayClassName(ExiuSingleSortView.class);
		set1NodeChild(homeItem1);
		itemList.add(homeItem1);

		MenuItem homeItem = new MenuItem();
		homeItem.setNode("档位(不限)");
		homeItem.setType(2);
		homeItem.setKey("GearBox");
		homeItem.setDisplayClassName(ExiuSingleSortView.class);
		set2NodeChild(homeItem);
		itemList.add(homeItem);

		MenuItem rootItem3 = new MenuItem();
		MoreFilterRentalCarPublishModel temp=new MoreFilterRentalCarPublishModel();
		// Reads model, so the request must hold a publish view model by the time initHeader runs.
		temp.setModel(model.getPublishViewModel());
		rootItem3.setNode(temp);
		rootItem3.setType(3);
		rootItem3.setKey("More");
		rootItem3.setDisplayClassName(ExiuCombinatorialScreeningView.class);
		itemList.add(rootItem3);

		rootItem.setChildList(itemList);
		return rootItem;
	}

	/**
	 * One child per sort label, each linked back to its parent and using the label as its value.
	 */
	private void set1NodeChild(MenuItem parent) {

		String[] show = mMatchSortType;

		List<MenuItem> items = new ArrayList<MenuItem>();
		for (int i = 0; i < show.length; i++) {
			MenuItem temp = new MenuItem();
			temp.setNode(show[i]);
			temp.setParentItem(parent);
			temp.setValue(show[i]);
			items.add(temp);
		}
		parent.setChildList(items);
	}

	/**
	 * Same construction as set1NodeChild; the "unlimited" entry is an ordinary value like the
	 * others.
	 */
	private void set2NodeChild(MenuItem parent) {

		String[] show = mGearBoxs;

		List<MenuItem> items = new ArrayList<MenuItem>();
		for (int i = 0; i < show.length; i++) {
			MenuItem temp = new MenuItem();
			temp.setNode(show[i]);
			temp.setParentItem(parent);
			temp.setValue(show[i]);
			items.add(temp);
		}
		parent.setChildList(items);
	}

	/**
	 * getView inflates a row and caches its views; setData rebinds every listener and text on each
	 * call because holders are reused across rows.
	 */
	protected MyViewHolder<RentalCarPublishViewModel> getHolder() {
		return new MyViewHolder<RentalCarPublishViewModel>() {
			//头像
			private CircleImageView head;
			//车辆名称
			private TextView name;
			//开始时间
			private TextView fromtime;
			//结束时间
			private TextView totime;
			//交车地点
			private TextView address;
			//智能匹配距离
			private TextView distance;
			//行程
			private TextView schedule;
			//确认
			private ImageView confirm;
			//拨号
			private ImageView call;
			//消息
			private ImageView message;
			//时间布局
			private LinearLayout accuracy;

			@Override
			public View getView() {
				View view = View.inflate(BaseActivity.getActivity(), R.layout.owner_rental_match_item, null);
				head = (CircleImageView) view.findViewById(R.id.head);
				name = (TextView) view.findViewById(R.id.name);
				fromtime = (TextView) view.findViewById(R.id.fromtime);
				totime = (TextView) view.findViewById(R.id.totime);
				address = (TextView) view.findViewById(R.id.address);
				distance = (TextView) view.findViewById(R.id.distance);
				schedule = (TextView) view.findViewById(R.id.schedule);
				confirm = (ImageView) view.findViewById(R.id.confirm);
				call = (ImageView) view.findViewById(R.id.call);
				message = (ImageView) view.findViewById(R.id.contact);
				accuracy = (LinearLayout) view.findViewById(R.id.accuracy);
				return view;
			}

			@Override
			public void setData(final RentalCarPublishViewModel data, int position, View convertView, ViewGroup parent) {

				message.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						// The chat target id is the publisher's user id prefixed with "c_".
						MsgPlugin.ImSupport("c_", "c_" + data.getUserId(), data.getUserId());
					}
				});

				call.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						CommonUtil.dial(BaseActivity.getActivity(), data.getPhone());
					}
				});
				// head
				head.setImageResource(R.drawable.head_portrait_un);

				// The placeholder is set first so a recycled row without pictures does not keep
				// the previous row's image; otherwise the first car picture is loaded.
				List<PicStorage> headPortrait = data.getCarPics();
				String picPath;
				if(headPortrait != null && !headPortrait.isEmpty()){
					picPath = headPortrait.get(0).getPicPath();
					ImageViewHelper.displayImage(head, picPath, Integer.valueOf(R.drawable.head_portrait_un));
				}

				// name
				name.setText(data.getCarCodeName());

				// time
				schedule.setVisibility(View.GONE);
				// Both time views are hidden first, then one is shown per time type; any other
				// type leaves both hidden.
				accuracy.setVisibility(View.GONE);
				if (EnumTimeType.Any.equals(data.getEnumTimeType())) {
					schedule.setVisibility(View.VISIBLE);
					schedule.setText("任意时间");
				} else if (EnumTimeType.Schedule.equals(data.getEnumTimeType())) {
					schedule.setVisibility(View.VISIBLE);
					schedule.setText(data.getRentalScheduleString());
				} else if(EnumTimeType.Specified.equals(data.getEnumTimeType())){
					accuracy.setVisibility(View.VISIBLE);
					// Dashes become slashes and the last three characters are dropped, so a value
					// shaped "YYYY-MM-DD hh:mm:ss" shows as "YYYY/MM/DD hh:mm"; the length is
					// unchanged by the one-for-one replace.
					fromtime.setText(data.getRentalStartDate().replace("-", "/").substring(0, data.getRentalStartDate().length() - 3));
					totime.setText(data.getRentalEndDate().replace("-", "/").substring(0, data.getRentalEndDate().length() - 3));
				}

				// address
				address.setText(data.getHandOverPlace() != null ? data.getHandOverPlace().getAddress() : "未注明");

				// distance
				String dis = FromatUtils.formatDis(data.getDistance());
				distance.setText(dis);
				// The confirm listener gets the row data and type 5, and reports back through
				// DialogLaunchLintener, which sets isLaunch and so gates row taps.
				MyOnclickListener onclickListener = new MyOnclickListener(data, 5, false, OwnerRentalMatchFragment.this);
				onclickListener.setMatchModel(model.getPublishViewModel());
				onclickListener.setDialogLaunchLintener(new MyOnclickListener.DialogLaunchLintener() {
					@Override
					public void isLaunch(boolean islaunch) {
						isLaunch = islaunch;
					}
				});
				confirm.setOnClickListener(onclickListener);
			}
		};
	}
}
