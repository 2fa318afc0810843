/*
 * Loads one order by id and renders it into OwnerUserOrderDetailView, showing a statement button
 * in the top bar once the order has repair details. The id comes from the fragment's stored
 * arguments in onCreate; the order is fetched in onCreateView and fetched again on a local refresh
 * broadcast or after a payment finishes. mModel holds the latest order, which the statement button
 * uses to fill a dialog. The receiver is dropped in onDestroy.
 */
package com.ixradex.fragment.owner.user;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.view.OrderRepairDetailsView;
import com.ixradex.view.OwnerUserOrderDetailView;

/**
 * 车主-订单详细
 */
public class OwnerUserOrderDetailFragment extends BaseFragment implements OwnerPaymentFragment.OnPayFinishListener {

	private OwnerUserOrderDetailView mPageView;

	private OrderViewModel mModel;
	private int mOrderId;
	private View mRightText;
	private BroadcastReceiver mReceiver;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
				// The dialog is only filled and shown once an order has loaded; before that a tap
				// does nothing.
				Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
				OrderRepairDetailsView editView = new OrderRepairDetailsView(BaseActivity.getActivity());
				if (mModel != null) {
					editView.initView(mModel, dialog);
					dialog.setContentView(editView);
					dialog.show();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object id = get("orderId");
		if (id != null) {
			// With no "orderId" argument mOrderId stays 0 and that id is fetched.
			mOrderId = (int) id;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_user_order_detail, container, false);
		initTop(view);

		initView(view);


		registerRefresh();


		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);

		mTop.initView("订单详情", "结算单", 1, onClickListener, null);
		// The statement button starts hidden; getModelFromId reveals it only for an order with
		// repair details.
		mRightText = mTop.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
		mRightText.setVisibility(View.GONE);
		mTop.setBgColor(BaseActivity.getMainColor());
	}

	private void initView(View view) {
		mPageView = (OwnerUserOrderDetailView) view.findViewById(R.id.detail_view);

		getModelFromId();
	}

	/**
	 * Each successful fetch replaces mModel and rebuilds the page view; a null result, or one
	 * without repair details, leaves the button's visibility as it was.
	 */
	private void getModelFromId() {
		ExiuNetWorkFactory.getInstance().orderGet(mOrderId, new ExiuCallBack<OrderViewModel>() {
			@Override
			public void onSuccess(OrderViewModel result) {
				mModel = result;

				mPageView.setFragment(OwnerUserOrderDetailFragment.this);
				// A refresh drops the layout inflated before, so the detail holds its rows once
				mPageView.removeAllViews();
				mPageView.initView(result, R.layout.view_owner_user_order_detail);
				if (result != null && !CollectionsHelper.isEmpty(result.getOrderRepairDetails())) {
					mRightText.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void registerRefresh() {
		// Unregistering any earlier receiver first keeps a single registration when the view is
		// created again.
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
		}
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null && intent.getAction().equals("OWNER_USER_ORDER_DETAIL_REFRESH")) {

					getModelFromId();

				}
			}
		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("OWNER_USER_ORDER_DETAIL_REFRESH");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		localBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}


	@Override
	public void onPayFinished(Boolean successful) {
		LogUtil.e(this, "---- 支付回调：successful = " + successful);

		// 支付返回
		popStack(OwnerUserOrderDetailFragment.class.getName());

		getModelFromId(); // 刷新
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) { LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver); }
	}
}
