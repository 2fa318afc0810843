/*
 * Lets the merchant pick exactly one recipient for the coupon order and submit it. The TARGET_TYPE
 * value sets the mode: 0 and 1 list car-owner customers under a brand/area sort header, and 2
 * lists other stores. That value also steers the query in sendRequest, the row binding in
 * getItemView and the field the submit button fills. A paged pull-to-refresh list calls
 * sendRequest for data, and rows record the single chosen position and model in mCheckBoxMap and
 * mCurrentModel. A search or a filter change clears that selection before reloading.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.sortheader.Exiu2LevelSortView;
import com.ixradex.component.sortheader.ExiuSingleSortView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.QueryClaimType;
import com.ixradex.model.store.viewmodel.QueryStoreForCRequest;
import com.ixradex.model.storecustomer.QueryStoreCustomerRequest;
import com.ixradex.model.storecustomer.StoreCustomerViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponPushTargetFragment extends BaseFragment implements ICouponConst{

	/**
	 * Must hold an Integer from 0 to 2, matching the VALUE_TARGET_* constants; unboxing in
	 * onCreateView fails if it is missing.
	 */
	public static final String TARGET_TYPE = genkey(CouponPushTargetFragment.class, "target_type");
	public static final String SUBMIT_ORDER_REQUEST = genkey(CouponPushTargetFragment.class, "submit_order_request");

	private int mCurrentType;
	private SubmitOrderRequest mRequest;

	/**
	 * Maps a row position to its checkbox and holds at most one entry, because it is cleared
	 * before each put and before each reload.
	 */
	private HashMap<Integer, View> mCheckBoxMap = new HashMap<Integer, View>();

	private ExiuPullToRefresh mListView;
	private EditText mSearchEt;
	/**
	 * Holds a StoreCustomerViewModel or a StoreViewModel, depending on mCurrentType; null means
	 * nothing is chosen and blocks submit.
	 */
	private Object mCurrentModel;

	/**
	 * Stays null until the sort header reports a result, so the first load is sent without sort or
	 * filter maps.
	 */
	private FilterSortMap mFilterSortMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mCurrentType = (Integer) get(TARGET_TYPE);
		mRequest = (SubmitOrderRequest) get(SUBMIT_ORDER_REQUEST);

		View v = inflater.inflate(R.layout.coupon_push_target, null);

		ExiuViewHeader1 header = (ExiuViewHeader1) v.findViewById(R.id.coupon_header);

		String hintStr = "";

		if(mCurrentType == 0 || mCurrentType == 1){
			hintStr = "\u8bf7\u8f93\u5165\u5ba2\u6237\u624b\u673a\u53f7\u641c\u7d22";

			FrameLayout headercontainer = (FrameLayout) v.findViewById(R.id.coupon_push_target_sort_header_container);
			ExiuListSortHeader.MenuItem item = getMenuItem();

			final ExiuListSortHeader exiuSortHeader = new ExiuListSortHeader(item, getActivity());
			View header2 = exiuSortHeader.buildHeader(	new ExiuListSortHeader.IHeaderResultListener() {
				@Override
				public void getResult(List<HashMap<String, String>> resultList) {
					// Index 0 of the result is taken as the sort map and index 1 as the filter
					// map, so the header must return at least two maps.
					mFilterSortMap = new FilterSortMap();
					mFilterSortMap.setSortMap(resultList.get(0));
					mFilterSortMap.setFilterMap(resultList.get(1));
					// The selection is cleared before reloading because positions from the old
					// results no longer point at the same rows.
					mCheckBoxMap.clear();
					mCurrentModel = null;
					mListView.initView(pullToRefreshListener);
				}
			}, BaseActivity.getMainColor(), SortHeaderUtil.getIndicator(getActivity()));
			headercontainer.addView(header2);
		}else if(mCurrentType == 2){
			hintStr = "\u8bf7\u8f93\u5165\u5546\u5bb6\u540d\u79f0\u5173\u952e\u5b57\u641c\u7d22";
		}

		// Its search box text is read as the keyword on every page request.
		header.initView(hintStr, "\u641c\u7d22", 6, headerBtOnClickListener, BaseActivity.getMainColor());
		mSearchEt = (EditText) header.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);

		mListView = (ExiuPullToRefresh) v.findViewById(R.id.coupon_push_target_listview);

		Button button = (Button) v.findViewById(R.id.coupon_push_target_bt_submit);
		button.setOnClickListener(onClickListener);

		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The first load happens here, after onCreateView has assigned mListView and mSearchEt,
		// which sendRequest reads.
		mListView.initView(pullToRefreshListener);
	}

	View.OnClickListener headerBtOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == ExiuViewHeader1.BACK_ID){
				popStack();
			}else if(id == ExiuViewHeader1.RIGHT_BTN_ID){
				// 搜索按钮
				mCheckBoxMap.clear();
				// Resets the selection the same way a filter change does, so a new keyword starts
				// with nothing picked.
				mCurrentModel = null;
				mListView.initView(pullToRefreshListener);
				CommonUtil.hideImm(BaseActivity.getActivity(), mSearchEt);
			}
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Submit is refused with a toast until a row is checked.
			if(mCurrentModel == null){
				ToastUtil.showShort(BaseActivity.getActivity(), "\u8bf7\u9009\u62e9\u8981\u63a8\u9001\u7684\u76ee\u6807");
				return;
			}

			// The cast follows the mode: owner modes fill the user id and store mode fills the
			// receiving store id. The rest of mRequest stays as the previous screen set it.
			if(mCurrentType == 0 || mCurrentType == 1){
				StoreCustomerViewModel model = (StoreCustomerViewModel) mCurrentModel;
				mRequest.setUserId(model.getUser().getUserId());
			}else if(mCurrentType == 2){
				StoreViewModel model = (StoreViewModel) mCurrentModel;
				mRequest.setRecieveStoreId(model.getStoreId());
			}

			ExiuNetWorkFactory.getInstance().orderSubmit(mRequest, new ExiuCallBack<OrderViewModel>(){
				@Override
				public void onSuccess(OrderViewModel result) {
					// The result screen opens only on success.
					launch(true, FragmentEnum.CouponPushResultFragment);
				}
			});
		}
	};
	ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent,
				Object object) {
			if(mCurrentType == 0 || mCurrentType == 1){
				return getOwernItemView(position, convertView, object);
			}else if(mCurrentType == 2){
				return getStoreItemView(position, convertView, object);
			}
			// No row view for an unexpected type.
			return null;
		}

		@Override
		public void getData(Page page, ExiuCallBack exiuCallBack) {
			sendRequest(page, exiuCallBack);
		}
	};

	private void sendRequest(Page page, ExiuCallBack callBack){
		// The keyword is trimmed, and an empty keyword is never set, so the query then has no text
		// filter.
		String keyword = mSearchEt.getText().toString().trim();
		switch (mCurrentType) {
		// Own customers are scoped to the current store with honoured set to true.
		case VALUE_TARGET_OWNER_MY:
			QueryStoreCustomerRequest myOwnerRequest = new QueryStoreCustomerRequest();
			myOwnerRequest.setStoreId(Const.getSTORE().getStoreId());
			myOwnerRequest.setHonoured(true);
			if(!TextUtils.isEmpty(keyword)){
				myOwnerRequest.setKeyword(keyword);
			}
			ExiuNetWorkFactory.getInstance().storeCustomerQuery(page, myOwnerRequest, callBack, mFilterSortMap);
			break;
		// All owners are queried with no store scope.
		case VALUE_TARGET_OWNER_ALL:
			QueryStoreCustomerRequest allOwnerRequest = new QueryStoreCustomerRequest();
			if(!TextUtils.isEmpty(keyword)){
				allOwnerRequest.setKeyword(keyword);
			}
			ExiuNetWorkFactory.getInstance().storeCustomerQuery(page, allOwnerRequest, callBack, mFilterSortMap);
			break;
		case VALUE_TARGET_SHOP:
			QueryStoreForCRequest shopRequest = new QueryStoreForCRequest();
			// Store mode leaves out the merchant's own store, asks for claim type Claim and passes
			// no filter map.
			List<Integer> excludeStoreIds = new ArrayList<Integer>();
			excludeStoreIds.add(Const.getSTORE().getStoreId());
			shopRequest.setExcludeStoreIds(excludeStoreIds);
			shopRequest.setQueryClaimType(QueryClaimType.Claim);
			if(!TextUtils.isEmpty(keyword)){
				shopRequest.setKeyword(keyword);
			}
			ExiuNetWorkFactory.getInstance().storeQuery(page, shopRequest, null, callBack);
			break;
		default:
			break;
		}
	};

	/**
	 * Builds the sort header tree: a root whose two children are a single-level chooser keyed
	 * SltCarCode and a two-level chooser keyed SltAreaCode. Each child is filled with items from
	 * SortHeaderUtil.
	 */
	private ExiuListSortHeader.MenuItem getMenuItem(){
		ExiuListSortHeader.MenuItem menuItem = new ExiuListSortHeader.MenuItem();
		List<ExiuListSortHeader.MenuItem> list = new ArrayList<ExiuListSortHeader.MenuItem>();

		ExiuListSortHeader.MenuItem item1 = new ExiuListSortHeader.MenuItem();
		item1.setNode("\u54c1\u724c");
		item1.setType(2);
		item1.setKey("SltCarCode");
		item1.setDisplayClassName(ExiuSingleSortView.class);
		List<ExiuListSortHeader.MenuItem> list1 = SortHeaderUtil.getCars(item1);
		item1.setChildList(list1);
		list.add(item1);

		ExiuListSortHeader.MenuItem item2 = new ExiuListSortHeader.MenuItem();
		item2.setNode("\u5730\u533a");
		item2.setType(2);
		item2.setKey("SltAreaCode");
		item2.setDisplayClassName(Exiu2LevelSortView.class);
		List<ExiuListSortHeader.MenuItem> list2 = SortHeaderUtil.getAreas(item2);
		item2.setChildList(list2);
		list.add(item2);

		menuItem.setChildList(list);
		return menuItem;
	}

	private View getOwernItemView(final int position, View convertView, Object object) {
		final StoreCustomerViewModel model = (StoreCustomerViewModel) object;
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = getActivity().getLayoutInflater().inflate(R.layout.coupon_push_target_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.coupon_item_img);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.coupon_item_tv_name);
			viewHolder.tvCar = (TextView) convertView.findViewById(R.id.coupon_item_tv_car);
			viewHolder.tvLoc = (TextView) convertView.findViewById(R.id.coupon_item_tv_loc);
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.coupon_item_checkbox);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind so that it carries this row's position and model,
		// not those of the row the view was recycled from. It is set before setChecked, so
		// restoring a checked row stores the same position and model again.
		viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking a row replaces any earlier choice; the adapter refresh then redraws
				// every row's box from mCheckBoxMap.
				if(isChecked){
					mCheckBoxMap.clear();
					mCheckBoxMap.put(position, buttonView);
					mCurrentModel = model;
				}
				mListView.notifyAdapter();
			}
		});

		// A row shows as checked only if its position is the stored one. Every other recycled
		// row is cleared.
		if(mCheckBoxMap.isEmpty() || !mCheckBoxMap.containsKey(position)){
			viewHolder.cb.setChecked(false);
		}else{
			viewHolder.cb.setChecked(true);
		}

		viewHolder.tvName.setText(model.getUser().getNickName());
		viewHolder.tvCar.setText(model.getUser().getCarCodeName());
		viewHolder.tvLoc.setText(model.getUser().getAreaName());

		// Shows the first picture from the user's head portrait storages, with the given
		// placeholder drawable.
		String imgUrl = ImageViewHelper.getFirstUrlFromPicStorages(model.getUser().getHeadPortrait());
		ImageViewHelper.displayImage(viewHolder.img, imgUrl, R.drawable.rc_ic_pic_hover);
		return convertView;
	}

	/**
	 * Binds a StoreViewModel the same way as an owner row: name, address and first store picture,
	 * with the car line hidden.
	 */
	private View getStoreItemView(final int position, View convertView, Object object) {
		final StoreViewModel model = (StoreViewModel) object;
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = getActivity().getLayoutInflater().inflate(R.layout.coupon_push_target_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.coupon_item_img);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.coupon_item_tv_name);
			viewHolder.tvCar = (TextView) convertView.findViewById(R.id.coupon_item_tv_car);
			viewHolder.tvLoc = (TextView) convertView.findViewById(R.id.coupon_item_tv_loc);
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.coupon_item_checkbox);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					mCheckBoxMap.clear();
					mCheckBoxMap.put(position, buttonView);
					mCurrentModel = model;
				}
				mListView.notifyAdapter();
			}
		});

		// Same single-position rule as owner rows: a recycled row is checked only if its position
		// is the stored key.
		if(mCheckBoxMap.isEmpty() || !mCheckBoxMap.containsKey(position)){
			viewHolder.cb.setChecked(false);
		}else{
			viewHolder.cb.setChecked(true);
		}

		viewHolder.tvName.setText(model.getName());
		viewHolder.tvCar.setVisibility(View.GONE);
		viewHolder.tvLoc.setText(model.getAddress());

		String imgUrl = ImageViewHelper.getFirstUrlFromPicStorages(model.getStorePics());
		ImageViewHelper.displayImage(viewHolder.img, imgUrl, R.drawable.rc_ic_pic_hover);
		return convertView;
	}

	/**
	 * Cached in the row's tag so that recycled rows skip the findViewById lookups.
	 */
	private class  ViewHolder{
		ImageView img;
		TextView tvName;
		TextView tvCar;
		TextView tvLoc;
		CheckBox cb;
	}
}
