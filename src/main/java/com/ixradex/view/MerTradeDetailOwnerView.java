/*
 * Renders one order for the refund-handling side: the product image, name, count and price, the
 * buyer, the status and payment mode, and either the final amount or a coupon list. initView must
 * run first; it stores the fragment and order, swaps in a new layout and fills it through
 * displayUI. Confirm and reject buttons appear only for pending-refund orders. Confirm takes an
 * amount from a dialog, checks it against the final amount and posts a refund confirmation. Reject
 * asks for confirmation and posts a rejection. After either one succeeds, the view shows a toast,
 * broadcasts "MER_TRADE_LIST_REFRESH" and pops the screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.MerCouponListViewCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.order.ConfirmRefundRequest;
import com.ixradex.model.order.OrderCouponViewModel;
import com.ixradex.model.order.OrderProductViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.dialog.OrderInputRefundDialog;
import com.ixradex.util.dialog.RepickDialog;

import java.util.List;

public class MerTradeDetailOwnerView extends RelativeLayout {

	/**
	 * Host fragment used to pop the screen after a refund decision; it stays null until initView
	 * gets a non-null order.
	 */
	private BaseFragment mBaseFragment;
	/**
	 * Order being shown; the display code and both refund requests read it.
	 */
	private OrderViewModel mModel;

	public MerTradeDetailOwnerView(Context context) {
		super(context);
	}

	public MerTradeDetailOwnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null order returns with nothing changed; otherwise earlier children are removed so layouts
	 * never stack.
	 */
	public void initView(BaseFragment baseFragment, OrderViewModel orderModel) {
		if (orderModel == null)
			return;
		mBaseFragment = baseFragment;
		mModel = orderModel;
		removeAllViews();
		View root = LayoutInflater.from(getContext()).inflate(R.layout.view_mer_trade_detail_by_owner, null);
		addView(root);
		displayUI(root);
	}

	private void displayUI(View root) {
		// image --------------------
		OrderProductViewModel couponModel = mModel.getProducts().get(0);
		// The first product fetched just above supplies the image, name, count and price; an empty
		// product list throws there.
		List<PicStorage> picStorages = couponModel.getProductPics();
		ImageView mImg = (ImageView) root.findViewById(R.id.owner_img);
		requestImg(mImg, picStorages);

		// name --------------------
		TextView mName = (TextView) root.findViewById(R.id.owner_name);
		mName.setText(couponModel.getName());

		// count --------------------
		TextView mCount = (TextView) root.findViewById(R.id.owner_count);
		// A count of 2 shows as "×2".
		mCount.setText("×" + couponModel.getCount());

		// price --------------------
		TextView mPrice = (TextView) root.findViewById(R.id.owner_price);
		mPrice.setText(couponModel.getPrice() + "");

		// account --------------------
		TextView mAccount = (TextView) root.findViewById(R.id.owner_account);
		// The receiving store's name is preferred; without a store, the user name passed through
		// handleUserName is shown.
		if (mModel.getRecieveStore() != null) {
			mAccount.setText(mModel.getRecieveStore().getStoreName());
		} else {
			mAccount.setText(DisplayUtil.handleUserName(mModel.getUser().getUserName()));
		}

		String status = mModel.getStatus();
		TextView mStatusTv = (TextView) root.findViewById(R.id.owner_status);
		mStatusTv.setText(DisplayUtil.handleOrderStatus(status));
		// Completed orders get colour _646464 and every other status gets _5fbe2c, both looked up
		// through BaseActivity.getActivity().
		mStatusTv.setTextColor(status.equals(EnumOrderStatus.Seller_Complete_Order) ? 
				BaseActivity.getActivity().getResources().getColor(R.color._646464) : BaseActivity.getActivity().getResources().getColor(R.color._5fbe2c));
		
		// pay way
		String payMode = mModel.getPaymentMode();
		TextView payWayView = (TextView) root.findViewById(R.id.owner_pay_way);
		// An empty or null payment mode shows "无".
		if(TextUtils.isEmpty(payMode)) payMode = "无";
		payWayView.setText(payMode);

		LinearLayout mFinalAmountLayout = (LinearLayout) root.findViewById(R.id.final_amount_layout);
		TextView mFinalAmount = (TextView) root.findViewById(R.id.final_amount);
		MerCouponListViewCtrl mCouponListViewCtrl = (MerCouponListViewCtrl) root.findViewById(R.id.coupon_lv_ctrl);
		List<OrderCouponViewModel> couponList = mModel.getDeductionCoupons();
		// With no deduction coupons, only the final amount row is shown. Otherwise the coupon list
		// control is initialised with the whole order and the amount row is hidden.
		if (couponList == null || couponList.isEmpty()) {
			mFinalAmountLayout.setVisibility(View.VISIBLE);
			mFinalAmount.setText(mModel.getFinalAmount() + "");
		} else {
			mCouponListViewCtrl.initView(mModel);
			mFinalAmountLayout.setVisibility(View.GONE);
		}

		LinearLayout btnLayout = (LinearLayout) root.findViewById(R.id.owner_bottom_layout);
		Button btnConfirm = (Button) root.findViewById(R.id.owner_confirm_btn);
		Button btnReject = (Button) root.findViewById(R.id.owner_reject_btn);
		btnConfirm.setOnClickListener(onClickListener);
		btnReject.setOnClickListener(onClickListener);
		// The refund buttons are visible only while the status is PendingRefund.
		if (status.equals(EnumOrderStatus.PendingRefund)) {
			btnLayout.setVisibility(View.VISIBLE);
		} else {
			btnLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The amount has already passed the dialog's checks before it is put into the request.
	 */
	private void requestConfirm(Double refundAmount) {
		ConfirmRefundRequest request = new ConfirmRefundRequest();
		request.setOrderId(mModel.getOrderId());
		// 退款金额
		request.setRefundAmount(refundAmount);
		
		ExiuNetWorkFactory.getInstance().orderConfirmRefund(request, new ExiuCallBack<Void>() {
			@Override
			public void onSuccess(Void s) {
				ToastUtil.showShort(getContext(), "同意订单退款成功");
				Intent intent = new Intent("MER_TRADE_LIST_REFRESH");
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
				mBaseFragment.popStack();
			}
		});
	}

	private void showConfirmDialog() {
		new OrderInputRefundDialog(getContext()).show("确定同意订单退款？", new OrderInputRefundDialog.InputRefundListener() {
			@Override
			public void confirm(Double amount) {
				// A null amount is refused with a toast. An amount above the final amount, e.g.
				// 120.0 against 100.0, is also refused. Anything up to and including the final
				// amount is sent.
				if(amount == null ){
					ToastUtil.showShort(getContext(), "请输入正确的退款金额");
				} else if(amount > mModel.getFinalAmount()) {
					ToastUtil.showShort(getContext(), "请输入不超过实付款的退款金额");
				} else {
					requestConfirm(amount);
				}
			}
		});
	}

	private void requestReject() {
		// Rejection needs only the order id; on success it reports, refreshes and pops just as
		// confirmation does.
		ExiuNetWorkFactory.getInstance().orderRejectRefund(mModel.getOrderId(), new ExiuCallBack<Void>() {
			@Override
			public void onSuccess(Void s) {
				ToastUtil.showShort(getContext(), "拒绝订单退款成功");
				Intent intent = new Intent("MER_TRADE_LIST_REFRESH");
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
				mBaseFragment.popStack();
			}
		});
	}
	
	/**
	 * The rejection request goes out only when the dialog is confirmed.
	 */
	private void showRejectDialog() {
		new RepickDialog(getContext()).show("确定拒绝订单退款？", new RepickDialog.RepickDialogListener() {
			@Override
			public void confirm() {
				requestReject();
			}
		});
	}

	/**
	 * Only the first URL from the product pictures is used, and R.drawable.sp_unupload is passed
	 * as the default image.
	 */
	private void requestImg(ImageView img, List<PicStorage> picStorages) {
		String url = ImageViewHelper.getFirstUrlFromPicStorages(picStorages);
		ImageViewHelper.displayImage(img, url, R.drawable.sp_unupload);
	}

	/**
	 * One listener serves both refund buttons and dispatches by view id.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.owner_confirm_btn) {
				showConfirmDialog();
			} else if (id == R.id.owner_reject_btn) {
				showRejectDialog();
			}
		}
	};

}
