/*
 * Lets the car owner choose a store to pay. The screen has three collapsible sections: recently
 * visited stores, favourite stores and nearby stores, plus a keyword search that opens a dialog
 * with its own store list. Each list is a pull-to-refresh view whose loader calls the shared
 * network client. Choosing a store in any of these lists stores it under Keys.StoreDetailModel,
 * clears "Coupon" and launches OwnerPayStoreFragment. The section headers switch their list
 * between visible and hidden through changeUI, using one flag per section.
 */
package com.ixradex.fragment.owner.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuPullToRefreshListenerImpl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.favorite.QueryFavoriteRequest;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.order.OrderCouponViewModel;
import com.ixradex.model.order.SubmitOrderProductOrCoupon;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.QueryStoreForCRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.StoreVisitedHistory;

import java.util.ArrayList;
import java.util.List;

public class OwnerPaymentStoreFragment extends BaseFragment {
	/**
	 * Each flag is flipped on a header tap before changeUI runs, and the new value decides whether
	 * that list is shown (true) or hidden (false).
	 */
	private boolean recentShow = true;
	private boolean saveShow = true;
	private boolean nearbyShow = true;
	/**
	 * The search box inside the header; its text is read only when the search dialog opens.
	 */
	private EditText editText;
	/**
	 * Set in onCreateView and used by every list loader and by the search dialog, so no loader may
	 * run before it is set.
	 */
	private IExiuNetWork instance;
	protected List<OrderCouponViewModel> coupons = new ArrayList<OrderCouponViewModel>();
	protected List<SubmitOrderProductOrCoupon> products = new ArrayList<SubmitOrderProductOrCoupon>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_pay_store, null);
		ExiuViewHeader1 header = (ExiuViewHeader1) view
				.findViewById(R.id.header);
		// The back button pops this fragment; the right button runs the keyword search in a
		// dialog.
		header.initView("请输入商家", "搜索", 6, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
					showStoreListDialog();
				}
			}
		}, BaseActivity.getMainColor());
		// The search field lives in the header, so it is looked up through the header by its id.
		editText = (EditText) header
				.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
		instance = ExiuNetWorkFactory.getInstance();
		final ExiuPullToRefresh recentListView = (ExiuPullToRefresh) view
				.findViewById(R.id.recentListView);
		recentListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position counts one leading row, so position 1 is items index 0.
						StoreViewModel model = (StoreViewModel) recentListView.getItems().get(
								position - 1);
						OwnerPaymentStoreFragment.this.put(Keys.StoreDetailModel, model);
						// Clearing "Coupon" makes the store screen open without a coupon left over
						// from an earlier visit.
						OwnerPaymentStoreFragment.this.put("Coupon", null);
						OwnerPaymentStoreFragment.this.launch(true, FragmentEnum.OwnerPayStoreFragment);
					}
				});
		final TextView recent = (TextView) view.findViewById(R.id.recent);
		recent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				recentShow = !recentShow;
				changeUI(recent, recentListView, 1, recentShow);
			}
		});
		// The recent list gets a loader only when the visit history has store ids. If the history
		// is empty, initView is never called, so the list never loads anything.
		if (!CollectionsHelper.isEmpty(StoreVisitedHistory.getInstance().get())) {
			final QueryStoreForCRequest queryStoreForCRequest = new QueryStoreForCRequest();
			// The user location and the visited store ids are captured once, when the view is
			// created, and reused for every page.
			queryStoreForCRequest.setUserLocation(GisPoint.ToGisPoint());
			queryStoreForCRequest.setStoreIds(StoreVisitedHistory.getInstance()
					.get());
			recentListView
					.initView(new ExiuPullToRefreshListenerImpl<StoreViewModel>() {

						@Override
						public void getData(Page page,
								ExiuCallBack exiuCallBack) {
							instance.storeQuery(page, queryStoreForCRequest,
									null, exiuCallBack);
						}

						@Override
						public MyViewHolder<StoreViewModel> getHolder() {
							return getCellHolder();
						}
					});
		}
		// The recent section starts hidden.
		recentListView.setVisibility(View.GONE);
		final TextView save = (TextView) view.findViewById(R.id.save);
		final ExiuPullToRefresh saveListView = (ExiuPullToRefresh) view
				.findViewById(R.id.saveListView);
		saveListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						StoreViewModel model = (StoreViewModel) saveListView.getItems().get(
								position - 1);
						OwnerPaymentStoreFragment.this.put(Keys.StoreDetailModel, model);
						OwnerPaymentStoreFragment.this.put("Coupon", null);
						OwnerPaymentStoreFragment.this.launch(true, FragmentEnum.OwnerPayStoreFragment);
					}
				});
		saveListView.setVisibility(View.GONE);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveShow = !saveShow;
				changeUI(save, saveListView, 2, saveShow);
			}
		});
		// The favourites query is built once with the user id and the location at creation time.
		final QueryFavoriteRequest model = new QueryFavoriteRequest();
		model.setUserId(Const.getUSER().getUserId());
		model.setUserLocation(GisPoint.ToGisPoint());
		saveListView
				.initView(new ExiuPullToRefreshListenerImpl<StoreViewModel>() {
					@Override
					public void getData(Page page, ExiuCallBack exiuCallBack) {
						instance.favoriteQueryFavoriteStore(page, model,
								exiuCallBack);
					}

					@Override
					public MyViewHolder<StoreViewModel> getHolder() {
						return getSaveHolder();
					}
				});
		final TextView nearby = (TextView) view.findViewById(R.id.nearby);
		final ExiuPullToRefresh nearbyListView = (ExiuPullToRefresh) view
				.findViewById(R.id.nearbyListView);
		nearbyListView
				.initView(new ExiuPullToRefreshListenerImpl<StoreViewModel>() {

					@Override
					public void getData(Page page, ExiuCallBack exiuCallBack) {
						// A fresh request is built on each load, so the nearby search reads the
						// current location every time, limited to a query distance of 1000.
						QueryStoreForCRequest queryStoreForCRequest = new QueryStoreForCRequest();
						queryStoreForCRequest
								.setUserLocation(GisPoint.ToGisPoint());
						queryStoreForCRequest.setQueryDistance(1000);
						instance.storeQuery(page, queryStoreForCRequest, null,
								exiuCallBack);
					}

					@Override
					public MyViewHolder<StoreViewModel> getHolder() {
						return getCellHolder();
					}
				});
		nearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nearbyShow = !nearbyShow;
				changeUI(nearby, nearbyListView, 3, nearbyShow);
			}
		});
		// The nearby section starts visible, matching nearbyShow's initial true, so the first tap
		// on its header hides it.
		nearbyListView.setVisibility(View.VISIBLE);
		nearbyListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						StoreViewModel model = (StoreViewModel) nearbyListView.getItems().get(
								position - 1);
						OwnerPaymentStoreFragment.this.put(Keys.StoreDetailModel, model);
						OwnerPaymentStoreFragment.this.put("Coupon", null);
						OwnerPaymentStoreFragment.this.launch(true, FragmentEnum.OwnerPayStoreFragment);
					}
				});
		return view;
	}

	/**
	 * 显示按关键字搜索的商家列表
	 */
	@SuppressWarnings("deprecation")
	protected void showStoreListDialog() {
		@SuppressWarnings("deprecation")
		final Dialog dialog = new Dialog(BaseActivity.getActivity(),
				R.style.Transparent);
		@SuppressLint("InflateParams")
		View view = View.inflate(BaseActivity.getActivity(),
				R.layout.dialog_owner_pay_store_list, null);
		ExiuViewHeader1 header1 = (ExiuViewHeader1) view
				.findViewById(R.id.header);
		header1.initView("商家列表", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());
		final ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view
				.findViewById(R.id.listView);
		final QueryStoreForCRequest queryStoreForCRequest = new QueryStoreForCRequest();
		queryStoreForCRequest.setUserLocation(GisPoint.ToGisPoint());
		queryStoreForCRequest.setKeyword(editText.getText().toString());
		String areaCode = Const.getUSER().getAreaCode();
		// An empty or null user area code falls back to the city code from the location service.
		if (TextUtils.isEmpty(areaCode)) {
			areaCode = LBSInfo.getInstance().getExiuCityCode();
		}
		queryStoreForCRequest.setAreaCode(areaCode);
		exiuPullToRefresh
				.initView(new ExiuPullToRefreshListenerImpl<StoreViewModel>() {
					@Override
					public void getData(Page page, ExiuCallBack exiuCallBack) {
						instance.storeQuery(page, queryStoreForCRequest, null,
								exiuCallBack);
					}

					@Override
					public MyViewHolder<StoreViewModel> getHolder() {
						return getCellHolder();
					}
				});
		exiuPullToRefresh
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						StoreViewModel model = (StoreViewModel) exiuPullToRefresh.getItems()
								.get(position - 1);
						// The dialog is dismissed first, so it does not stay on top of the store
						// screen being launched.
						dialog.dismiss();
						OwnerPaymentStoreFragment.this.put(Keys.StoreDetailModel, model);
						OwnerPaymentStoreFragment.this.put("Coupon", null);
						OwnerPaymentStoreFragment.this.launch(true, FragmentEnum.OwnerPayStoreFragment);
					}
				});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Builds the row holder used by the favourites list; its layout and binding are identical to
	 * getCellHolder.
	 */
	protected MyViewHolder<StoreViewModel> getSaveHolder() {
		return new MyViewHolder<StoreViewModel>() {
			private ImageView icon;
			private TextView name;
			private RatingBarCtrl ratingBar;
			private TextView address;
			private TextView distance;

			@SuppressLint("InflateParams")
			@Override
			public View getView() {
				View view = View.inflate(BaseActivity.getActivity(),
						R.layout.storeitem, null);
				icon = (ImageView) view.findViewById(R.id.icon);
				name = (TextView) view.findViewById(R.id.name);
				ratingBar = (RatingBarCtrl) view.findViewById(R.id.rating);
				address = (TextView) view.findViewById(R.id.address);
				distance = (TextView) view.findViewById(R.id.distance);
				ratingBar.initView(1);
				return view;
			}

			@Override
			public void setData(StoreViewModel data, int position,
					View convertView, ViewGroup parent) {
				List<PicStorage> storePic = data.getStorePics();
				ImageViewHelper
						.displayImage(icon, PicStoragesHelper
								.getFirstUrlFromPicStorages(storePic),
								R.drawable.sj_unupload);
				name.setText(data.getName());
				int score = data.getScore();
				ratingBar.setInputValue(score);
				address.setText(data.getAddress());
				double distanceValue = data.getDistance();
				// The distance is a double, so a value of 350 is shown as "350.0m".
				distance.setText(distanceValue + "m");
			}
		};
	}

	@SuppressLint("InflateParams")
	private MyViewHolder<StoreViewModel> getCellHolder() {
		return new MyViewHolder<StoreViewModel>() {
			private ImageView icon;
			private TextView name;
			private RatingBarCtrl ratingBar;
			private TextView address;
			private TextView distance;

			@SuppressLint("InflateParams")
			@Override
			public View getView() {
				View view = View.inflate(BaseActivity.getActivity(),
						R.layout.storeitem, null);
				icon = (ImageView) view.findViewById(R.id.icon);
				name = (TextView) view.findViewById(R.id.name);
				ratingBar = (RatingBarCtrl) view.findViewById(R.id.rating);
				address = (TextView) view.findViewById(R.id.address);
				distance = (TextView) view.findViewById(R.id.distance);
				ratingBar.initView(1);
				return view;
			}

			@Override
			public void setData(StoreViewModel data, int position,
					View convertView, ViewGroup parent) {
				List<PicStorage> storePic = data.getStorePics();
				ImageViewHelper
						.displayImage(icon, PicStoragesHelper
								.getFirstUrlFromPicStorages(storePic),
								R.drawable.sj_unupload);
				name.setText(data.getName());
				int score = data.getScore();
				ratingBar.setInputValue(score);
				address.setText(data.getAddress());
				double distanceValue = data.getDistance();
				distance.setText(distanceValue + "m");
			}
		};
	}

	/**
	 * Shows or hides one section's list and redraws its header. The left icon depends on the
	 * section (1 recent, 2 favourites, 3 nearby), and the right arrow points up when the list is
	 * shown and down when it is hidden. index must be 1, 2 or 3; any other value leaves left null,
	 * and the setBounds call below then throws.
	 */
	protected void changeUI(TextView recent, ExiuPullToRefresh recentListView,
			int index, boolean isShow) {
		Drawable left = null;
		switch (index) {
		case 1:
			left = getResources().getDrawable(R.drawable.browse);
			break;
		case 2:
			left = getResources().getDrawable(R.drawable.collect);
			break;
		case 3:
			left = getResources().getDrawable(R.drawable.nearby_business);
			break;
		}
		// 这一步必须要做,否则不会显示.
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		Drawable up = getResources().getDrawable(R.drawable.arrow_up);
		// Each arrow needs its bounds set as well, or setCompoundDrawables would not draw it.
		up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
		Drawable down = getResources().getDrawable(R.drawable.arrow_down);
		down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
		if (isShow) {
			recent.setCompoundDrawables(left, null, up, null);
			recentListView.setVisibility(View.VISIBLE);
		} else {
			recent.setCompoundDrawables(left, null, down, null);
			recentListView.setVisibility(View.GONE);
		}
	}

}
