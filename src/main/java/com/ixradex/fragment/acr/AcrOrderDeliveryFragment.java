/*
 * Lets the seller ship an order, or edit its shipping data, using a model passed in through get.
 * The model's delivery type picks whether the express layout or the self-delivery layout is shown.
 * The isFromExpressInfo flag picks both the confirm button's label and which request that button
 * sends. A new shipment posts a deliver request and broadcasts
 * ACR_ORDER_CENTER_ALLREADY_SEND_REFRESH, while an edit posts an update and broadcasts
 * ACR_ORDER_REFRESH_DETAIL. Each success path then calls popStack twice.
 */
package com.ixradex.fragment.acr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.KeyboardLayout;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.DeliverRequest;
import com.ixradex.model.enums.EnumDeliveryType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.LogUtil;
import com.ixradex.view.AcrOrderDeliveryPageView;

public class AcrOrderDeliveryFragment extends BaseFragment {

	private static final String TAG = AcrOrderDeliveryFragment.class
			.getSimpleName();
	private AcrOrderDeliveryPageView mPageView;
	private AcrOrderViewModel model;
	private String deliveryType;
	private LinearLayout mExpressLayout, mMeLayout;
	/**
	 * Set by the caller through put. When true, this screen edits an order that has already
	 * shipped instead of shipping it.
	 */
	private boolean isFromExpressInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		model = (AcrOrderViewModel) get("model");
		deliveryType = model.getDeliveryType();
		// Callers must put this flag. If get returns null for it, unboxing the Boolean throws a
		// NullPointerException.
		isFromExpressInfo = (Boolean) get("isFromExpressInfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.exiu_fragment_order_delivery,
				container, false);
		initTop(view);
		initView(view);
		initListener(view);
		// Must run after initView, which assigns the two layouts it toggles.
		displayUI(deliveryType);

		displayBottom(view);
		return view;
	}

	/**
	 * Any other delivery type leaves both layouts as the layout file defines them.
	 */
	private void displayUI(String deliveryType) {
		LogUtil.e(this, " delivery type = " + deliveryType);
		if (deliveryType.equals(EnumDeliveryType.Express)) {
			mExpressLayout.setVisibility(View.VISIBLE);
			mMeLayout.setVisibility(View.GONE);
		} else if (deliveryType.equals(EnumDeliveryType.Self)) {
			mMeLayout.setVisibility(View.VISIBLE);
			mExpressLayout.setVisibility(View.GONE);
		}
	}

	private void initListener(View view) {
		Button mCancelBtn = (Button) view
				.findViewById(R.id.order_delivery_cancel_btn);
		Button mConfirmBtn = (Button) view
				.findViewById(R.id.order_delivery_confirm_btn);

		mCancelBtn.setOnClickListener(onClickListener);
		mConfirmBtn.setOnClickListener(onClickListener);
	}

	private void initTop(View view) {
		ExiuViewHeader1 topbar = (ExiuViewHeader1) view
				.findViewById(R.id.topbar);
		topbar.initView("发货", 0, onClickListener);
	}

	private void initView(View view) {
		mPageView = (AcrOrderDeliveryPageView) view
				.findViewById(R.id.order_delivery_page_view);

		mPageView.initView(model, R.layout.acr_order_delivery_page);

		mExpressLayout = (LinearLayout) view
				.findViewById(R.id.order_delivery_way_express);
		mMeLayout = (LinearLayout) view.findViewById(R.id.order_delivery_way_me);
		final LinearLayout bottomLayout = (LinearLayout) view
				.findViewById(R.id.delivery_bottom_ll);
		KeyboardLayout keyboardLayout = (KeyboardLayout) view
				.findViewById(R.id.keyboardLayout);
		// Ties the bottom button bar to the keyboard state that KeyboardLayout reports. State
		// values other than the two handled below are ignored.
		keyboardLayout.setOnKeyboardStateListener(new KeyboardLayout.onKeyboardChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				switch (state) {
				case -3:
					// keyboard shown
					bottomLayout.setVisibility(View.GONE);
					break;
				case -2:
					// keyboard hidden
					bottomLayout.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}

	private void displayBottom(View view) {
		Button confirmBtn = (Button) view
				.findViewById(R.id.order_delivery_confirm_btn);
		confirmBtn.setText(isFromExpressInfo ? "保存" : "发货");
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Cancel and header back both leave without sending any request.
			if (id == R.id.order_delivery_cancel_btn
					|| id == ExiuViewHeader1.BACK_ID) {
				popStack();
				CommonUtil.hideImm(BaseActivity.getActivity(), mPageView);
			} else if (id == R.id.order_delivery_confirm_btn) {
				if (isFromExpressInfo) {
					requestUpdateDeliverInfo();
				} else {
					requestDeliverAcrOrder();
				}
			}
		}
	};

	private void requestDeliverAcrOrder() {
		// Called before any model getter, so whatever the page view writes into the model is
		// included in the request.
		mPageView.saveModel();

		LogUtil.e(this, "---请求发货：getExpressName() = "
				+ model.getExpressName());
		LogUtil.e(this, "---请求发货：getExpressOtherName() = "
				+ model.getExpressOtherName());

		String expressName = model.getExpressName();
		String expressOtherName = model.getExpressOtherName();

		DeliverRequest deliverRequest = new DeliverRequest();
		deliverRequest.setAcrOrderNo(model.getAcrOrderNo());
		// Express delivery needs a tracking number and at least one company name, checked in that
		// order. An empty number shows its toast even when the company is also empty, and either
		// failure returns without sending anything.
		if (deliveryType.equals(EnumDeliveryType.Express)) {
			if (!TextUtils.isEmpty(model.getExpressNo())) {
				if (!TextUtils.isEmpty(expressName)
						|| !TextUtils.isEmpty(expressOtherName)) {

					deliverRequest.setAcrOrderNo(model.getAcrOrderNo());
					deliverRequest.setExpressNo(model.getExpressNo());
					// The picked name wins over the typed other name. For example, expressName "A"
					// with other "B" sends "A", while an empty expressName with other "B" sends
					// "B".
					deliverRequest
							.setExpressName(TextUtils.isEmpty(expressName) ? expressOtherName
									: expressName);
				} else {
					ToastUtil.showShort(BaseActivity.getActivity(), "快递公司不能为空");
					return;
				}
			} else {
				ToastUtil.showShort(BaseActivity.getActivity(), "快递单号不能为空");
				return;
			}
		} else if (deliveryType.equals(EnumDeliveryType.Self)) {
			// The self-delivery branch does no checks: contact, phone and address are sent as the
			// model holds them.
			deliverRequest.setContact(model.getContact());
			deliverRequest.setPhone(model.getPhone());
			deliverRequest.setAddress(model.getAddress());
		}

		ExiuNetWorkFactory.getInstance().deliverAcrOrder(deliverRequest,
				new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						ToastUtil.showShort(BaseActivity.getActivity(), "发货成功");

						Intent intent = new Intent(
								"ACR_ORDER_CENTER_ALLREADY_SEND_REFRESH");
						LocalBroadcastManager.getInstance(
								AcrOrderDeliveryFragment.this.getActivity())
								.sendBroadcast(intent);

						// Two pops on success, compared with the single pop on cancel.
						popStack();
						popStack();
					}

				});
	}

	private void requestUpdateDeliverInfo() {

		mPageView.saveModel();
		LogUtil.e(this, "---保存发货：mModel.getAcrOrderNo() = "
				+ model.getAcrOrderNo());
		LogUtil.e(this, "---保存发货：mModel.getExpressNo() = "
				+ model.getExpressNo());
		LogUtil.e(this, "---保存发货：mModel.getExpressName() = "
				+ model.getExpressName());

		// Trimmed so that an other name made only of spaces counts as empty.
		String expressOtherName = model.getExpressOtherName().trim();
		// Same check order as a new shipment: tracking number first, then company.
		if (TextUtils.isEmpty(model.getExpressNo())) {
			ToastUtil.showShort(BaseActivity.getActivity(), "快递单号不能为空");
		} else if (!TextUtils.isEmpty(model.getExpressName())
				|| !TextUtils.isEmpty(expressOtherName)) {

			LogUtil.e(this,
					"---保存发货：mModel.getExpressOtherName() = " + expressOtherName);
			// Here the typed other name overrides the model's express name, the reverse of
			// requestDeliverAcrOrder. For example, expressName "A" with other "B" sends "B".
			if (!TextUtils.isEmpty(expressOtherName)) {
				model.setExpressName(expressOtherName);
			}

			// Only the order number, tracking number and company name are sent. Contact fields are
			// not part of this update.
			DeliverRequest request = new DeliverRequest();
			request.setAcrOrderNo(model.getAcrOrderNo());
			request.setExpressNo(model.getExpressNo());
			request.setExpressName(model.getExpressName());

			ExiuNetWorkFactory.getInstance().updateAcrOrderDeliverInfo(request,
					new ExiuCallBack() {
						@Override
						public void onSuccess(Object result) {
							ToastUtil.showShort(BaseActivity.getActivity(),
									"修改快递物流信息成功");
							Intent intent = new Intent(
									"ACR_ORDER_REFRESH_DETAIL");
							LocalBroadcastManager.getInstance(
									AcrOrderDeliveryFragment.this.getActivity())
									.sendBroadcast(intent);

							popStack();
							popStack();
						}
					});
		} else {
			ToastUtil.showShort(BaseActivity.getActivity(), "快递公司不能为空");
		}

	}
}
