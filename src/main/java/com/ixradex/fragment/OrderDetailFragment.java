/*
 * Shows one order's details, loaded by order number, and reveals the actions that fit its status
 * for whichever app variant is running. onCreate reads the order number, and onCreateView starts
 * an asynchronous fetch. When the order arrives, init binds the detail view, hides most action
 * sections, then lets displayUI reveal the ones for the current status. Clicks go through one
 * listener that branches on the app variant; most actions ask for confirmation in a dialog, call
 * the network, then show a toast, and some also pop the screen and broadcast a list refresh. A
 * local broadcast receiver refetches the order whenever "ACR_ORDER_REFRESH_DETAIL" arrives, from
 * view creation until onDestroy.
 */
package com.ixradex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAcrStringControl2;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.ChangeRemarkRequest;
import com.ixradex.model.acrorder.RemindRequest;
import com.ixradex.model.enums.EnumAcrOrderStatus;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.view.OrderDetailView;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class OrderDetailFragment extends BaseFragment {

	private static final String TAG = OrderDetailFragment.class.getSimpleName();

	/**
	 * Listens for detail-refresh broadcasts; kept in a field so it can be unregistered when the
	 * view is rebuilt and when the fragment is destroyed.
	 */
	private BroadcastReceiver mReceiver;

	/**
	 * Null until the first successful fetch; every request method reads the order number from it,
	 * so their buttons only get listeners after init has run with a model.
	 */
	private AcrOrderViewModel mModel;
	private String mOrderNo;
	/**
	 * Detail status taken from the last fetched model; it decides which sections displayUI shows.
	 */
	private String mStatus;

	private OrderDetailView orderDetailView;

	private LinearLayout order_wait_pay_layout;
	private Button mer_order_wait_pay_pay_btn;
	private LinearLayout order_pay_date_layout;
	private LinearLayout order_deliveried_date_layout;
	private LinearLayout order_finish_date_layout;
	private View pay_date_line;
	private View order_deliveried_date_line;
	private View finish_date_line;
	// 退款
	private TextView mer_order_detail_refund_tip;
	// 等待买家付款
	private Button order_wait_pay_close_btn;
	// 买家已付款，等待卖家发货
	private LinearLayout order_wait_delivery_get_layout;
	private Button order_wait_get_btn_only;
	// 提醒关闭订单
	private RelativeLayout order_remind_buy_pay_layout;
	// 提醒确认收货订单
	private RelativeLayout order_remind_buy_receive_layout;
	private LinearLayout order_refund_state_layout;
	private LinearLayout title_order_refund_layout;
	private LinearLayout order_wait_delivery_layout;
	private Button order_wait_get_btn;
	private Button order_wait_refund_btn;
	private LinearLayout order_look_express_layout;
	private Button order_look_express_btn;

	private LinearLayout mer_order_wait_pay_layout;
	private Button mer_order_wait_pay_close_btn;

	private LinearLayout mer_order_wait_delivery_layout;
	private Button mer_order_wait_apply_refund_btn;
	private Button mer_order_wait_remind_refund_btn;

	private LinearLayout mer_order_remark_layout;

	private LinearLayout mer_order_refund_reason_layout;

	// /卖家已发货，查看物流
	private LinearLayout mer_order_look_express_layout;
	private Button mer_order_allready_send_confirm_btn;
	private Button mer_order_allready_send_look_express_btn;
	/**
	 * Root of the inflated layout, kept so that callbacks arriving later (payment finished,
	 * refresh broadcast) can refetch into the same view.
	 */
	private View view;

	private LinearLayout order_remark_layout;
	private ExiuAcrStringControl2 remarkCtrl;

	// 卖家备注和信息
	private LinearLayout order_seller_remark_layout;

	/**
	 * Its bottom padding is set only in statuses that show a bottom action layout.
	 */
	private ScrollView scrollView;

	/**
	 * The "orderId" value is cast to String, so it must have been stored as a String or be absent;
	 * when absent, mOrderNo stays null and the fetch runs with a null number.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object oOrderId = get("orderId");
		if (oOrderId != null) {
			mOrderNo = (String) oOrderId;
		}
	}

	/**
	 * Only the header is set up here. All other views are bound once the fetch returns, so until
	 * then the screen shows the layout's default state.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_detail, container, false);
		initTop(view);
		requestModelByOrderId(view, mOrderNo);
		registerRefresh();
		return view;
	}

	/**
	 * Called after each successful fetch, including refreshes. initStaticView runs before
	 * displayUI because it sets the sections back to GONE, clearing whatever a previous status had
	 * shown; reversing the order would leave stale sections visible.
	 */
	private void init(View v) {
		if (mModel != null) {
			initView(v);
			initStaticView(v);
			initTitleImg(v);
			displayUI(mStatus);
		}
	}

	/**
	 * onClickListener is a field initializer, so it already exists when this runs from
	 * onCreateView; the header's back button is routed to it by ExiuViewHeader1.BACK_ID.
	 */
	private void initTop(View v) {
		ExiuViewHeader1 top = (ExiuViewHeader1) v.findViewById(R.id.order_detail_top);
		top.initView("订单详情", 0, onClickListener);
		top.setBgColor(BaseActivity.getMainColor());
	}

	private void initView(View v) {
		orderDetailView = (OrderDetailView) v.findViewById(R.id.order_detail_view);
		orderDetailView.initView(this, mModel, R.layout.view_order_detail);
	}

	/**
	 * Looks up every status-dependent section, hides it and attaches the shared click listener.
	 * Because this runs again on each refresh, listeners are re-set on the same views rather than
	 * added twice. order_deliveried_date_line is looked up but not hidden here.
	 */
	private void initStaticView(View v) {
		scrollView = (ScrollView) v.findViewById(R.id.order_detail_scrollView);
		order_wait_pay_layout = (LinearLayout) v.findViewById(R.id.order_wait_pay_layout);
		order_wait_pay_layout.setVisibility(View.GONE);

		order_wait_pay_close_btn = (Button) v.findViewById(R.id.order_wait_pay_close_btn);
		order_wait_pay_close_btn.setOnClickListener(onClickListener);

		order_wait_delivery_get_layout = (LinearLayout) v.findViewById(R.id.order_wait_delivery_get_layout);
		order_wait_delivery_get_layout.setVisibility(View.GONE);

		order_wait_get_btn_only = (Button) v.findViewById(R.id.order_wait_get_btn_only);
		order_wait_get_btn_only.setOnClickListener(onClickListener);
		order_wait_delivery_layout = (LinearLayout) v.findViewById(R.id.order_wait_delivery_layout);
		order_wait_delivery_layout.setVisibility(View.GONE);
		order_wait_get_btn = (Button) v.findViewById(R.id.order_wait_get_btn);
		order_wait_get_btn.setOnClickListener(onClickListener);

		order_wait_refund_btn = (Button) v.findViewById(R.id.order_wait_refund_btn);
		order_wait_refund_btn.setOnClickListener(onClickListener);

		order_look_express_layout = (LinearLayout) v.findViewById(R.id.order_look_express_layout);
		order_look_express_layout.setVisibility(View.GONE);

		order_look_express_btn = (Button) v.findViewById(R.id.order_look_express_btn);
		order_look_express_btn.setOnClickListener(onClickListener);

		mer_order_wait_pay_layout = (LinearLayout) v.findViewById(R.id.mer_order_wait_pay_layout);
		mer_order_wait_pay_layout.setVisibility(View.GONE);

		mer_order_wait_pay_close_btn = (Button) v.findViewById(R.id.mer_order_wait_pay_close_btn);
		mer_order_wait_pay_close_btn.setOnClickListener(onClickListener);

		mer_order_wait_pay_pay_btn = (Button) v.findViewById(R.id.mer_order_wait_pay_pay_btn);
		mer_order_wait_pay_pay_btn.setOnClickListener(onClickListener);

		mer_order_wait_delivery_layout = (LinearLayout) v.findViewById(R.id.mer_order_wait_delivery_layout);
		mer_order_wait_delivery_layout.setVisibility(View.GONE);

		mer_order_wait_apply_refund_btn = (Button) v.findViewById(R.id.mer_order_wait_apply_refund_btn);
		mer_order_wait_apply_refund_btn.setOnClickListener(onClickListener);

		mer_order_wait_remind_refund_btn = (Button) v.findViewById(R.id.mer_order_wait_remind_refund_btn);
		mer_order_wait_remind_refund_btn.setOnClickListener(onClickListener);

		mer_order_look_express_layout = (LinearLayout) v.findViewById(R.id.mer_order_look_express_layout);
		mer_order_look_express_layout.setVisibility(View.GONE);

		mer_order_allready_send_confirm_btn = (Button) v.findViewById(R.id.mer_order_allready_send_confirm_btn);
		mer_order_allready_send_confirm_btn.setOnClickListener(onClickListener);

		mer_order_allready_send_look_express_btn = (Button) v.findViewById(R.id.mer_order_allready_send_look_express_btn);
		mer_order_allready_send_look_express_btn.setOnClickListener(onClickListener);

		order_pay_date_layout = (LinearLayout) v.findViewById(R.id.order_pay_date_layout);
		order_pay_date_layout.setVisibility(View.GONE);

		pay_date_line = v.findViewById(R.id.order_pay_date_line);
		pay_date_line.setVisibility(View.GONE);
		order_deliveried_date_layout = (LinearLayout) v.findViewById(R.id.order_deliveried_date_layout);
		order_deliveried_date_layout.setVisibility(View.GONE);

		order_deliveried_date_line = v.findViewById(R.id.order_deliveried_date_line);

		order_finish_date_layout = (LinearLayout) v.findViewById(R.id.order_finish_date_layout);
		order_finish_date_layout.setVisibility(View.GONE);

		finish_date_line = v.findViewById(R.id.order_finish_date_line);
		finish_date_line.setVisibility(View.GONE);

		mer_order_detail_refund_tip = (TextView) v.findViewById(R.id.mer_order_detail_refund_tip);
		mer_order_detail_refund_tip.setVisibility(View.GONE);

		// 卖家备注
		order_seller_remark_layout = (LinearLayout) v.findViewById(R.id.order_seller_remark_layout);
		order_seller_remark_layout.setVisibility(View.GONE);

		// The seller remark is saved only when the control's save button is pressed; the input is
		// trimmed, so surrounding spaces are never sent, and an empty string is still sent.
		ExiuAcrStringControl2 sellerRemarkCtrl = (ExiuAcrStringControl2) v.findViewById(R.id.order_seller_remark);
		sellerRemarkCtrl.setCtrlHint("建议填写20字左右");
		sellerRemarkCtrl.setOnClickSaveBtnListener(new ExiuAcrStringControl2.OnClickSaveBtnListener() {

			@Override
			public void onClickSaveBtn(ExiuStringControl ctrl) {
				requestSellerRemark(ctrl.getInputValue().trim());
			}
		});
		order_remind_buy_pay_layout = (RelativeLayout) v.findViewById(R.id.order_remind_buy_pay_layout);
		order_remind_buy_pay_layout.setVisibility(View.GONE);
		Button remind_buy_pay_btn = (Button) v.findViewById(R.id.order_remind_buy_pay_btn);
		remind_buy_pay_btn.setOnClickListener(onClickListener);

		order_remind_buy_receive_layout = (RelativeLayout) v.findViewById(R.id.order_remind_buy_receive_layout);
		order_remind_buy_receive_layout.setVisibility(View.GONE);

		Button remind_buy_receive_btn = (Button) v.findViewById(R.id.order_remind_buy_receive_btn);
		remind_buy_receive_btn.setOnClickListener(onClickListener);

		// 正在退款中提醒卖家操作布局
		order_refund_state_layout = (LinearLayout) v.findViewById(R.id.order_refund_state_layout);
		order_refund_state_layout.setVisibility(View.GONE);
		order_refund_state_layout.setOnClickListener(onClickListener);

		// 退款信息布局
		title_order_refund_layout = (LinearLayout) v.findViewById(R.id.order_refund_info_layout);
		title_order_refund_layout.setVisibility(View.GONE);

		mer_order_refund_reason_layout = (LinearLayout) v.findViewById(R.id.mer_order_refund_reason_layout);
		mer_order_refund_reason_layout.setVisibility(View.GONE);

		// 买家备注
		order_remark_layout = (LinearLayout) v.findViewById(R.id.order_remark_layout);
		order_remark_layout.setVisibility(View.GONE);
		mer_order_remark_layout = (LinearLayout) v.findViewById(R.id.mer_order_remark_layout);
		mer_order_remark_layout.setVisibility(View.GONE);

		// Buyer remark control; it is kept in a field because displayMerUI later hides its edit
		// button for closed and completed orders.
		remarkCtrl = (ExiuAcrStringControl2) v.findViewById(R.id.mer_order_buy_remark);
		remarkCtrl.setCtrlHint("建议填写20字左右");
		remarkCtrl.setOnClickSaveBtnListener(new ExiuAcrStringControl2.OnClickSaveBtnListener() {

			@Override
			public void onClickSaveBtn(ExiuStringControl ctrl) {
				requestBuyerRemark(ctrl.getText().toString().trim());
			}
		});
	}

	/**
	 * 根据状态控制显示
	 */
	private void displayUI(String s) {
		// Selects the layout by app variant; for any variant other than the two checked, nothing
		// beyond the hidden defaults is shown. s must not be null, since both branches call equals
		// on it.
		LogUtil.e(this, "--- Detail displayUI >> status = " + s);
		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			displayAcrUI(s);
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			displayMerUI(s);
		}
	}

	/**
	 * Both remark sections are always shown in this variant; each status branch then adds its own
	 * sections. Refunded and Closed add nothing more, so those orders show only the remarks and
	 * the order detail.
	 */
	private void displayAcrUI(String s) {
		order_seller_remark_layout.setVisibility(View.VISIBLE);
		order_remark_layout.setVisibility(View.VISIBLE);
		// Compares the status string against each EnumAcrOrderStatus constant in turn; the first
		// match wins and an unmatched status adds nothing.
		if (s.equals(EnumAcrOrderStatus.Waiting_Buyer_ToPay)) {// 等待买家付款
			order_wait_pay_layout.setVisibility(View.VISIBLE);
			order_remind_buy_pay_layout.setVisibility(View.VISIBLE);
			setScrollViewPadding();

		} else if (s.equals(EnumAcrOrderStatus.Buyer_Complete_Pay)) {// 买家已付款
			order_wait_delivery_get_layout.setVisibility(View.VISIBLE);
			order_pay_date_layout.setVisibility(View.VISIBLE);
			pay_date_line.setVisibility(View.VISIBLE);
			setScrollViewPadding();

		} else if (s.equals(EnumAcrOrderStatus.Seller_Delivered)) {// 卖家已发货
			order_pay_date_layout.setVisibility(View.VISIBLE);
			pay_date_line.setVisibility(View.VISIBLE);
			order_deliveried_date_layout.setVisibility(View.VISIBLE);
			order_deliveried_date_line.setVisibility(View.VISIBLE);
			order_remind_buy_receive_layout.setVisibility(View.VISIBLE);
			order_look_express_layout.setVisibility(View.VISIBLE);
			setScrollViewPadding();

		} else if (s.equals(EnumAcrOrderStatus.Buyer_Refund_Apply)) {// 买家申请退款
			order_pay_date_layout.setVisibility(View.VISIBLE);
			pay_date_line.setVisibility(View.VISIBLE);
			order_wait_delivery_layout.setVisibility(View.VISIBLE);
			setScrollViewPadding();

		} else if (s.equals(EnumAcrOrderStatus.Seller_Refund_Confirm)) {// 退款中
			// The refund state row is clickable and opens the refund screen. No bottom padding is
			// added in this status.
			order_refund_state_layout.setVisibility(View.VISIBLE);
			title_order_refund_layout.setVisibility(View.VISIBLE);

		} else if (s.equals(EnumAcrOrderStatus.Refunded)) {// 已退款

		} else if (s.equals(EnumAcrOrderStatus.Closed)) {// 已关闭

		} else if (s.equals(EnumAcrOrderStatus.Complete)) {
			order_finish_date_layout.setVisibility(View.VISIBLE);
			finish_date_line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds 45dp of bottom padding, converted to pixels for the screen density, so the end of the
	 * scroll content is not covered. It does the same as adjustBottomPadding.
	 */
	private void setScrollViewPadding() {
		scrollView.setPadding(0, 0, 0, ScreenUtil.dp2px(BaseActivity.getActivity(), 45.0F));
	}

	/**
	 * The merchant remark section is shown first; the refunding branch hides it again, and the
	 * closed and completed branches keep it but make it read-only. Buyer_Refund_Apply has no
	 * branch here, so that status shows only the remark.
	 */
	private void displayMerUI(String s) {

		mer_order_remark_layout.setVisibility(View.VISIBLE);

		if (s.equals(EnumAcrOrderStatus.Waiting_Buyer_ToPay)) {// 等待买家支付
			mer_order_wait_pay_layout.setVisibility(View.VISIBLE);
			adjustBottomPadding();

		} else if (s.equals(EnumAcrOrderStatus.Buyer_Complete_Pay)) {// 买家已付款
			order_pay_date_layout.setVisibility(View.VISIBLE);
			mer_order_wait_delivery_layout.setVisibility(View.VISIBLE);
			adjustBottomPadding();

		} else if (s.equals(EnumAcrOrderStatus.Seller_Delivered)) {// 卖家已发货
			order_pay_date_layout.setVisibility(View.VISIBLE);
			pay_date_line.setVisibility(View.VISIBLE);
			order_deliveried_date_layout.setVisibility(View.VISIBLE);
			order_deliveried_date_line.setVisibility(View.VISIBLE);
			mer_order_look_express_layout.setVisibility(View.VISIBLE);
			adjustBottomPadding();

		} else if (s.equals(EnumAcrOrderStatus.Seller_Refund_Confirm)) {// 退款中
			mer_order_detail_refund_tip.setVisibility(View.VISIBLE);
			title_order_refund_layout.setVisibility(View.VISIBLE);
			mer_order_refund_reason_layout.setVisibility(View.GONE);
			mer_order_remark_layout.setVisibility(View.GONE);

		} else if (s.equals(EnumAcrOrderStatus.Refunded)) {// 已退款
			title_order_refund_layout.setVisibility(View.VISIBLE);

		} else if (s.equals(EnumAcrOrderStatus.Closed)) {// 已关闭
			// hideEditButton leaves the buyer remark visible but no longer editable once the order
			// is closed.
			mer_order_remark_layout.setVisibility(View.VISIBLE);
			remarkCtrl.hideEditButton();

		} else if (s.equals(EnumAcrOrderStatus.Complete)) {// 已完成
			order_pay_date_layout.setVisibility(View.VISIBLE);
			pay_date_line.setVisibility(View.VISIBLE);
			order_deliveried_date_layout.setVisibility(View.VISIBLE);
			mer_order_remark_layout.setVisibility(View.VISIBLE);
			remarkCtrl.hideEditButton();

		}
	}

	private void adjustBottomPadding() {
		scrollView.setPadding(0, 0, 0, ScreenUtil.dp2px(BaseActivity.getActivity(), 45.0F));
	}

	/**
	 * Puts the same variant-specific drawable to the left of all four section titles. d is
	 * assigned only for the two known variants, so this assumes one of them is running.
	 */
	private void initTitleImg(View v) {
		Drawable d = null;
		TextView order_info_tv = (TextView) v.findViewById(R.id.order_detail_title_info_tv);
		TextView order_product_tv = (TextView) v.findViewById(R.id.order_detail_title_product_tv);
		TextView order_address_tv = (TextView) v.findViewById(R.id.order_detail_title_address_tv);
		TextView order_refund_tv = (TextView) v.findViewById(R.id.order_detail_title_refund_tv);
		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			d = BaseActivity.getActivity().getResources().getDrawable(R.drawable.vertical_line);
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			d = BaseActivity.getActivity().getResources().getDrawable(R.drawable.mer_title_img);
		}
		// setCompoundDrawables draws a drawable using the bounds it already has, so the bounds
		// must be set first; the drawable's minimum width and height serve as its natural size.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		order_info_tv.setCompoundDrawables(d, null, null, null);
		order_product_tv.setCompoundDrawables(d, null, null, null);
		order_address_tv.setCompoundDrawables(d, null, null, null);
		order_refund_tv.setCompoundDrawables(d, null, null, null);
	}

	/**
	 * Merchant refund request: confirm() fires only when the user accepts, and then
	 * requestAcrOrderApply sends the request.
	 */
	private void showRepickDialog() {
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());

		dialog.show("确定退款吗？", new RepickDialog.RepickDialogListener() {

			@Override
			public void confirm() {
				requestAcrOrderApply();
			}
		});
	}

	/**
	 * Single handler for the header and every action button. Back is handled before the variant
	 * check so it works in both variants. A button id is acted on only under its own variant; any
	 * other id falls through and does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();

			// Pops this screen, then hides the soft keyboard that a remark edit may have left
			// open.
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
				CommonUtil.hideImm(BaseActivity.getActivity(), orderDetailView);
				return;
			}

			// In this variant the delivery buttons open the delivery screen with the model, the
			// express button opens the express info screen, and the refund state row opens the
			// refund screen.
			if (Const.getAPP() == TerminalSource.Android_AcrStore) {
				if (id == R.id.order_remind_buy_pay_btn) {
					requestRemindBuyerToClose();

				} else if (id == R.id.order_wait_pay_close_btn) {
					showCloseAcrOrderDialog();
				} else if (id == R.id.order_wait_get_btn || id == R.id.order_wait_get_btn_only) {
					put("model", mModel);
					put("isFromExpressInfo", false);
					launch(true, FragmentEnum.AcrOrderDeliveryFragment);
				} else if (id == R.id.order_wait_refund_btn) {
					showRefundAcrOrderConfirmDialog();

				} else if (id == R.id.order_remind_buy_receive_btn) {
					requestRemindBuyerToReceive();

				} else if (id == R.id.order_look_express_btn) {
					put("model", mModel);
					launch(true, FragmentEnum.AcrOrderExpressInfoFragment);

				} else if (id == R.id.order_refund_state_layout) {
					put("model", mModel);
					launch(true, FragmentEnum.AcrOrderRefundFragment);
				}
			} else if (Const.getAPP() == TerminalSource.Android_Store) {
				if (id == R.id.mer_order_wait_pay_close_btn) {
					showCloseAcrOrderDialog();
				} else if (id == R.id.mer_order_wait_pay_pay_btn) {
					requestPayAcrOrder();
				} else if (id == R.id.mer_order_wait_apply_refund_btn) {
					showRepickDialog();
				} else if (id == R.id.mer_order_wait_remind_refund_btn) {
					requestRemindAcrOrderDeliver();
				} else if (id == R.id.mer_order_allready_send_confirm_btn) {
					showConfirmOrderDialog();
				} else if (id == R.id.mer_order_allready_send_look_express_btn) {
					put("model", mModel);
					launch(true, FragmentEnum.MerOrderLookExpressFragment);
				}
			}
		}
	};

	/**
	 * 提醒用户关闭订单
	 */
	private void requestRemindBuyerToClose() {
		RemindRequest remindRequest = new RemindRequest();
		remindRequest.setAcrOrderNo(mModel.getAcrOrderNo());
		remindRequest.setSenderName(mModel.getContact());
		remindRequest.setSenderPhone(mModel.getPhone());
		// The close reminder states a time one day after creation, cut to the hour. For example,
		// an order created at 09:40 on day D gives "D+1 09", so the message reads "…将于 D+1
		// 09时自动关闭".
		String time = new DateTime(mModel.getCreateDate()).plusDays(1).toString("yyyy-MM-dd HH");
		remindRequest.setMsgCnt("订单" + mModel.getAcrOrderNo() + "将于" + time + "时自动关闭");
		ExiuNetWorkFactory.getInstance().remindBuyer(remindRequest, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "提醒买家自动关闭订单成功");

			}
		});
	}

	/**
	 * 提醒用户确认收货
	 */
	private void requestRemindBuyerToReceive() {
		RemindRequest remindRequest = new RemindRequest();
		remindRequest.setAcrOrderNo(mModel.getAcrOrderNo());
		remindRequest.setSenderName(mModel.getContact());
		remindRequest.setSenderPhone(mModel.getPhone());
		// The receipt reminder counts seven days from the order's creation time, not from
		// delivery. For example, an order created at 14:05 on day D gives "D+7 14".
		String time = new DateTime(mModel.getCreateDate()).plusDays(7).toString("yyyy-MM-dd HH");
		remindRequest.setMsgCnt("订单" + mModel.getAcrOrderNo() + "将于" + time + "时自动确认收货");
		ExiuNetWorkFactory.getInstance().remindBuyer(remindRequest, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "提醒买家自动确认收货成功");

			}
		});
	}

	/**
	 * Saves only the seller remark field of the change request, with success reported by a toast.
	 * No failure handler is given, so a failed save shows nothing here.
	 */
	private void requestSellerRemark(String remark) {
		ChangeRemarkRequest changeRemarkRequest = new ChangeRemarkRequest();
		changeRemarkRequest.setAcrOrderNo(mModel.getAcrOrderNo());
		changeRemarkRequest.setSellerRemark(remark);
		ExiuNetWorkFactory.getInstance().updateAcrOrderRemark(changeRemarkRequest, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "卖家备注保存成功");

			}
		});
	}

	private void showRefundAcrOrderConfirmDialog() {
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		dialog.show("确认退款？", new RepickDialog.RepickDialogListener() {

			@Override
			public void confirm() {
				requestRefundAcrOrderConfirm();

			}
		});
	}

	/**
	 * On success the refunding list is told to refresh through a local broadcast, and this screen
	 * is popped; a receiver must listen for exactly "ACR_ORDER_CENTER_REFUNDING_REFRESH".
	 */
	private void requestRefundAcrOrderConfirm() {
		ExiuNetWorkFactory.getInstance().refundAcrOrderConfirm(mModel.getAcrOrderNo(), new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "卖家确认退款");
				Intent intent = new Intent("ACR_ORDER_CENTER_REFUNDING_REFRESH");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
				popStack();

			}
		});
	}

	/**
	 * Shared by both variants' close buttons. On success it pops this screen and broadcasts
	 * "MER_ORDER_CENTER_CLOSE_REFRESH" so that an order list listening for that action can reload.
	 */
	private void requestCloseAcrOrder() {
		ExiuNetWorkFactory.getInstance().closeAcrOrder(mModel.getAcrOrderNo(), new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "关闭订单成功");
				popStack();

				// 发一个通知通知订单列表刷新
				Intent intent = new Intent("MER_ORDER_CENTER_CLOSE_REFRESH");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
			}
		});
	}

	private void showCloseAcrOrderDialog() {
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		dialog.show("确定关闭订单？", new RepickDialog.RepickDialogListener() {

			@Override
			public void confirm() {
				requestCloseAcrOrder();

			}
		});
	}

	/**
	 * Wraps this single order number in a one-element list tagged with the AcrOrder trade type,
	 * hands it to the payment screen under the key "OrderPaymentViewModel" and opens that screen.
	 */
	private void requestPayAcrOrder() {
		ArrayList<String> orderIds = new ArrayList<String>();
		orderIds.add(mModel.getAcrOrderNo());

		OrderPaymentViewModel orderPaymentViewModel = new OrderPaymentViewModel();
		orderPaymentViewModel.setOrderId(orderIds);
		orderPaymentViewModel.setTradeType(TradeType.AcrOrder.getValue());

		put("OrderPaymentViewModel", orderPaymentViewModel);
		launch(true, FragmentEnum.OwnerPaymentFragment);
		
		// The finish listener is set through a static method on OwnerPaymentFragment, after
		// launch. On any result, success or not, it pops back to this fragment by class name and
		// refetches the order, so the status and buttons reflect the payment outcome.
		OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {

			@Override
			public void onPayFinished(Boolean successful) {
				LogUtil.e(this, "---- 支付回调：successful = " + successful);
				popStack(OrderDetailFragment.class.getName());
				requestModelByOrderId(view, mOrderNo);
			}
		});
	}

	/**
	 * Sends the refund application, then shows a toast. The screen is not popped or refreshed
	 * here, so the shown status stays as it was until the next fetch.
	 */
	private void requestAcrOrderApply() {
		ExiuNetWorkFactory.getInstance().refundAcrOrderApply(mModel.getAcrOrderNo(), new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "申请退款成功");
			}
		});
	}

	/**
	 * Unlike the buyer reminders, the sender here is the logged-in user's phone with the order's
	 * store name, rather than the order's contact and phone.
	 */
	private void requestRemindAcrOrderDeliver() {
		RemindRequest remindRequest = new RemindRequest();
		remindRequest.setAcrOrderNo(mModel.getAcrOrderNo());
		remindRequest.setSenderPhone(Const.getUSER().getPhone());
		remindRequest.setSenderName(mModel.getStoreName());
		remindRequest.setMsgCnt("订单" + mModel.getAcrOrderNo() + "发货成功");
		ExiuNetWorkFactory.getInstance().remindAcrOrderDeliver(remindRequest, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "提醒发货成功");
			}
		});
	}

	/**
	 * Completes the order. On success it pops this screen and broadcasts
	 * "MER_ORDER_DETAIL_CENTER_FINISH_REFRESH" so listeners can reload.
	 */
	private void requestConfirmOrder() {
		ExiuNetWorkFactory.getInstance().completeAcrOrder(mModel.getAcrOrderNo(), new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "确认收货成功");
				popStack();

				Intent intent = new Intent("MER_ORDER_DETAIL_CENTER_FINISH_REFRESH");
				LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);

			}
		});

	}

	private void showConfirmOrderDialog() {
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		dialog.show("确认收货？", new RepickDialog.RepickDialogListener() {

			@Override
			public void confirm() {
				requestConfirmOrder();

			}
		});
	}

	/**
	 * Saves only the buyer remark field; the text comes from getText() rather than getInputValue()
	 * as in the seller remark, and is trimmed before sending.
	 */
	private void requestBuyerRemark(String remark) {
		ChangeRemarkRequest changeRemarkRequest = new ChangeRemarkRequest();
		changeRemarkRequest.setAcrOrderNo(mModel.getAcrOrderNo());
		changeRemarkRequest.setBuyerRemark(remark);
		ExiuNetWorkFactory.getInstance().updateAcrOrderRemark(changeRemarkRequest, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "买家备注保存成功");
			}
		});
	}

	/**
	 * Fetches the order asynchronously. Only a non-null result replaces mModel and mStatus and
	 * rebuilds the sections; a null result leaves the current model and screen unchanged.
	 */
	private void requestModelByOrderId(final View v, String orderNo) {
		LogUtil.e(this, "requestModelByOrderId > , orderNo = " + orderNo);
		ExiuNetWorkFactory.getInstance().acrOrderGet(orderNo, new ExiuCallBack<AcrOrderViewModel>() {

			@Override
			public void onSuccess(AcrOrderViewModel result) {
				if (result != null) {
					mModel = result;
					mStatus = mModel.getDetailStatus();

					init(v);
				}
			}
		});
	}

	/**
	 * onCreateView can run more than once for the same fragment, so any earlier receiver is
	 * removed before a new one is made. Otherwise each rebuild would add another receiver, and one
	 * broadcast would trigger several fetches.
	 */
	private void registerRefresh() {
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
		}
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent == null) {
					return;
				}
				String action = intent.getAction();
				// Refetches into the current view field, so a broadcast received after the view
				// was rebuilt updates the new layout.
				if (action.equals("ACR_ORDER_REFRESH_DETAIL")) {
					requestModelByOrderId(view, mOrderNo);
				}

			}
		};
		IntentFilter intentFilter = new IntentFilter("ACR_ORDER_REFRESH_DETAIL");
		// LocalBroadcastManager.getInstance returns one process-wide manager, so registering
		// through getActivity() and unregistering through BaseActivity.getActivity() reach the
		// same registry.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		localBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * The receiver is removed here rather than when the view is destroyed, so it keeps refetching
	 * while this fragment sits on the back stack.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
		}
	}

}
