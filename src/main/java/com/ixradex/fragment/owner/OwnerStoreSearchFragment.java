/*
 * Lists stores in a pull-to-refresh list that loads page by page through instance.storeQuery,
 * using one shared QueryStoreForCRequest. The fragment opens in one of three modes: coupon pay
 * search when "OwnerStoreType" is empty, keyword search when "FindStore" is 1, or category
 * browsing with a sort and filter header. Picking an address updates the request's location and
 * area code, then refreshes the list. The header map button swaps the list for OwnerRescueMapView,
 * which shows the stores already loaded and asks the list for more when paged to its end. A local
 * REFRESH_MAPVIEW broadcast, sent when keyword search closes, re-initialises the map. The receiver
 * is registered in onCreateView and removed in onDetach.
 */
package com.ixradex.fragment.owner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.ExiuBaiDuMapSelectAddressCtr;
import com.ixradex.component.mapview.ExiuMapMerchantListView;
import com.ixradex.component.mapview.ExiuPagerView;
import com.ixradex.component.mapview.PageLoadListener;
import com.ixradex.component.sortheader.Exiu2LevelSortView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.store.OwnerStoreMainFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.coupon.UserCouponViewModel;
import com.ixradex.model.enums.EnumStoreCategory;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.QueryStoreForCRequest;
import com.ixradex.model.storelabel.StoreLabelViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.PhoneListUtil;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.SortHeaderUtil;
import com.ixradex.util.StoreHelper;
import com.ixradex.view.OwnerRescueMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OwnerStoreSearchFragment extends BaseFragment {
	/**
	 * Action of the local broadcast. The keyword-mode back button sends it, and every registered
	 * instance of this fragment receives it.
	 */
	public static final String REFRESH_MAPVIEW = "REFRESH_MAPVIEW";
	private ExiuPullToRefresh exiuPullToRefresh;
	private LinearLayout linearLayout;
	private IExiuNetWork instance;
	/**
	 * Store category read from the shared "OwnerStoreType" value. An empty value switches the
	 * fragment to coupon pay search.
	 */
	private String type;
	/**
	 * Decides where a tapped store leads: the pay-store screen when true, the store main screen
	 * otherwise.
	 */
	private boolean isPaySearch;
	private OwnerRescueMapView mMapLayout;
	/**
	 * True while the list is shown and the map is hidden. Toggled by the header map button.
	 */
	private boolean isList = true;
	/**
	 * Stays true until the first switch to the map, so the map data is built by that first switch
	 * only.
	 */
	private boolean isFrist = true;

	// 查找地圖用的變量
	private ExiuMapMerchantListView mBaiduMap;
	private ExiuPagerView iPagerView;
	/**
	 * Last pager position reported by the map. Reset to 0 on each list and map toggle.
	 */
	private int mPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.owner_fragment_store_search,
				null);
		linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		exiuPullToRefresh = (ExiuPullToRefresh) view
				.findViewById(R.id.exiuPullToRefresh1);
		instance = ExiuNetWorkFactory.getInstance();
		type = (String) get("OwnerStoreType");

		// Final and shared by every listener below. The address picker, keyword search and list
		// loads all read or change this same object, so each refresh sends its latest values.
		final QueryStoreForCRequest request = new QueryStoreForCRequest();

		// An empty type means coupon mode. The "Coupon" value must then be present, or
		// getCouponAccountId fails on null.
		if (TextUtils.isEmpty(type)) {
			isPaySearch = true;
			UserCouponViewModel coupon = (UserCouponViewModel) get("Coupon");
			request.setCouponAccountId(coupon.getCouponAccountId());
		} else {
			isPaySearch = false;
			request.setSltCategory(type);
			request.setUserLocation(GisPoint.ToGisPoint());
			request.setAreaCode(LBSInfo.getInstance().getExiuCityCode());

			request.setQueryDistance(99999999);
		}

		ExiuBaiDuMapSelectAddressCtr addressCtr = (ExiuBaiDuMapSelectAddressCtr) view
				.findViewById(R.id.addressoption);

		// Centres the address picker on the device position held by LBSInfo.
		LatLng mLatLng = new LatLng(LBSInfo.getInstance().getLatitude(), LBSInfo
				.getInstance().getLongitude());
		addressCtr.initView(mLatLng, BaseActivity.getMainColor(), LBSInfo.getInstance()
				.getCity(), LBSInfo.getInstance().getAddrStr());
		// The address can only be changed through the picker, not typed.
		addressCtr.setTextEditable(false);

		addressCtr
				.setIctrSelectObject(new ExiuBaiDuMapSelectAddressCtr.IctrSelectObject() {
					@Override
					public void selectBaiduDate(BaiDuData resultBaiDuData) {

						// GisPoint is built with longitude first and latitude second, the reverse
						// of LatLng's field order.
						GisPoint value = new GisPoint(resultBaiDuData
								.getmLatLng().longitude, resultBaiDuData
								.getmLatLng().latitude);

						// Area lookup key is province and city joined by a comma, for example "P"
						// and "C" give "P,C". If no area is found, the request keeps its previous
						// area code.
						Area queryAreaByFullName = DBHelper
								.queryAreaByFullName(resultBaiDuData
										.getProvince()
										+ ","
										+ resultBaiDuData.getCity());
						if (queryAreaByFullName != null) {
							request.setAreaCode(queryAreaByFullName.getCode());
						}

						request.setUserLocation(value);

						// Reloads from the first page with the new location.
						exiuPullToRefresh.refresh();
					}
				});
		// Runs for both modes, so coupon pay search also sends the current device location.
		request.setUserLocation(GisPoint.ToGisPoint());

		final ExiuViewHeader1 header1 = (ExiuViewHeader1) view
				.findViewById(R.id.exiuViewHeader1);

		// "FindStore" 為 1 時以關鍵字搜索模式打開
		Object isFind = get("FindStore");
		// A missing "FindStore" counts as 0. The value goes through String.valueOf before parsing,
		// so both Integer 1 and String "1" select keyword mode. A non-numeric value throws
		// NumberFormatException.
		int findType = Integer.parseInt(isFind == null ? String.valueOf(0)
				: String.valueOf(isFind));
		switch (findType) {
		case 1:
			header1.initView("请输入商家名称或电话号码", "搜索", 6,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == ExiuViewHeader1.BACK_ID) {
								// Going back notifies the fragment beneath so its map is rebuilt.
								// It also hides the keyboard and resets "FindStore" to 0, so the
								// next opening of this fragment is not in keyword mode.
								LocalBroadcastManager.getInstance(
										getActivity()).sendBroadcast(
										new Intent(REFRESH_MAPVIEW));

								CommonUtil.KeyBoard(
										header1.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID),
										false);
								put("FindStore", 0);
								popStack();
							} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
								// Input is trimmed, so whitespace alone counts as empty and only
								// shows a toast.
								String keyWord = ((EditText) header1
										.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID))
										.getText().toString().trim();
								if (TextUtils.isEmpty(keyWord)) {
									ToastUtil.showShort(BaseActivity.getActivity(),
											"请输入搜索内容...");
									return;
								} else {
									// Each submitted search stores the keyword on the shared
									// request and installs a fresh listener, which starts a new
									// load.
									request.setKeyword(keyWord);
									exiuPullToRefresh
											.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

												@Override
												public View getItemView(
														int position,
														View convertView,
														ViewGroup parent,
														Object object) {
													// Hides the keyboard whenever a result row is drawn,
													// so it closes once results appear.
													CommonUtil
															.KeyBoard(
																	header1.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID),
																	false);
													return getCellView(
															position,
															convertView,
															parent, object);
												}

												@Override
												public void getData(Page page,
														ExiuCallBack exiuCallBack) {
													// Keyword search sends an empty FilterSortMap, so no
													// sort or filter is applied.
													instance.storeQuery(page,
															request,
															new FilterSortMap(),
															exiuCallBack);
												}
											});
								}
							}
						}
					}, BaseActivity.getMainColor());

			// Focuses the search box and opens the keyboard right away, so the user can type at
			// once.
			EditText editText = (EditText) header1
					.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();

			CommonUtil.KeyBoard(editText, true);

			// This first listener's getData does nothing, so the list stays empty until a keyword
			// is submitted.
			exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
				@Override
				public View getItemView(int position, View convertView,
						ViewGroup parent, Object object) {
					return getCellView(position, convertView, parent, object);
				}

				@Override
				public void getData(Page page, ExiuCallBack exiuCallBack) {
				}
			});
			// Keyword mode hides the sort and filter header.
			linearLayout.setVisibility(View.GONE);
			break;
		default:
			String title;
			// BeautyCarWash gets a fixed display title. Any other category shows its own type
			// string as the title.
			if (EnumStoreCategory.BeautyCarWash.equals(type)) {
				title = "洗车店";
			} else {
				title = type;
			}
			header1.initView(title, 17, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == ExiuViewHeader1.Ids.Back) {
						popStack();
					} else if (v.getId() == ExiuViewHeader1.Ids.Search) {
						// Debounced by ClickUtil. Clears the map views, sets "FindStore" to 1 and
						// launches a new instance of this fragment in keyword mode.
						if (!ClickUtil.isFastClick()) {
								mMapLayout.removeAllViews();
								put("FindStore", 1);
								launch(true, OwnerStoreSearchFragment.class);
							}
					} else if (v.getId() == ExiuViewHeader1.Ids.Map) {
						mPosition = 0;
						// Before switching, the position is reset and isList flips. The header
						// icon and the visibility of the list, map and sort header all follow the
						// new isList value.
						getListData().isEmpty();
						isList = !isList;
						((ImageView) header1.findViewById(ExiuViewHeader1.Ids.Map))
								.setImageDrawable(isList ? getResources()
										.getDrawable(R.drawable.map_icon_top)
										: getResources().getDrawable(
												R.drawable.list_icon));
						exiuPullToRefresh.setVisibility(isList ? View.VISIBLE
								: View.GONE);
						mMapLayout.setVisibility(isList ? View.GONE
								: View.VISIBLE);
						linearLayout.setVisibility(isList ? View.VISIBLE
								: View.GONE);
						// 加載百度全部商家數據
						if (isFrist && !isList) {
							isFrist = !isFrist ? true : false;
							isMapList();
						}
					}
				}
			}, BaseActivity.getMainColor());

			ImageView viewById = (ImageView) header1.findViewById(ExiuViewHeader1.Ids.Map);
			viewById.setImageResource(R.drawable.map_icon_top);
			// Menu tree for the sort header, built by getAcrStoreMenuItem.
			ExiuListSortHeader.MenuItem storeItem = getAcrStoreMenuItem();
			ExiuListSortHeader storeHeader = new ExiuListSortHeader(storeItem,
					getActivity());

			// Shared with getData below, so a new sort or filter choice applies to the next load.
			final FilterSortMap filterSortMap = new FilterSortMap();
			linearLayout
					.addView(storeHeader.buildHeader(
							new ExiuListSortHeader.IHeaderResultListener() {

								@Override
								public void getResult(
										List<HashMap<String, String>> resultList) {
									// A non-empty result is read as the sort map at index 0 and
									// the filter map at index 1. An empty or null result keeps the
									// previous maps but still refreshes.
									if (resultList != null
											&& !resultList.isEmpty()) {
										filterSortMap.setSortMap(resultList
												.get(0));
										filterSortMap.setFilterMap(resultList
												.get(1));
									}
									exiuPullToRefresh.refresh();
								}
							}, BaseActivity.getMainColor(), SortHeaderUtil
									.getIndicator(getActivity())));

			exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

				@Override
				public View getItemView(int position, View convertView,
						ViewGroup parent, Object object) {
					return getCellView(position, convertView, parent, object);
				}

				@Override
				public void getData(Page page, ExiuCallBack exiuCallBack) {
					instance.storeQuery(page, request, filterSortMap,
							exiuCallBack);
				}
			});
			break;
		}

		// The row position is shifted down by one to index into getItems, so row 1 maps to item 0.
		// Fast repeat taps are ignored.
		exiuPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!ClickUtil.isFastClick()) {
					StoreViewModel store = (StoreViewModel) exiuPullToRefresh.getItems().get(
							position - 1);
					// Pay search passes the whole store model. Otherwise only the store id is
					// passed, after the map views are cleared.
					if (isPaySearch) {
						put(Keys.StoreDetailModel, store);
						launch(true, FragmentEnum.OwnerPayStoreFragment);
					} else {
						mMapLayout.removeAllViews();
						put(OwnerStoreMainFragment.StoreId, store.getStoreId());
						launch(true, OwnerStoreMainFragment.class);
					}
				}
			}
		});
		// 商家縮略地圖↓
		mMapLayout = ((OwnerRescueMapView) view
				.findViewById(R.id.view_rescue_map));

		// 加載自己地理位置data數據
		mMapLayout.initView(this);

		// isList starts true, so the list is visible and the map hidden when the fragment opens.
		exiuPullToRefresh.setVisibility(isList ? View.VISIBLE : View.GONE);
		mMapLayout.setVisibility(isList ? View.GONE : View.VISIBLE);

		// Paired with the unregister call in onDetach, so the receiver lives for as long as the
		// fragment is attached.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				broadcastReceiver, new IntentFilter(REFRESH_MAPVIEW));
		return view;
	}

	/**
	 * Rebuilds the map view. If the map is the visible mode, it also reloads the markers from the
	 * current list items.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != mMapLayout) {
				mMapLayout.initView(OwnerStoreSearchFragment.this);
				if (!isList) {
					isMapList();
				}
			}
		}
	};

	@Override
	public void onDetach() {
		if (broadcastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
		}
		super.onDetach();
	}

	/**
	 * Hands the list's current stores to the map, then hooks the map pager so paging to the end
	 * loads more. mBaiduMap is set here, so the lifecycle forwarding below does nothing until the
	 * map has been shown.
	 */
	private void isMapList() {
		mMapLayout.initMapData(getListData());
		// 實例化 BaiDu Map
		mBaiduMap = (ExiuMapMerchantListView) mMapLayout
				.findViewById(R.id.rescue_map_view);
		iPagerView = mMapLayout.getIPagerView();

		if (null != mBaiduMap) {
			mBaiduMap.setPageLoadMoreListener(new PageLoadListener() {

				@Override
				public void loadMore(final int position) {

					mPosition = position;
					// Only the last page triggers a load. For example, with 10 pages, position 9
					// calls loadMoreAuto and positions 0 to 8 only record mPosition.
					int count = iPagerView.getAdapter().getCount();
					// 翻到最後一頁時才主動回調加載更多.
					if (position == count - 1) {
						exiuPullToRefresh.loadMoreAuto();
						// The success callback receives the loaded Page. Its stores are added as
						// map markers at the position that triggered the load, and empty or null
						// pages add nothing.
						exiuPullToRefresh
								.setLoadSecces(new ExiuPullToRefresh.LoadMoreSecces() {

									@Override
									public void loadSecces(Object result) {
										if (result != null) {
											Page resultPage = (Page) result;
											List<StoreViewModel> listData = resultPage
													.getDataList();

											if (listData != null
													&& !listData.isEmpty()) {
												mMapLayout.refreshMapMarker(
														listData, position);
											}
										}
									}
								});

					}
				}
			});
		}
	}

	/**
	 * Copies the list items into a new typed list, casting each to StoreViewModel. Any item of
	 * another type throws ClassCastException. Callers get a separate list, not the adapter's own.
	 */
	protected List<StoreViewModel> getListData() {
		List<Object> list = exiuPullToRefresh.getItems();

		List<StoreViewModel> result = new ArrayList<StoreViewModel>();

		for (int i = 0; i < list.size(); i++) {
			result.add((StoreViewModel) list.get(i));
		}

		return result;
	}

	/**
	 * Standard view-holder reuse. A new row is inflated and its holder stored as the tag, while a
	 * recycled row takes its holder from the tag. Either way, setData binds the current store.
	 */
	protected View getCellView(int position, View convertView,
			ViewGroup parent, Object object) {
		MyViewHolder<StoreViewModel> holder = null;
		if (convertView == null) {
			holder = new MyViewHolder<StoreViewModel>() {
				private ImageView icon;
				private RatingBarCtrl ratingBar;
				private TextView name;
				private TextView address;

				private TextView distance;
				private LinearLayout layout_2;
				private View invite;

				@Override
				public View getView() {
					View view = View.inflate(BaseActivity.getActivity(),
							R.layout.item_owner_store, null);
					icon = (ImageView) view.findViewById(R.id.icon);
					name = (TextView) view.findViewById(R.id.name);
					ratingBar = (RatingBarCtrl) view.findViewById(R.id.rating);
					address = (TextView) view.findViewById(R.id.address);
					distance = (TextView) view.findViewById(R.id.distance);
					ratingBar.initView(1);
					layout_2 = (LinearLayout) view
							.findViewById(R.id.StoreLabel);
					invite = view.findViewById(R.id.invite);
					return view;
				}

				@Override
				public void setData(final StoreViewModel data, int position,View convertView,ViewGroup parent) {
					// Shows the store's first picture. If there is none, it falls back to a
					// default image chosen by the fragment's category type.
					List<PicStorage> storePic = data.getStorePics();
					ImageViewHelper.displayImage(
							icon,
							PicStoragesHelper
									.getFirstUrlFromPicStorages(storePic),
							StoreHelper.getDefaultResource(type));

					// Storelabels
					List<StoreLabelViewModel> storeLabels = data.getStoreLabels();
					// Required because a recycled row still holds the previous store's label
					// images.
					layout_2.removeAllViews();
					if (!CollectionsHelper.isEmpty(storeLabels)) {
						LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Layout param margins are in pixels, so each label sits 5 px from the one
						// before it.
						layoutparam.leftMargin = 5;
						for (StoreLabelViewModel storeLabelViewModel : storeLabels) {
							ImageView imageView = new ImageView(getContext());
							ImageViewHelper
									.displayImage(
											imageView,
											PicStoragesHelper
													.getFirstUrlFromPicStorages(storeLabelViewModel
															.getPic()), null);
							layout_2.addView(imageView, layoutparam);
						}
					}

					// 邀请好友
					boolean allowInvited = data.isAllowInvited();
					// Tapping the invite button texts the store's phone number with the current
					// user's promotion SMS content.
					if (allowInvited) {
						invite.setVisibility(View.VISIBLE);
						invite.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 发送短信
								String shareMyPromotionSMSContent = Const
										.getUSER()
										.getShareMyPromotionSMSContent();
								String telphone = data.Telphone();
								PhoneListUtil.sendMsg(telphone,
										shareMyPromotionSMSContent);
							}
						});
					} else {
						// Hidden explicitly so a recycled row does not keep another store's invite
						// button.
						invite.setVisibility(View.GONE);
					}

					name.setText(data.getName());

					int score = data.getScore();

					ratingBar.setInputValue(score);

					address.setText(data.getAddress());
					double distanceValue = data.getDistance();
					distance.setText(FormatHelper.formatDistance(distanceValue));
				}
			};
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder<StoreViewModel>) convertView.getTag();
		}
		holder.setData((StoreViewModel) object, position,convertView,parent);
		return convertView;

	}

	/**
	 * Builds the header menu root with three children: sorting by rating and by distance (type 1),
	 * and a two-level filter keyed "district" (type 2).
	 */
	private ExiuListSortHeader.MenuItem getAcrStoreMenuItem() {
		ExiuListSortHeader.MenuItem root = new ExiuListSortHeader.MenuItem();

		List<ExiuListSortHeader.MenuItem> childList = new ArrayList<ExiuListSortHeader.MenuItem>();

		// 默认排序
		ExiuListSortHeader.MenuItem defaultSort = new ExiuListSortHeader.MenuItem();

		// 按好评排序
		ExiuListSortHeader.MenuItem rating = new ExiuListSortHeader.MenuItem();
		rating.setNode("按好评");
		rating.setType(1);
		rating.setKey("rating");
		childList.add(rating);

		// 按距离排序
		ExiuListSortHeader.MenuItem distance = new ExiuListSortHeader.MenuItem();
		distance.setNode("按距离");
		distance.setType(1);
		distance.setKey("distance");
		childList.add(distance);

		// 筛选
		ExiuListSortHeader.MenuItem acrStoreFilter = new ExiuListSortHeader.MenuItem();
		acrStoreFilter.setNode("筛选");
		acrStoreFilter.setType(2);
		acrStoreFilter.setKey("district");
		acrStoreFilter.setDisplayClassName(Exiu2LevelSortView.class);
		// Filter options come from the user's area code. When that code is empty, the LBSInfo city
		// code is used instead.
		acrStoreFilter.setChildList(SortHeaderUtil.getStoreFilter(
				acrStoreFilter,
				TextUtils.isEmpty(Const.getUSER().getAreaCode()) ? LBSInfo
						.getInstance().getExiuCityCode() : Const.getUSER()
						.getAreaCode()));
		childList.add(acrStoreFilter);

		root.setChildList(childList);
		return root;
	}

	/**
	 * Map lifecycle calls are forwarded only once isMapList has found the map view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 清除百度地图.
		if (null != mBaiduMap)
			mBaiduMap.onDestoryMap();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != mBaiduMap)
			mBaiduMap.onPauseMap();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != mBaiduMap)
			mBaiduMap.onResumeMap();
	}

}
