/*
 * Lists the store's coupons from the network in a pull-to-refresh list. mType picks one of two
 * modes, which set the button labels, the request filter, the row layout and the screens the
 * buttons open. Ticking a row's checkbox picks that coupon: mCheckBoxMap and mCurrentModel hold
 * the single selection, and the right button stores it with put before the parent fragment
 * launches a config screen. In push mode, a row with listed coupons offers undo. Undo opens a
 * dialog, sends zero counts for the chosen places, and broadcasts a refresh on success.
 */
package com.ixradex.fragment.mer.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.Share.ShareViewModel;
import com.ixradex.model.coupon.ListOn;
import com.ixradex.model.coupon.ListToRequestModel;
import com.ixradex.model.coupon.StoreCouponListRequest;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.enums.EnumCouponType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.dialog.CouponUndoDialog;

import java.util.HashMap;

public class CouponListFragment extends BaseFragment implements ICouponConst {
	/**
	 * 类型，0：推送；1：兑换
	 */
	private int mType;
	/**
	 * Every screen change here goes through this fragment's launch. Only the two-argument
	 * constructor sets it.
	 */
	private BaseFragment mParentFragment;
	private ExiuPullToRefresh mListView;

	/**
	 * Row text colour for cash coupons, parsed in onCreateView before any row is bound.
	 */
	private int mColorXJ;
	/**
	 * Row text colour for discount coupons.
	 */
	private int mColorYH;
	/**
	 * The chosen coupon, or null when none is chosen. In that case the right button only shows a
	 * toast.
	 */
	private StoreCouponViewModel mCurrentModel;
	/**
	 * Maps a list position to its checked checkbox. It is cleared before each insert, so it holds
	 * at most one entry, and only its keys are read.
	 */
	private HashMap<Integer, View> mCheckBoxMap = new HashMap<Integer, View>();

	/**
	 * Forwarded to the push config screen only on the right button's push path.
	 */
	private boolean isFromCustomer;
	private int customerUserId;
	
	public CouponListFragment() {
		super();
	}

	public CouponListFragment(int type, BaseFragment parentFragment) {
		super();
		mType = type;
		mParentFragment = parentFragment;
	}

	public void setFromCustomer(boolean isFromCustomer) {
		this.isFromCustomer = isFromCustomer;
	}

	public void setCustomerUserId(int customerUserId) {
		this.customerUserId = customerUserId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coupon_list, container, false);
		mListView = (ExiuPullToRefresh) view
				.findViewById(R.id.coupon_list_listview);

		Button btLeft = (Button) view.findViewById(R.id.coupon_list_bt_left);
		Button btRignt = (Button) view.findViewById(R.id.coupon_list_bt_right);
		// Any mType other than 0 or 1 leaves the button texts as the layout sets them.
		if (mType == 0) {
			btLeft.setText("推送记录");
			btRignt.setText("推送");
		} else if (mType == 1) {
			btLeft.setText("兑换记录");
			btRignt.setText("兑换");
		}

		btLeft.setOnClickListener(onClickListener);
		btRignt.setOnClickListener(onClickListener);

		mColorXJ = Color.parseColor("#ee5d5d");
		mColorYH = Color.parseColor("#f18037");
		return view;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Left button opens the record list for the mode. Right button requires a selection,
			// then opens the mode's config screen.
			int id = v.getId();
			if (id == R.id.coupon_list_bt_left) {
				if (mType == 0) {
					mParentFragment
							.launch(true,
									FragmentEnum.CouponPushRecordFragment);
				} else if (mType == 1) {
					mParentFragment.launch(true,
							FragmentEnum.CouponExchangeRecordFragment);
				}
			} else if (id == R.id.coupon_list_bt_right) {
				if (mCurrentModel == null) {
					ToastUtil.showShort(BaseActivity.getActivity(), "请选择券卡");
				} else if (mType == 0) {
					// The selection and customer values are stored under keys before launch, so
					// they are already set when the config screen opens.
					put(CouponPushConfigFragment.STORE_COUPON_VIEW_MODEL,
							mCurrentModel);
					put("fromCustomer", isFromCustomer);
					put("customerUserId", customerUserId);
					mParentFragment.launch(true,
							FragmentEnum.CouponPushConfigFragment);
				} else if (mType == 1) {
					put(CouponExchangeConfigFragment.STORE_COUPON_VIEW_MODEL,
							mCurrentModel);
					mParentFragment.launch(true,
							FragmentEnum.CouponExchangeConfigFragment);
				}
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshView();
	}

	/**
	 * Drops the old selection so a stored position cannot tick a row in freshly loaded data. It
	 * then re-initialises the list. If called before onCreateView, mListView is null and nothing
	 * is reloaded.
	 */
	public void refreshView() {
		mCheckBoxMap.clear();
		mCurrentModel = null;

		if (mListView != null && pullToRefreshListener != null) {
			mListView.initView(pullToRefreshListener);
		}
	}

	/**
	 * Pushes a given coupon directly, skipping the checkbox. It resets the customer values so a
	 * customer push made earlier does not carry over.
	 */
	public void pushCoupon(StoreCouponViewModel model) {
		mCurrentModel = model;
		put(CouponPushConfigFragment.STORE_COUPON_VIEW_MODEL, mCurrentModel);
		put("fromCustomer", false);
		put("customerUserId", null);
		mParentFragment.launch(true, FragmentEnum.CouponPushConfigFragment);
	}

	ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {

		@Override
		public View getItemView(final int position, View convertView,
				ViewGroup parent, Object object) {
			final StoreCouponViewModel model = (StoreCouponViewModel) object;
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.coupon_list_item, null);
				mHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.coupon_list_item_layout);
				mHolder.tvNum = (TextView) convertView
						.findViewById(R.id.coupon_list_item_tv_num);
				mHolder.tvName = (TextView) convertView
						.findViewById(R.id.coupon_list_item_tv_name);
				mHolder.tvPricePre = (TextView) convertView
						.findViewById(R.id.coupon_list_item_tv_price_pre);
				mHolder.tvPrice = (TextView) convertView
						.findViewById(R.id.coupon_list_item_tv_price);
				mHolder.tvType = (TextView) convertView
						.findViewById(R.id.coupon_list_item_tv_type);
				mHolder.tvDesc = (TextView) convertView
						.findViewById(R.id.coupon_list_item_tv_desc);
				mHolder.cb = (CheckBox) convertView
						.findViewById(R.id.coupon_list_item_checkbox);
				mHolder.ivDisplay = (ImageView) convertView
						.findViewById(R.id.coupon_list_item_iv_display);
				mHolder.btnUndo = (Button) convertView
						.findViewById(R.id.coupon_list_item_btn_cancel);
				mHolder.btnShare = (Button) convertView
						.findViewById(R.id.coupon_list_item_btn_share);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			// Push mode counts coupons already listed at the centre and at the store. For example,
			// centre 2 and store 0 gives 2 > 0, so the row shows the listed icon and undo button
			// and hides its checkbox; a listed coupon cannot be picked.
			boolean isDisplayed = false;
			int listCenterCount = 0;
			int listStoreCount = 0;
			if (mType == 0) {
				listCenterCount = model.getListCenterCount();
				listStoreCount = model.getListStoreCount();
				isDisplayed = listCenterCount + listStoreCount > 0;
				mHolder.ivDisplay.setVisibility(isDisplayed ? View.VISIBLE
						: View.GONE);
				mHolder.btnUndo.setVisibility(isDisplayed ? View.VISIBLE
						: View.GONE);
				
				mHolder.btnUndo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Counts are read when clicked, not when bound. For example,
						// describeByCenterCount 3 and listCenterCount 2 give the line "…3 / 5". A
						// place with nothing listed passes null for its line.
						int describeByCenterCount = model.getDescribeByCenterCount();
						int listCenterCount = model.getListCenterCount();
						int describeByStoreCount = model.getDescribeByStoreCount();
						int listStoreCount = model.getListStoreCount();
						
						int centerAllNum = describeByCenterCount + listCenterCount;//中心
						int storeAllNum = describeByStoreCount + listStoreCount;//门店
						
						String msg1 = listCenterCount > 0 ? "领券中心：" + describeByCenterCount + " / " + centerAllNum : null;
						String msg2 = listStoreCount > 0 ? "我的店铺：" + describeByStoreCount + " / " + storeAllNum : null;
						showUndoDialog(model, msg1, msg2);
					}
				});

				mHolder.cb.setVisibility(isDisplayed ? View.GONE : View.VISIBLE);
			} else if (mType == 1) {
				mHolder.ivDisplay.setVisibility(View.GONE);
				mHolder.btnUndo.setVisibility(View.GONE);
				mHolder.cb.setVisibility(View.VISIBLE);
			}

			// Push mode totals available and listed coupons, for example 5 + 2 + 1 = 8. Exchange
			// mode uses the redeemable count alone.
			int couponNum = 0;
			if (mType == 0) {
				couponNum = model.getCurrentAvailableCount() + listCenterCount + listStoreCount;
			} else if (mType == 1) {
				couponNum = model.getRedeemableCount();
			}

			String couponType = model.getCouponDefine().getCouponType();
			// Discount rows show the count and the plain face value. Cash rows hide the count but
			// keep its space (INVISIBLE), and show face value times count: face value 10 with 8
			// coupons shows 80.
			if (couponType.equals(EnumCouponType.Discount)) {
				mHolder.tvPricePre.setTextColor(mColorYH);
				mHolder.tvPrice.setTextColor(mColorYH);
				mHolder.tvType.setTextColor(mColorYH);
				mHolder.tvDesc.setTextColor(mColorYH);

				mHolder.layout
						.setBackgroundResource(R.drawable.coupon_item_bg_yh);
				mHolder.tvNum.setVisibility(View.VISIBLE);
				mHolder.tvNum.setText("券数量 " + couponNum);
				double couponFaceValue = model.getCouponDefine().getCouponFaceValue().doubleValue();
				mHolder.tvPrice.setText(formatDouble(couponFaceValue));
			} else if (couponType.equals(EnumCouponType.Cash)) {
				mHolder.tvPricePre.setTextColor(mColorXJ);
				mHolder.tvPrice.setTextColor(mColorXJ);
				mHolder.tvType.setTextColor(mColorXJ);
				mHolder.tvDesc.setTextColor(mColorXJ);

				mHolder.layout
						.setBackgroundResource(R.drawable.coupon_item_bg_xj);
				mHolder.tvNum.setVisibility(View.INVISIBLE);
				double couponFaceValue = model.getCouponDefine().getCouponFaceValue().doubleValue();
				mHolder.tvPrice.setText(formatDouble(couponFaceValue * couponNum));
			}

			mHolder.tvName.setText(model.getCouponDefine().getCouponName());
			mHolder.tvType.setText(DisplayUtil.showCouponType(model
					.getCouponDefine().getCouponType()));
			mHolder.tvDesc.setText("有效期"
					+ model.getCouponDefine().getPeriodOfValidity() + "天   "
					+ "适用范围: "
					+ model.getCouponDefine().getStoreOrAlliOrAllName() + "\n"
					+ model.getCouponDefine().getCouponDesc());

			// Rebound on every bind, so the listener carries this row's position and model. A
			// check empties the map to keep a single choice and records this coupon. notifyAdapter
			// then redraws so other rows untick. Unchecking leaves mCurrentModel as it was.
			mHolder.cb
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								mCheckBoxMap.clear();
								mCheckBoxMap.put(position, buttonView);
								mCurrentModel = model;
							}
							mListView.notifyAdapter();
						}
					});

			// Rows are recycled, so the checked state is restored from the stored position, whichever
			// checkbox view now shows it. Any other row is unchecked.
			if (!mCheckBoxMap.isEmpty()
					&& mCheckBoxMap.containsKey(position)) {
				mHolder.cb.setChecked(true);
			} else {
				mHolder.cb.setChecked(false);
			}
			
			if (mType == 0) {
				// The share button appears only in push mode with share data. Otherwise it is
				// INVISIBLE, so the row layout keeps its width.
				final ShareViewModel shareViewModel = model.getShareInfo();
				if (shareViewModel != null) {
					mHolder.btnShare.setVisibility(View.VISIBLE);
					mHolder.btnShare.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ShareManager.showShare(shareViewModel);
						}
					});
				} else {
					mHolder.btnShare.setVisibility(View.INVISIBLE);
				}
			}else if(mType == 1){
				mHolder.btnShare.setVisibility(View.INVISIBLE);
			}
			
			return convertView;
		}

		// Drops a zero fraction: 20.0 gives "20", while 12.5 stays "12.5".
		private String formatDouble(double resource) {
			int deValue = (int) resource;
			return deValue == resource ? String.valueOf(deValue) : String.valueOf(resource);
		}

		@Override
		public void getData(Page page, ExiuCallBack mCallBack) {
			// Loads this store's coupons. The mode limits results to pushable or redeemable ones.
			StoreCouponListRequest couponListRequest = new StoreCouponListRequest();
			couponListRequest.setStoreId(Const.getSTORE().getStoreId());
			couponListRequest.setSortType("升序");

			if (mType == 0) {
				couponListRequest.setOnlyPushable(true);
			} else if (mType == 1) {
				couponListRequest.setOnlyRedeemable(true);
			}

			ExiuNetWorkFactory.getInstance().couponGetStoreCoupons(page,
					couponListRequest, mCallBack);
		}

		class ViewHolder {
			LinearLayout layout;
			TextView tvName;
			TextView tvNum;
			TextView tvType;
			TextView tvPricePre;
			TextView tvPrice;
			TextView tvDesc;
			CheckBox cb;
			ImageView ivDisplay;
			Button btnUndo;
			Button btnShare;
		}
	};
	
	// 撤销提示框
	private void showUndoDialog(final StoreCouponViewModel model, String msg1, String msg2) {
		// The dialog reports which of the centre and store listings the user chose to undo.
		CouponUndoDialog dialog = new CouponUndoDialog(BaseActivity.getActivity());
		dialog.show(msg1, msg2, new CouponUndoDialog.CouponUndoListener() {
			
			@Override
			public void undo(boolean center, boolean store) {
				requestUndo(model, center, store);
			}
		});
	}
	
	// 请求撤销
	private void requestUndo(StoreCouponViewModel model, boolean center, boolean store) {
		// Each chosen place gets an entry with count 0. Both chosen gives two entries. Otherwise
		// one entry is sent, and center false means Store, so false/false also sends a Store
		// entry.
		ListToRequestModel[] modelArray = null;
		if (center && store) {
			modelArray = new ListToRequestModel[2];
			modelArray[0] = new ListToRequestModel();
			modelArray[0].setCouponStoreId(model.getCouponStoreId());
			modelArray[0].setListOn(ListOn.Center);
			modelArray[0].setCount(0);//撤销是为0

			modelArray[1] = new ListToRequestModel();
			modelArray[1].setCouponStoreId(model.getCouponStoreId());
			modelArray[1].setListOn(ListOn.Store);
			modelArray[1].setCount(0);//撤销是为0
		}else {
			modelArray = new ListToRequestModel[1];
			modelArray[0] = new ListToRequestModel();
			modelArray[0].setCouponStoreId(model.getCouponStoreId());
			modelArray[0].setListOn(center ? ListOn.Center : ListOn.Store);
			modelArray[0].setCount(0);//撤销是为0
		}
		
		// Only success is handled here. It shows a toast and sends a local broadcast with this
		// action so receivers can reload the list.
		ExiuNetWorkFactory.getInstance().couponListTo(modelArray, new ExiuCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "撤销成功");
				Intent intent = new Intent("coupon_refresh_coupon_list");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
			}
		});
	}
}
