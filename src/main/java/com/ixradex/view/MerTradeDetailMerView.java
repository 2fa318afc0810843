/*
 * Renders one order's details into a freshly inflated layout, and while the order is waiting for
 * buyer payment it offers cancel and pay buttons. initView must run first: it stores the fragment
 * and order that every other method reads, swaps in the layout and fills it through displayUI and
 * then displayBottom. Cancel asks for confirmation, posts an order-cancel request and, on success,
 * leaves the screen and broadcasts "MER_TRADE_LIST_REFRESH". Pay registers a finish listener,
 * hands the order id to the payment fragment and, when payment ends, returns to the detail
 * fragment and reloads the order.
 */
package com.ixradex.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.mer.MerTradeDetailFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.coupon.CouponParaViewModel;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.order.EnumOrderBusinessType;
import com.ixradex.model.order.OrderProductViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.ProcessOrderRequest;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.dialog.RepickDialog;

import java.sql.Timestamp;

public class MerTradeDetailMerView extends RelativeLayout {

	/**
	 * Host fragment used for navigation (popStack, put, launch); it stays null until initView gets
	 * a non-null order.
	 */
	private BaseFragment mBaseFragment;
	/**
	 * Order being shown; the display methods and the cancel and pay requests all read it.
	 */
	private OrderViewModel mModel;

	public MerTradeDetailMerView(Context context) {
		super(context);
	}

	public MerTradeDetailMerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null order returns at once, leaving the fields and the current children unchanged; a later
	 * call replaces everything.
	 */
	public void initView(BaseFragment baseFragment, OrderViewModel orderModel) {
		if (orderModel == null)
			return;
		mBaseFragment = baseFragment;
		mModel = orderModel;
		// Clearing first keeps repeated initView calls from stacking several inflated layouts.
		removeAllViews();
		// With a null parent the inflated root's own layout attributes are ignored, and addView
		// gives it this RelativeLayout's default parameters.
		View root = LayoutInflater.from(getContext()).inflate(R.layout.view_mer_trade_detail_by_mer, null);
		addView(root);
		displayUI(root);
	}

	private void displayUI(View root) {
		ScrollView mScrollView = (ScrollView) root.findViewById(R.id.mer_scrollview);
		LinearLayout mBottomMer = (LinearLayout) root.findViewById(R.id.mer_bottom_layout);
		Button cancelBtn = (Button) root.findViewById(R.id.mer_bottom_cancel_btn);
		Button payBtn = (Button) root.findViewById(R.id.mer_bottom_pay_btn);
		// Listeners are attached whatever the status; the buttons can only be tapped while the
		// bottom bar is visible.
		cancelBtn.setOnClickListener(onClickListener);
		payBtn.setOnClickListener(onClickListener);
		// getStatus must be non-null here, or equals throws.
		if (mModel.getStatus().equals(EnumOrderStatus.Waiting_Buyer_ToPay)) {
			mBottomMer.setVisibility(View.VISIBLE);
			// While the bar is shown, 50 dp (converted to pixels) of bottom padding is reserved in
			// the scroll view; otherwise the padding goes back to 0.
			mScrollView.setPadding(0, 0, 0, ScreenUtil.dp2px(getContext().getApplicationContext(), 50));
		} else {
			mBottomMer.setVisibility(View.GONE);
			mScrollView.setPadding(0, 0, 0, 0);
		}
		// ------------------ first description ------------------------
		OrderProductViewModel couponModel = mModel.getProducts().get(0);
		// Every product field below comes from the first product fetched just above; an empty
		// product list throws there.
		TextView mName = (TextView) root.findViewById(R.id.mer_name);
		mName.setText(couponModel.getName());
		TextView mCount = (TextView) root.findViewById(R.id.mer_count);
		// The number is concatenated with "" because setText(int) would treat an int as a string
		// resource id.
		mCount.setText(couponModel.getCount() + "");
		TextView mPrice = (TextView) root.findViewById(R.id.mer_price);
		mPrice.setText(couponModel.getPrice() + "");
		TextView mBuyer = (TextView) root.findViewById(R.id.mer_buyer);
		mBuyer.setText(mModel.getRecieveStore().getStoreName());
		TextView mStatus = (TextView) root.findViewById(R.id.mer_status);
		String status = mModel.getStatus();
		mStatus.setText(DisplayUtil.handleOrderStatus(status));
		
		// pay way
		RelativeLayout mPayWayLayout = (RelativeLayout) root.findViewById(R.id.mer_pay_way_layout);
		TextView mPayWay = (TextView) root.findViewById(R.id.mer_pay_way);
		// The payment-mode row appears only for completed orders.
		if (status.equals(EnumOrderStatus.Seller_Complete_Order)) {
			mPayWayLayout.setVisibility(View.VISIBLE);
			mPayWay.setText(mModel.getPaymentMode());
		} else {
			mPayWayLayout.setVisibility(View.GONE);
		}
		TextView mFinalPrice = (TextView) root.findViewById(R.id.mer_final_price);
		// The final amount is filled in whatever the status.
		mFinalPrice.setText(mModel.getFinalAmount() + "");

		// ------------------ second description ------------------------
		TextView mCouponPrice = (TextView) root.findViewById(R.id.price);
		mCouponPrice.setText(couponModel.getPrice() + "");
		TextView mCouponScope = (TextView) root.findViewById(R.id.name);
		CouponParaViewModel para = couponModel.getCouponPara();
		// Missing coupon parameters, or a null or empty scope name, show an empty scope.
		if (para == null)
			mCouponScope.setText("");
		else {
			String scope = para.getStoreOrAlliOrAllName();
			if (TextUtils.isEmpty(scope)) {
				scope = "";
			}
			mCouponScope.setText(scope);
		}
		TextView mCouponCount = (TextView) root.findViewById(R.id.count);
		// The count is prefixed with a label, so a count of 3 shows "数量3".
		mCouponCount.setText("数量" + couponModel.getCount());
		TextView mCouponType = (TextView) root.findViewById(R.id.coupon_type);
		String couponType = couponModel.getCouponType();
		mCouponType.setText(DisplayUtil.showCouponType(couponType));

		displayBottom(root, mModel);
	}

	/**
	 * Shows the dates and final amount at the bottom for completed orders.
	 * 
	 * @param root
	 * @param model
	 */
	private void displayBottom(View root, OrderViewModel model) {
		// This block is shown only for completed orders, and then its dates and amount are filled.
		LinearLayout mBottomLayout = (LinearLayout) root.findViewById(R.id.mer_coupon_lv_bottom);
		if (model.getStatus().equals(EnumOrderStatus.Seller_Complete_Order)) {
			mBottomLayout.setVisibility(View.VISIBLE);
			// 提交日期
			TextView mCreateDate = (TextView) mBottomLayout.findViewById(R.id.mer_coupon_lv_create_date);
			Timestamp createDate = model.getCreateDate();
			// A null date skips the setText, so the text from the layout stays.
			if (createDate != null)
				mCreateDate.setText(DateUtil.formatTimestamp(createDate, "yyyy-MM-dd"));
			// 付款日期
			Timestamp payDate = model.getOrderPayDate();
			TextView mPayDate = (TextView) mBottomLayout.findViewById(R.id.mer_coupon_lv_pay_date);
			if (payDate != null) {
				mPayDate.setText(DateUtil.formatTimestamp(payDate, "yyyy-MM-dd"));
			}
			TextView mFinalAmount = (TextView) mBottomLayout.findViewById(R.id.final_amount);
			mFinalAmount.setText(model.getFinalAmount() + "");
		} else {
			mBottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only onSuccess is overridden, so nothing here reacts to a failed cancel.
	 */
	private void requestCancel() {
		ProcessOrderRequest request = new ProcessOrderRequest();
		request.setOrderId(mModel.getOrderId());
		request.setBusinessType(EnumOrderBusinessType.OrderCancel.getValue());
		ExiuNetWorkFactory.getInstance().orderProcess(request, new ExiuCallBack<Boolean>() {
			@Override
			public void onSuccess(Boolean s) {
				ToastUtil.showShort(getContext(), "取消订单成功");
				// The screen is popped first, then the local broadcast goes out with the action
				// "MER_TRADE_LIST_REFRESH".
				mBaseFragment.popStack();
				Intent intent = new Intent("MER_TRADE_LIST_REFRESH");
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
			}
		});
	}

	/**
	 * The cancel request is sent only when the dialog's confirm is chosen.
	 */
	private void showCancelDialog() {
		new RepickDialog(getContext()).show("确定取消订单？", new RepickDialog.RepickDialogListener() {
			@Override
			public void confirm() {
				requestCancel();
			}
		});
	}

	/**
	 * The listener is set statically on OwnerPaymentFragment before the launch, so it is in place
	 * by the time payment finishes.
	 */
	private void requestPay() {
		OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {
			@Override
			public void onPayFinished(Boolean successful) {
				LogUtil.e(this, "---- 支付回调：successful = " + successful);
				// Success and failure are treated alike: the stack returns to
				// MerTradeDetailFragment and the order is reloaded. The cast requires the host to
				// be that fragment type.
				mBaseFragment.popStack(MerTradeDetailFragment.class.getName());
				((MerTradeDetailFragment) mBaseFragment).getModelFromId(mBaseFragment.getView());
			}
		});
		// The payment fragment receives the order id and TradeType.ServiceOrder under the key
		// "OrderPaymentViewModel".
		mBaseFragment.put("OrderPaymentViewModel", new OrderPaymentViewModel(mModel.getOrderId(),
				TradeType.ServiceOrder));
		mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerPaymentFragment);
	}

	/**
	 * One listener serves both buttons and dispatches by view id.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.mer_bottom_cancel_btn) {
				showCancelDialog();
			} else if (id == R.id.mer_bottom_pay_btn) {
				requestPay();
			}
		}
	};

}
