/*
 * Searches stores and lists them in a pull-to-refresh list. The header takes a keyword and a city,
 * a spinner picks one of two store categories, and a sort/filter header sits above the list. Each
 * control only edits the shared QueryStoreForCRequest or filterSortMap and then calls refresh. The
 * list's getData callback reads the keyword box and sends the page, request and maps through
 * storeQuery. A one-shot location fix starts in onCreate, and the coordinates read in onCreateView
 * become the request's user location. Tapping a row opens StoreMainFragment with that store's id.
 */
package com.ixradex.fragment.acr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuSpinnerCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.baidumap.BaiduMapHelper;
import com.ixradex.component.sortheader.Exiu2LevelSortView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.database.DBHelper;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.acr.store.StoreMainFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumStoreCategory;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.store.viewmodel.QueryStoreForCRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CityHelper;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AcrStoreQueryFragment extends BaseFragment {

	private ExiuPullToRefresh exiuPullToRefresh;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Starts a single location fix early, giving LBSInfo time to hold coordinates before
		// onCreateView reads them.
		LBSHelper.getInstance().startOnceLocate(null);
	}

	/**
	 * Built in onCreateView and changed by every control; all the callbacks read and write this
	 * one instance.
	 */
	private QueryStoreForCRequest queryStoreForCRequest;
	/**
	 * Turned false by the spinner listener after it ignores its first selection callback.
	 */
	private boolean isFirst = true;
	/**
	 * Sort and filter maps chosen in the list header, sent with every page request.
	 */
	final FilterSortMap filterSortMap = new FilterSortMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.activity_acr_store_layout, null);

		final ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view
				.findViewById(R.id.header);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if(id == ExiuViewHeader1.BACK_ID){
					popStack();
				}else if(id == ExiuViewHeader1.RIGHT_BTN_ID){
					// The search button hides the keyboard before refreshing.
					CommonUtil.hideImm(BaseActivity.getActivity(), exiuViewHeader1);
					exiuPullToRefresh.refresh();
				}
			}
		};
		exiuViewHeader1.initView("请输入关键字","搜索",4,clickListener,getPermanentAreaData());

		TextView city = (TextView) exiuViewHeader1.findViewById(ExiuViewHeader1.SEARCH_CITY_ID);
		//给地区查询编辑框加焦点
		city.setFocusable(true);
		city.requestFocus();

		ExiuSpinnerCtrl serach = (ExiuSpinnerCtrl) exiuViewHeader1
				.findViewById(ExiuViewHeader1.SEARCH_PLANT_ID);
		final EditText text = (EditText) exiuViewHeader1
				.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
		exiuViewHeader1.setOnchangeTextview(new ExiuViewHeader1.onChangeTextview() {

			@Override
			public void getvalues(String keyword) {
				// A name with no matching area leaves the previous area code in the request, but
				// the list still refreshes.
				Area area = DBHelper.queryAreaByName(keyword);
				if (area != null) {
					queryStoreForCRequest.setAreaCode(area.getCode());
				}
				exiuPullToRefresh.refresh();
			}

		});
		exiuPullToRefresh = (ExiuPullToRefresh) view
				.findViewById(R.id.exiuPullToRefresh1);
		LinearLayout acrStorelayout = (LinearLayout) view
				.findViewById(R.id.acr_store_listHead);

		ExiuListSortHeader.MenuItem storeItem = getAcrStoreMenuItem();
		ExiuListSortHeader storeHeader;
		storeHeader = new ExiuListSortHeader(storeItem, getActivity());
		acrStorelayout.addView(storeHeader.buildHeader(
				new ExiuListSortHeader.IHeaderResultListener() {

					@Override
					public void getResult(
							List<HashMap<String, String>> resultList) {
						List<HashMap<String, String>> mSortResultList = resultList;
						if (mSortResultList != null
								&& !mSortResultList.isEmpty()) {
							// Element 0 of the header result becomes the sort map and element 1
							// the filter map. A null or empty result keeps the previous maps and
							// only refreshes.
							filterSortMap.setSortMap(mSortResultList.get(0));
							filterSortMap.setFilterMap(mSortResultList.get(1));
						}
						exiuPullToRefresh.refresh();
					}

				}, BaseActivity.getMainColor(),
				SortHeaderUtil.getIndicator(getActivity())));
		// The category starts as RepairFactory, the same value the spinner maps to position 0.
		queryStoreForCRequest = new QueryStoreForCRequest();
		// 初始化
		queryStoreForCRequest.setSltCategory(EnumStoreCategory.RepairFactory);

		// The GisPoint constructor takes longitude first, then latitude.
		GisPoint geoPoint = new GisPoint(
				LBSInfo.getInstance().getLongitude(), LBSInfo
						.getInstance().getLatitude());
		queryStoreForCRequest.setUserLocation(geoPoint);

		// The city box starts from the user's area name. If it is non-empty and found in the
		// database, its area code filters the query.
		city.setText(CityHelper.getCity(Const.getUSER()
				.getAreaName()));
		String s = city.getText().toString().trim();
		if (!TextUtils.isEmpty(s)) {
			Area area = DBHelper.queryAreaByName(s);
			if (area != null) {
				queryStoreForCRequest.setAreaCode(area.getCode());
			}
		}
		serach.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Android's Spinner reports its initial selection on its own, so that first
				// callback is ignored; it would only refresh with the default category again.
				if (isFirst) {
					isFirst = false;
					return;
				}
				// Position 0 selects RepairFactory, and any other position selects FourS.
				if (position == 0) {
					queryStoreForCRequest
							.setSltCategory(EnumStoreCategory.RepairFactory);
				} else {
					queryStoreForCRequest
							.setSltCategory(EnumStoreCategory.FourS);
				}
				exiuPullToRefresh.refresh();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		exiuPullToRefresh
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The click position is one ahead of the items list, so position 1 maps to
						// the first store.
						Object object = exiuPullToRefresh.getItems().get(
								position - 1);
						com.ixradex.model.store.StoreViewModel storeViewModel = (com.ixradex.model.store.StoreViewModel) object;
						put(StoreMainFragment.StoreId,
								storeViewModel.getStoreId());
						launch(true, StoreMainFragment.class);
					}
				});

		ExiuPullToRefresh.IExiuPullToRefreshListener listener0 = new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
			    // The keyword is read on every page load, so a refresh and each further page both
			    // use the box's current text.
			    queryStoreForCRequest.setKeyword(text
							.getText().toString());
				ExiuNetWorkFactory.getInstance().storeQuery(page,
						queryStoreForCRequest, filterSortMap,
						exiuCallBack);
			}

			@Override
			public View getItemView(int position, View convertView,
					ViewGroup parent, Object object) {
				return getCellView(position, convertView, parent, object);
			}

		};
		exiuPullToRefresh.initView(listener0);
		return view;
	}

	/**
	 * Builds the sort header tree. Rating and distance are type 1 entries, and only the car-owner
	 * app adds a type 2 area entry whose choices come from SortHeaderUtil.getAreas and open in
	 * Exiu2LevelSortView.
	 */
	private ExiuListSortHeader.MenuItem getAcrStoreMenuItem() {
		ExiuListSortHeader.MenuItem root = new ExiuListSortHeader.MenuItem();
		List<ExiuListSortHeader.MenuItem> childList = new ArrayList<ExiuListSortHeader.MenuItem>();
		ExiuListSortHeader.MenuItem child;
		child = new ExiuListSortHeader.MenuItem();
		child = new ExiuListSortHeader.MenuItem();
		child.setNode("按好评");
		child.setType(1);
		child.setKey("rating");
		childList.add(child);

		child = new ExiuListSortHeader.MenuItem();
		child.setNode("按距离");
		child.setType(1);
		child.setKey("distance");
		childList.add(child);
		TerminalSource source = Const.getAPP();
		if (source == TerminalSource.Android_CarOwner) {
			child = new ExiuListSortHeader.MenuItem();
			child.setNode("地区");
			child.setType(2);
			child.setKey("SltAreaCode");
			child.setDisplayClassName(Exiu2LevelSortView.class);
			child.setChildList(SortHeaderUtil.getAreas(child));
			childList.add(child);

		} else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
		}
		root.setChildList(childList);
		return root;
	}

	/**
	 * Uses a view holder: a row is inflated and its views cached in the tag only when convertView
	 * is null. Otherwise the cached holder is reused and only rebound.
	 */
	private View getCellView(int position, View convertView,
			ViewGroup parent, Object object) {
		com.ixradex.model.store.StoreViewModel storeModel = (com.ixradex.model.store.StoreViewModel) object;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(BaseActivity.getActivity(),
					R.layout.storeitem, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.ratingBar = (RatingBarCtrl) convertView
					.findViewById(R.id.rating);
			holder.address = (TextView) convertView
					.findViewById(R.id.address);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<PicStorage> storePic = storeModel.getStorePics();
		String url = PicStoragesHelper
				.getFirstUrlFromPicStorages(storePic);
		ImageViewHelper.displayImage(holder.icon, url,
				R.drawable.sj_unupload);

		holder.name.setText(storeModel.getName());

		int score = storeModel.getScore();
		// The rating bar is initialised with 1 before the store score is set on it.
		holder.ratingBar.initView(1);
		holder.ratingBar.setInputValue(score);
		holder.address.setText(storeModel.getAddress());
		// The distance is truncated, not rounded, to an int before formatting, so 1234.9 becomes
		// 1234.
		int distancs = Double.valueOf(storeModel.getDistance())
				.intValue();
        holder.distance
               .setText(BaiduMapHelper.convertDistanceToStr(distancs));
		return convertView;
	}

	/**
	 * Supplies the area choices passed to the header's initView.
	 */
	private IExiuSelectView.SelectItemModel getPermanentAreaData() {
		return Area.getSelectModel2();
	}

	/**
	 * Caches a row's five child views so getCellView skips findViewById on reused rows.
	 */
	private class ViewHolder {
		public ImageView icon;
		public TextView name;
		public RatingBarCtrl ratingBar;
		public TextView address;
		public TextView distance;
	}
}
