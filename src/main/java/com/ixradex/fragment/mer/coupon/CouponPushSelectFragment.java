/*
 * Lets a merchant choose where a coupon order goes: to car owners through a target-picking screen,
 * or listed on a store or center through a confirm dialog. Every path works from the
 * SubmitOrderRequest handed in under the shared key. The owner path sets its order type and passes
 * it on. The listing paths read the first coupon's count and store id, build one or two
 * ListToRequestModel entries and post them. After a successful listing the stack returns to
 * CouponMainFragment and a refresh broadcast is sent.
 */
package com.ixradex.fragment.mer.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.coupon.ListOn;
import com.ixradex.model.coupon.ListToRequestModel;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.dialog.CouponPushSelectDialog;

public class CouponPushSelectFragment extends BaseFragment implements ICouponConst {

	/**
	 * The caller must store a SubmitOrderRequest under this key before launching the fragment;
	 * onCreateView reads it back.
	 */
	public static final String SUBMIT_ORDER_REQUEST = genkey(CouponPushSelectFragment.class, "submit_order_request");
	private SubmitOrderRequest mRequest;

	private static final int TARGET_MYSHOP = 1;
	private static final int TARGET_CENTER = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Every click branch dereferences mRequest, so a missing value fails only when a button is
		// pressed.
		mRequest = (SubmitOrderRequest) get(SUBMIT_ORDER_REQUEST);

		View v = inflater.inflate(R.layout.coupon_push_select, container, false);

		ExiuViewHeader1 header = (ExiuViewHeader1) v.findViewById(R.id.coupon_header);
		header.initView("\u9009\u62e9\u63a8\u9001", 0, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(view.getId() == ExiuViewHeader1.BACK_ID){
					// Only the back button is handled; other header clicks are ignored.
					popStack();
				}
			}
		}, BaseActivity.getMainColor());

		v.findViewById(R.id.coupon_push_select_bt_one).setOnClickListener(onClickListener);
		v.findViewById(R.id.coupon_push_select_bt_three).setVisibility(View.GONE);
		v.findViewById(R.id.coupon_push_select_bt_four).setOnClickListener(onClickListener);
		v.findViewById(R.id.coupon_push_select_bt_five).setOnClickListener(onClickListener);

		return v;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.coupon_push_select_bt_one) {
				// Target type 0 equals VALUE_TARGET_OWNER_MY, so the next screen lists this
				// store's own customers. The request is changed in place and passed on under the
				// target screen's own key.
				put(CouponPushTargetFragment.TARGET_TYPE, 0);
				mRequest.setOrderType(EnumOrderType.CarOwnerCoupon);
				put(CouponPushTargetFragment.SUBMIT_ORDER_REQUEST, mRequest);
				launch(true, FragmentEnum.CouponPushTargetFragment);
			} else if (id == R.id.coupon_push_select_bt_three) {
				put(CouponPushTargetFragment.TARGET_TYPE, 2);
				mRequest.setOrderType(EnumOrderType.StoreCoupon);
				put(CouponPushTargetFragment.SUBMIT_ORDER_REQUEST, mRequest);
				launch(true, FragmentEnum.CouponPushTargetFragment);
			} else if (id == R.id.coupon_push_select_bt_four) {
				// Both listing buttons take the count and couponStoreId from the first coupon
				// only, so getProductsOrCoupons must hold at least one entry.
				showRepickDialog(TARGET_MYSHOP, mRequest.getProductsOrCoupons().get(0).getCount(), mRequest.getProductsOrCoupons().get(0).getCouponStoreId());
			} else if (id == R.id.coupon_push_select_bt_five) {
				showRepickDialog(TARGET_CENTER, mRequest.getProductsOrCoupons().get(0).getCount(), mRequest.getProductsOrCoupons().get(0).getCouponStoreId());
			}
		}
	};
	/**
	 * 展示重选对话框
	 * @param target		推送目标
	 */
	private void showRepickDialog(final int target, final int couponCount, final int couponStoreId){
		// For any target other than the two constants both messages stay empty, and the dialog is
		// still shown.
		String msg = "";
		String msg2 = "";
		switch (target) {
		case TARGET_CENTER:
			msg = "\u786e\u5b9a\u63a8\u9001\u81f3\u9886\u5238\u4e2d\u5fc3?";
			msg2 = "\u540c\u65f6\u63a8\u9001\u81f3\u6211\u7684\u5e97\u94fa";
			break;
		case TARGET_MYSHOP:
			msg = "\u786e\u5b9a\u63a8\u9001\u81f3\u6211\u7684\u5e97\u94fa?";
			msg2 = "\u540c\u65f6\u63a8\u9001\u81f3\u9886\u5238\u4e2d\u5fc3";
			break;
		default:
			break;
		}
		new CouponPushSelectDialog(BaseActivity.getActivity()).show(msg, msg2, new CouponPushSelectDialog.PushSelectListener() {

			@Override
			public void confirm(boolean isBothSelected) {
				// Runs only on confirm; the flag decides whether one or two listing entries are
				// sent.
				requestPush(buildPushModel(target, couponCount, couponStoreId, isBothSelected));
			}
		});
	}
	/**
	 * 构建推送Model
	 * @param target		推送目标
	 * @param isBothSelected	是否同时推送至另一处
	 */
	private ListToRequestModel[] buildPushModel(int target, int couponCount, int couponStoreId, boolean isBothSelected){
		ListToRequestModel[] models = null;
		if(isBothSelected){
			// When both are selected, the chosen target comes first and the other second, e.g.
			// TARGET_CENTER gives [Center, Store].
			models = new ListToRequestModel[]{new ListToRequestModel(), new ListToRequestModel()};
			if(target == TARGET_MYSHOP){
				models[0].setListOn(ListOn.Store);
				models[1].setListOn(ListOn.Center);
			}else if(target == TARGET_CENTER){
				models[0].setListOn(ListOn.Center);
				models[1].setListOn(ListOn.Store);
			}
		}else{
			models = new ListToRequestModel[]{new ListToRequestModel()};
			// A single entry; an unknown target leaves its listOn unset.
			setListOn(models[0], target);
		}

		// Every entry carries the same count and coupon store id, e.g. count 10 with both selected
		// lists 10 in each place.
		for(int i = 0; i < models.length; i++){
			models[i].setCount(couponCount);
			models[i].setCouponStoreId(couponStoreId);
		}
		return models;
	}
	
	private void setListOn(ListToRequestModel model, int target){
		switch (target) {
		case TARGET_MYSHOP:
			model.setListOn(ListOn.Store);
			break;
		case TARGET_CENTER:
			model.setListOn(ListOn.Center);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送推送请求
	 */
	private void requestPush(ListToRequestModel[] models){

		ExiuNetWorkFactory.getInstance().couponListTo(models, new ExiuCallBack<Void>() {

			@Override
			public void onSuccess(Void result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "\u63a8\u9001\u6210\u529f");
				// Returns to CouponMainFragment, then notifies receivers registered for this exact
				// action string so the coupon list can reload.
				popStack(CouponMainFragment.class.getName());
				Intent intent = new Intent("coupon_refresh_coupon_list");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
			}
		});
	}
}
