/*
 * Lets the user find a store to claim, either in a paged list or on a map. Every query and screen
 * branches on Const.getAPP(): Android_Store uses the store request, models and edit fragment, and
 * any other value uses the auto-parts (acr) ones. Once a location is known, refreshData rebuilds
 * the request from the keyword and city code and wires the pull-to-refresh list, whose page
 * listener keeps the latest loaded page in mStoreList or mAcrStoreList. The first switch to the
 * map seeds the map from that cached page and clears finishRefresh; after that, later list pages
 * and the map's own paging both update the markers. Claiming opens the edit fragment in mode 3,
 * and the add button opens it in mode 2.
 */
package com.ixradex.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.model.base.SearchInView;
import com.ixradex.component.mapview.ExiuBaiduSearchPostionView;
import com.ixradex.component.mapview.GetPageStoreDataListener;
import com.ixradex.component.mapview.IMapdataMode;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.data.DataAutoPartsEditFragment;
import com.ixradex.fragment.data.DataStoreEditFragment;
import com.ixradex.model.acrstore.AcrStoreViewModel;
import com.ixradex.model.acrstore.QueryAcrStoreForClaimRequest;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.QueryStoreForClaimRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;

/**
 * 认领 店铺
 */
public class AccountClaimFragment extends BaseFragment {

	/**
	 * Last location given to refreshData; the map header's search reuses it when it calls
	 * refreshData again.
	 */
	private BDLocation bdLocation;
	/**
	 * Rebuilt by initRequest on each refreshData and before each map page query. Only the request
	 * matching Const.getAPP() is ever set.
	 */
	private QueryStoreForClaimRequest storeReq;
	private QueryAcrStoreForClaimRequest acrStoreReq;
	/**
	 * Starts empty, so requests built before any search carry an empty keyword.
	 */
	private String mKeyword = "";
	private IExiuNetWork exiuNetWork;
	/**
	 * True until the map is first initialized. Once false, it blocks re-initializing the map,
	 * makes each new list page also refresh the map markers, and lets the pause, resume and
	 * destroy callbacks reach the map.
	 */
	private boolean finishRefresh = true;
	
	private ExiuPullToRefresh listView;
	private ExiuBaiduSearchPostionView mapView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.exiu_act_obtainshoplist, null);
		exiuNetWork = ExiuNetWorkFactory.getInstance();

		//初始化视图
		initContentView(v);
		//初始化头部
		initHeaderView(v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//优先使用已有的定位信息，没有则重新定位
		bdLocation = LBSInfo.getInstance().getBdLocation();
		if(bdLocation != null){
			refreshData(bdLocation);
		}else{
			// One-shot locate. The result goes straight to refreshData, which also stores it in
			// bdLocation for later searches.
			LBSHelper.getInstance().startOnceLocate(new LBSHelper.LBSCallBack() {
				@Override
				public void onStartLocate() {
					ToastUtil.showShort(BaseActivity.getActivity(),"开始定位");
				}
				@Override
				public void onReceive(BDLocation result) {
					refreshData(result);
				}
			});
		}
	}
	
	
	private void initHeaderView(View view) {
		final ExiuViewHeader1 headerList = (ExiuViewHeader1)view.findViewById(R.id.head_shoplist);
		final ExiuViewHeader1 headerMap = (ExiuViewHeader1)view.findViewById(R.id.head_maplist);
		
		//顶部列表头部菜单
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ExiuViewHeader1.BACK_ID == v.getId()){
					popStack();
				}else if(ExiuViewHeader1.RIGHT_BTN_ID == v.getId()){					  
					// The list header's right button passes true, which shows the map and its
					// header and hides the list.
					switchListAndMap(headerList, headerMap, true);
				}
			}
		};
		headerList.initView("店铺列表", "地图", 1, listener, BaseActivity.getMainColor());
		  
		//顶部地图头部菜单
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ExiuViewHeader1.BACK_ID == v.getId()){
					popStack();
				}else if(ExiuViewHeader1.SERACH_IMG_ID == v.getId()){//搜索按钮
					EditText sv = (EditText)headerMap.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
					// The keyword is stored before the empty check, so an empty search still
					// clears it for later map page queries, which rebuild their request from
					// mKeyword.
					mKeyword = sv.getText().toString().trim();
					if(TextUtils.isEmpty(mKeyword)){
						ToastUtil.showShort(BaseActivity.getActivity(), "搜索内容不能为空!");
					}else{
						// Rebuilds the requests with the new keyword and re-initializes the list
						// at the last known location.
						refreshData(bdLocation);
					}
				}else if(ExiuViewHeader1.RIGHT_BTN_ID == v.getId()){
					// Passing false shows the list and its header again; the map is left as it is,
					// not cleared or re-initialized.
					switchListAndMap(headerList, headerMap, false);					
				}
			}
		};
		headerMap.initView("请输入你要查询的店名", "列表", 9, listener, BaseActivity.getMainColor());
	}

	private void initContentView(View view) {
		listView = (ExiuPullToRefresh)view.findViewById(R.id.cus_shoplist);
		mapView = (ExiuBaiduSearchPostionView)view.findViewById(R.id.cus_maplist);
		// The map requests its own pages. Each page gets a freshly built request from the current
		// keyword, and the results only redraw markers, never the list.
		mapView.setGetPageStoreDataListener(new GetPageStoreDataListener() {
			@Override
			public void pageGetData(SearchInView searchInView, int mCurrentPageNo) {
				Page page = new Page();
				page.setPageNo(mCurrentPageNo);
				// Map pages hold 10 items each; the page number comes from the map view.
				page.setPageSize(10);
				initRequest(bdLocation);
				if(Const.getAPP() == TerminalSource.Android_Store){//修理站
					ExiuCallBack callBack = new ExiuCallBack() {
						@Override
						public void onSuccess(Object result) {
							Page<StoreViewModel> pagelist = (Page<StoreViewModel>)result;
							// A null page or a null data list shows a toast and leaves the markers
							// unchanged.
							if(pagelist == null || pagelist.getDataList() == null){
								ToastUtil.showShort(BaseActivity.getActivity(), "没有更多数据了");
							}else {
								mapView.refreshMapMarker(pagelist);
							}
						}
					};
					exiuNetWork.queryForClaimStore(page, storeReq, callBack);
				}else{//汽配店
					ExiuCallBack callBack = new ExiuCallBack() {
						@Override
						public void onSuccess(Object result) {
							Page<AcrStoreViewModel> pagelist = (Page<AcrStoreViewModel>)result;
							if(pagelist == null || pagelist.getDataList() == null){
								ToastUtil.showShort(BaseActivity.getActivity(), "没有更多数据了");
							}else {						
								mapView.refreshMapMarker(pagelist);
							}
						}
					};
					exiuNetWork.queryForClaimAcrStore(page, acrStoreReq, callBack);
				}
			}
		});
		//添加店铺
		ImageView addShopBt = (ImageView)view.findViewById(R.id.img_addImage);
		addShopBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Const.getAPP() == TerminalSource.Android_Store){//修理站
					// Fetches the step model for a new store. On failure, a blank model is used
					// with the current user name filled in as the first contact mobile, so the
					// edit screen opens in both outcomes.
					ExiuNetWorkFactory.getInstance().storeGetStep(null, new ExiuCallBack<StoreViewModel>(){
						StoreViewModel model = new StoreViewModel();
						@Override
						public void onSuccess(StoreViewModel result) {
							model = result;
							toAdd();
						}
						@Override
						public void onFailure(ErrorInfo errorInfo) {
							model.setContactMobile1(Const.getUSER().getUserName());
							toAdd();
						}
						// Hands the model to the edit fragment through put() and launches it in
						// mode 2; the claim buttons pass 3 instead.
						private void toAdd(){
							put(DataStoreEditFragment.VIEW_MODEL, model);
							put(DataStoreEditFragment.EDIT_MODE, 2);
							put(DataStoreEditFragment.IPROCESS_DONE, null);
							launch(true, FragmentEnum.DataStoreEditFragment);
						}
					});
				}else{//汽配店
					// Same flow as the repair-station branch, using the auto-parts model and
					// DataAutoPartsEditFragment.
					ExiuNetWorkFactory.getInstance().acrStoreGetStep(null, new ExiuCallBack<AcrStoreViewModel>(){
						AcrStoreViewModel model = new AcrStoreViewModel();
						@Override
						public void onSuccess(AcrStoreViewModel result) {
							model = result;
							toAdd();
						}
						@Override
						public void onFailure(ErrorInfo errorInfo) {
							model.setContactMobile1(Const.getUSER().getUserName());
							toAdd();
						}
						private void toAdd(){
							put(DataAutoPartsEditFragment.VIEW_MODEL, model);
							put(DataAutoPartsEditFragment.EDIT_MODE, 2);
							put(DataAutoPartsEditFragment.IPROCESS_DONE, null);
							launch(true, FragmentEnum.DataAutoPartsEditFragment);
						}
					});
				}
			}
		});
	}
	
	/**
	 * 列表和地图切换
	 * @param headList 列表头
	 * @param headMap 地图头
	 * @param isList 是否为列表
	 */
	private void switchListAndMap(ExiuViewHeader1 headList,ExiuViewHeader1 headMap,boolean isList){
		// When isList is true, the map header and map are shown and the list header and list are
		// hidden; false does the reverse.
		headMap.setVisibility(isList?View.VISIBLE:View.GONE);
		headList.setVisibility(isList?View.GONE:View.VISIBLE);
		mapView.setVisibility(isList?View.VISIBLE:View.GONE);
		listView.setVisibility(!isList?View.VISIBLE:View.GONE);
		// Only the switch to the map initializes it, and the refresh methods themselves skip the
		// work after the first time because they check finishRefresh.
		if(isList){
			if(Const.getAPP() == TerminalSource.Android_Store)
				refreshStoreMap();
			else
				refreshAcrStoreMap();			
		}
	}
	
	
	/**
	 * Builds a new request object on every call for the current app type, filled from mKeyword,
	 * the city code held by LBSInfo, and GisPoint.ToGisPoint() as the user location.
	 */
	private void initRequest(BDLocation bdLocation) {
		if(Const.getAPP() == TerminalSource.Android_Store){//修理站
			storeReq = new QueryStoreForClaimRequest();
			storeReq.setKeyword(mKeyword);
			storeReq.setAreaCode(LBSInfo.getInstance().getExiuCityCode());
			storeReq.setUserLocation(GisPoint.ToGisPoint());
		}else{//配件店
			acrStoreReq = new QueryAcrStoreForClaimRequest();
			acrStoreReq.setKeyword(mKeyword);
			acrStoreReq.setAreaCode(LBSInfo.getInstance().getExiuCityCode());
			acrStoreReq.setUserLocation(GisPoint.ToGisPoint());
		}
	}
	
	/**
	 * 加载数据(页面初始化或者地图定位成功)
	 * @param bdLocation
	 */
	public void refreshData(BDLocation bdLocation){
		this.bdLocation = bdLocation;
		// Must run before the list loader fires, because the loader reads storeReq or acrStoreReq
		// at request time.
		initRequest(bdLocation);
		// Each call, on the first location and on every search, re-initializes the list with a
		// fresh loader and item factory.
		listView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				if(Const.getAPP() == TerminalSource.Android_Store){//修理站
					exiuNetWork.queryForClaimStore(page, storeReq, exiuCallBack);
				}else{//汽配店
					exiuNetWork.queryForClaimAcrStore(page, acrStoreReq, exiuCallBack);
				}
			}
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
				if(Const.getAPP() == TerminalSource.Android_Store){//修理站
					return getStoreShopItem(convertView, object);
				}else{//汽配店
					return getAcrStoreShopItem(convertView, object);
				}
			}
		});
		// Every page the list loads is kept so that the first switch to the map can seed it. The
		// map markers are refreshed as well, but only once the map has been initialized.
		listView.setGetPageListener(new ExiuPullToRefresh.IGetPageListener() {
			@Override
			public void getPage(Page page) {
				if(Const.getAPP() == TerminalSource.Android_Store){//修理站
					Page<StoreViewModel> pagelist = new Page<StoreViewModel>();
					// A null page or data list keeps the previously cached page.
					if(page == null || page.getDataList() == null){
						ToastUtil.showShort(BaseActivity.getActivity(), "没有更多数据了");
					}else {
						mStoreList = page;
						if(!finishRefresh){
							mapView.refreshMapMarker(mStoreList);						
						}
					}
				}else{//汽配店
					Page<AcrStoreViewModel> pagelist = new Page<AcrStoreViewModel>();
					if(page == null || page.getDataList() == null){
						ToastUtil.showShort(BaseActivity.getActivity(), "没有更多数据了");
					}else {
						mAcrStoreList = page;
						if(!finishRefresh){
							mapView.refreshMapMarker(mAcrStoreList);						
						}
					}					
				}
			}
		});
	}

	// 列表项视图
	private View getStoreShopItem(View convertView,Object object) {
		final StoreViewModel storeViewModel = (StoreViewModel) object;
		ViewHolder holder = null;
		// Reuses the recycled row's holder when one exists. The click listener is still set on
		// every bind because a recycled row may now show a different store.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(BaseActivity.getActivity()).inflate(R.layout.exiu_act_shoplistitem, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.tvname);
			holder.receiveButton = (Button) convertView.findViewById(R.id.btreceive);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.nameTextView.setText(storeViewModel.getName());
		// A null or -1 owner id marks the store as unclaimed, with a green button; any other id
		// shows it as claimed, in yellow. For example, owner id 42 shows the claimed text. The
		// click listener below is attached in both cases.
		if(storeViewModel.getStoreOwnerId() == null
				|| storeViewModel.getStoreOwnerId() == -1){
			holder.receiveButton.setText("立即领取");
			holder.receiveButton.setBackgroundResource(R.drawable.selector_btn_green);
		}else{
			holder.receiveButton.setText("已被领取");
			holder.receiveButton.setBackgroundResource(R.drawable.selector_btn_yellow);
		}
		holder.receiveButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Loads the full store by its id and opens the edit fragment in mode 3 with the
				// result.
				exiuNetWork.storeGet(storeViewModel.getStoreId(),new ExiuCallBack<StoreViewModel>(){
					@Override
					public void onSuccess(StoreViewModel result) {
						put(DataStoreEditFragment.VIEW_MODEL, result);
						put(DataStoreEditFragment.EDIT_MODE, 3);
						put(DataStoreEditFragment.IPROCESS_DONE, null);
						launch(true, FragmentEnum.DataStoreEditFragment);
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Kept in the row's tag so that recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder{
		private TextView nameTextView;
		private Button receiveButton;
	}

	// 列表项视图
	private View getAcrStoreShopItem(View convertView,Object object) {
		// Works like getStoreShopItem, but for auto-parts stores: it uses getAcrStoreId and opens
		// DataAutoPartsEditFragment.
		final AcrStoreViewModel acrStoreViewModel = (AcrStoreViewModel) object;
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(BaseActivity.getActivity()).inflate(R.layout.exiu_act_shoplistitem, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.tvname);
			holder.receiveButton = (Button) convertView.findViewById(R.id.btreceive);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.nameTextView.setText(acrStoreViewModel.getName());
		if(acrStoreViewModel.getStoreOwnerId() == null
				|| acrStoreViewModel.getStoreOwnerId() == -1){
			holder.receiveButton.setText("立即领取");
			holder.receiveButton.setBackgroundResource(R.drawable.selector_btn_green);
		}else{
			holder.receiveButton.setText("已被领取");
			holder.receiveButton.setBackgroundResource(R.drawable.selector_btn_yellow);
		}
		holder.receiveButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				exiuNetWork.getAcrStore(acrStoreViewModel.getAcrStoreId(),new ExiuCallBack<AcrStoreViewModel>(){
					@Override
					public void onSuccess(AcrStoreViewModel result) {
						put(DataAutoPartsEditFragment.VIEW_MODEL, result);
						put(DataAutoPartsEditFragment.EDIT_MODE, 3);
						put(DataAutoPartsEditFragment.IPROCESS_DONE, null);
						launch(true, FragmentEnum.DataAutoPartsEditFragment);
					}
				});
			}
		});
		return convertView;
	}
	
	/**
	 * 地图数据加载
	 */
	private void refreshStoreMap(){
		// Runs only once per fragment: finishRefresh is cleared before initView, so later switches
		// to the map keep the existing markers and popup.
		if(finishRefresh){
			// One popup view is inflated and shared by all markers; the listener below refills its
			// fields for whichever marker is chosen.
			View mapItemView = LayoutInflater.from(BaseActivity.getActivity()).inflate(R.layout.exiu_act_maplist, null);
			final TextView text_account_storename = (TextView)mapItemView.findViewById(R.id.text_account_storename);
			final TextView text_account_name = (TextView)mapItemView.findViewById(R.id.text_account_name);
			final TextView text_account_phone = (TextView)mapItemView.findViewById(R.id.text_account_phone);
			final Button btn_obtainshop = (Button) mapItemView.findViewById(R.id.btn_obtainshop);
			finishRefresh = false;
			// Seeds the map with the list's last cached page. If no page has loaded yet, this is
			// the initial empty Page.
			mapView.initView(mStoreList.getDataList(), new ExiuBaiduSearchPostionView.ShowPopModelResultListener() {
				@Override
				public void showPopModelResult(IMapdataMode mode) {
					final StoreViewModel model = (StoreViewModel)mode;
					text_account_storename.setText(model.getName());
					text_account_name.setText(model.getContact());
					text_account_phone.setText(model.Telphone());
					// Same claim rule as the list rows: a null or -1 owner id means unclaimed.
					if(model.getStoreOwnerId() == null 
							|| model.getStoreOwnerId() == -1){
						btn_obtainshop.setText("立即领取");
						btn_obtainshop.setBackgroundResource(R.drawable.selector_btn_green);
					}else{
						btn_obtainshop.setText("已被领取");
						btn_obtainshop.setBackgroundResource(R.drawable.selector_btn_yellow);
					}
					btn_obtainshop.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							exiuNetWork.storeGet(model.getStoreId(),new ExiuCallBack<StoreViewModel>(){
								@Override
								public void onSuccess(StoreViewModel result) {
									put(DataStoreEditFragment.VIEW_MODEL, result);
									put(DataStoreEditFragment.EDIT_MODE, 3);
									put(DataStoreEditFragment.IPROCESS_DONE, null);
									launch(true, FragmentEnum.DataStoreEditFragment);
								}
							});
						}
					});
				}
			}, mapItemView);
		}
	}

	/**
	 * 地图数据加载
	 */
	private void refreshAcrStoreMap(){
		// Auto-parts twin of refreshStoreMap, with the same run-once rule on finishRefresh.
		if(finishRefresh){
			View mapItemView = LayoutInflater.from(BaseActivity.getActivity()).inflate(R.layout.exiu_act_maplist, null);
			final TextView text_account_storename = (TextView)mapItemView.findViewById(R.id.text_account_storename);
			final TextView text_account_name = (TextView)mapItemView.findViewById(R.id.text_account_name);
			final TextView text_account_phone = (TextView)mapItemView.findViewById(R.id.text_account_phone);
			final Button btn_obtainshop = (Button) mapItemView.findViewById(R.id.btn_obtainshop);
			finishRefresh = false;
			mapView.initView(mAcrStoreList.getDataList(), new ExiuBaiduSearchPostionView.ShowPopModelResultListener() {
				@Override
				public void showPopModelResult(IMapdataMode mode) {
					final AcrStoreViewModel model = (AcrStoreViewModel)mode;
					text_account_storename.setText(model.getName());
					text_account_name.setText(model.getContact());
					text_account_phone.setText(model.Telphone());
					if(model.getStoreOwnerId() == null 
							|| model.getStoreOwnerId() == -1){
						btn_obtainshop.setText("立即领取");
						btn_obtainshop.setBackgroundResource(R.drawable.selector_btn_green);
					}else{
						btn_obtainshop.setText("已被领取");
						btn_obtainshop.setBackgroundResource(R.drawable.selector_btn_yellow);
					}
					btn_obtainshop.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							exiuNetWork.getAcrStore(model.getAcrStoreId(),new ExiuCallBack<AcrStoreViewModel>(){
								@Override
								public void onSuccess(AcrStoreViewModel result) {
									put(DataAutoPartsEditFragment.VIEW_MODEL, result);
									put(DataAutoPartsEditFragment.EDIT_MODE, 3);
									put(DataAutoPartsEditFragment.IPROCESS_DONE, null);
									launch(true, FragmentEnum.DataAutoPartsEditFragment);
								}
							});
						}
					});
				}
			}, mapItemView);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lifecycle calls reach the map only after it has been initialized, that is, once
		// finishRefresh is false.
		if(mapView!=null && !finishRefresh)
			mapView.onDestoryMap();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(mapView!=null && !finishRefresh)
			mapView.onResumeMap();
	}
	@Override
	public void onPause() {
		super.onPause();
		if(mapView!=null && !finishRefresh)
			mapView.onPauseMap();
	}

	//列表已加载的分页数据，切换到地图时复用
	private Page<StoreViewModel> mStoreList = new Page<StoreViewModel>();
	/**
	 * Both caches start non-null, so seeding the map before any list page arrives does not
	 * dereference null here. The page listener replaces them whole with each loaded page.
	 */
	private Page<AcrStoreViewModel> mAcrStoreList = new Page<AcrStoreViewModel>();
}
