/*
 * Shows a pull-to-refresh list of the user's designated-driving or carpool orders, filtered by the
 * user's role and by an in-progress or completed tab, and lets the user act on each order.
 * initView inflates the layout and calls request, which gives the list control a listener: its
 * getData builds a query from mType and mTab, and its getItemView binds rows through one of two
 * view-holder layouts. In-progress rows show action buttons chosen by role and order status. Each
 * button either opens another fragment through mBaseFragment or, sometimes after a dialog, sends a
 * settle-order call; success posts a DPOrderTab event on EventBus and failure refreshes the list.
 * All steps read the shared mType and mTab, so initView must run before any row is bound or any
 * request is sent.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.drive.DPOrderTab;
import com.ixradex.model.base.BaseOrderViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.carpool.CarpoolOrderViewModel;
import com.ixradex.model.carpool.QueryCarpoolOrdersRequest;
import com.ixradex.model.drivingorder.DesignatedDrivingOrderViewModel;
import com.ixradex.model.drivingorder.QueryDesignatedDrivingOrderRequest;
import com.ixradex.model.enums.EnumCarpoolOrderStatus;
import com.ixradex.model.enums.EnumDesignatedDrivingOrderStatus;
import com.ixradex.model.order.SettleOrderRequest;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.dialog.InputCarOwnerNumDialog;
import com.ixradex.util.dialog.RepickDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * A LinearLayout that wraps the order list, so it can be built in code or declared in an XML
 * layout and then filled by initView.
 */
public class OwnerOrderCenterListViewCtrl extends LinearLayout {

	/**
	 * Host fragment, used to pass arguments with put and to launch other fragments with launch. It
	 * stays null until initView runs.
	 */
	private BaseFragment mBaseFragment;
	/**
	 * List control found in the inflated layout. request and every failure callback dereference
	 * it, so none of them may run before initView.
	 */
	private ExiuPullToRefresh mPullListView;

	/**
	 * Role and product: 1 drive finder, 2 drive provider, 3 carpool finder, 4 carpool provider.
	 * Values 1 and 2 make isDrive true. It controls the query, the button rules, the status
	 * wording and whose avatar is shown.
	 */
	private int mType;
	/**
	 * Tab: 1 is in progress, 2 is completed. It selects both the status filter in requestData and
	 * which row layout getItemView builds.
	 */
	private int mTab;

	/**
	 * Code-only constructor; the control stays empty until initView is called.
	 */
	public OwnerOrderCenterListViewCtrl(Context context) {
		super(context);
	}

	/**
	 * Constructor used when the control is inflated from XML; like the other one it adds no
	 * children until initView.
	 */
	public OwnerOrderCenterListViewCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 代驾/拼车 查找/接受
	 * 
	 * @param baseFragment
	 * @param type
	 *            1代驾查找，2代驾接受，3拼车查找，4拼车provide
	 * @param tab
	 *            1进行中，2已完成
	 */
	public void initView(BaseFragment baseFragment, int type, int tab) {
		// The fields are stored before the layout is added so that later callbacks can read them;
		// request assigns type and tab again itself.
		mBaseFragment = baseFragment;
		mType = type;
		mTab = tab;

		// Inflates with no parent and adds the view with MATCH_PARENT in both directions, so the
		// list fills this control.
		View view = View.inflate(getContext(), R.layout.component_owner_order_center_lv, null);
		addView(view, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mPullListView = (ExiuPullToRefresh) view.findViewById(R.id.owner_order_center_pull_lv);

		// The first load is delegated to request, the same path that is used later to switch role
		// or tab.
		request(type, tab);

	}

	/**
	 * Can be called again to switch role or tab. It stores the new values and reinitialises the
	 * list control with a fresh listener. The listener reads the fields when it runs rather than
	 * the parameters, so rows and pages loaded afterwards follow the latest mType and mTab.
	 */
	public void request(int type, int tab) {
		mType = type;
		mTab = tab;
		LogUtil.e(this, "--- mType = " + mType);
		LogUtil.e(this, "--- mTab =  " + mTab);

		// 初始化
		mPullListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object item) {

				// Tab 1 binds the in-progress layout with its action buttons, and tab 2 binds the
				// completed layout with review and complain buttons.
				return mTab == 1 ? getCellView1(position, convertView, parent, item) : mTab == 2 ? getCellView2(position, convertView, parent, item) : null;
			}

			@Override
			public void getData(Page page, ExiuCallBack callBack) {
				// The paging object and callback from the list control are passed through
				// unchanged, so the network layer reports results straight back to the list.
				requestData(page, callBack);

			}

		});
	}

	/**
	 * Builds one of two query types. Driving queries use setIsServiceProvider and carpool queries
	 * use setAsCarOwner, each false for the finder and true for the provider. A type outside the
	 * expected pair leaves the flag unset. For example, type 4 with tab 2 sends a carpool query
	 * with asCarOwner true and status Completed.
	 */
	private void requestData(Page page, ExiuCallBack callBack) {

		if (isDrive()) {
			QueryDesignatedDrivingOrderRequest request = new QueryDesignatedDrivingOrderRequest();
			// Type1代驾查找，2代驾接受，
			if (mType == 1) {
				request.setIsServiceProvider(false);
			} else if (mType == 2) {
				request.setIsServiceProvider(true);
			}

			// 1进行中，2已完成
			if (mTab == 1) {
				// The in-progress tab asks only for Pending orders. Rows can still show later
				// statuses, which is why displayNewOp and displayStatusText handle Confirmed,
				// PayComplete and SettleComfirming.
				request.setOrderStatus(EnumDesignatedDrivingOrderStatus.Pending);
			} else if (mTab == 2) {
				request.setOrderStatus(EnumDesignatedDrivingOrderStatus.Completed);
			}

			// The factory singleton sends the query, and callBack receives the page of results.
			ExiuNetWorkFactory.getInstance().queryOrdersDesignatedDriving(page, request, callBack);
		} else {
			QueryCarpoolOrdersRequest request = new QueryCarpoolOrdersRequest();
			// Type3拼车查找，4拼车接受，
			if (mType == 3) {
				request.setAsCarOwner(false);
			} else if (mType == 4) {
				request.setAsCarOwner(true);
			}
			// 1进行中，2已完成
			if (mTab == 1) {
				request.setStatus(EnumCarpoolOrderStatus.Pending);
			} else if (mTab == 2) {
				request.setStatus(EnumCarpoolOrderStatus.Completed);
			}

			// Same step for carpool orders, with the status set through setStatus.
			ExiuNetWorkFactory.getInstance().queryOrdersCarpool(page, request, callBack);
		}

	}

	/**
	 * Binds an in-progress row using the usual holder pattern: inflate and look up views once,
	 * keep them in the view tag, and reuse them when the list recycles the view. Recycled rows
	 * keep the previous order's state, so every later step resets what it touches. displayNewOp
	 * hides all action groups first, and initListener replaces every click listener for the
	 * current model.
	 */
	private View getCellView1(int position, View convertView, ViewGroup parent, Object item) {

		ViewHolder1 holder1;

		if (convertView == null) {
			holder1 = new ViewHolder1();

			// Inflated with no parent, so the list's own layout parameters apply when the row is
			// attached.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_owner_order_center_single_item, null);
			holder1.mLayout = (LinearLayout) convertView.findViewById(R.id.owner_order_center_item);
			holder1.mDateText = (ExiuStringControl) convertView.findViewById(R.id.owner_order_center_date_ctrl);
			holder1.mDatePrice = (ExiuDoubleControl) convertView.findViewById(R.id.owner_order_center_price_ctrl);
			holder1.mStartTv = (TextView) convertView.findViewById(R.id.owner_center_start_path);
			holder1.mEndTv = (TextView) convertView.findViewById(R.id.owner_center_end_path);
			holder1.mUserAvatar = (CircleImageView) convertView.findViewById(R.id.owner_center_avatar);

			holder1.mOrderStatus = (ExiuStringControl) convertView.findViewById(R.id.owner_order_status);

			holder1.mCancelBtn = (Button) convertView.findViewById(R.id.owner_order_detail_ing_cancel_btn_only);

			holder1.mAcceptCancelLayout = (LinearLayout) convertView.findViewById(R.id.owner_order_detail_acceptdrive_cancel_layout);
			holder1.mAccceptBtn = (Button) convertView.findViewById(R.id.owner_order_detail_acceptdrive_btn);
			holder1.mAccceptCancelBtn = (Button) convertView.findViewById(R.id.owner_order_detail_drive_cancel_btn);

			holder1.mPayCancelLayout = (LinearLayout) convertView.findViewById(R.id.owner_order_detail_pay_cancel_layout);
			holder1.mPayBtn = (Button) convertView.findViewById(R.id.owner_order_detail_pay_c_btn);
			holder1.mPayCancelBtn = (Button) convertView.findViewById(R.id.owner_order_detail_pays_cancel_btn);

			holder1.mConfirmComplainLayout = (LinearLayout) convertView.findViewById(R.id.owner_order_detail_confirm_complain_layout);
			holder1.mCC_ConfirmBtn = (Button) convertView.findViewById(R.id.owner_order_detail_cc_confirm_btn);
			holder1.mCC_ComplainBtn = (Button) convertView.findViewById(R.id.owner_order_detail_cc_complain_btn);

			holder1.mSettleCancelLayout = (LinearLayout) convertView.findViewById(R.id.owner_order_detail_settle_cancel_layout);
			holder1.mSC_SettleBtn = (Button) convertView.findViewById(R.id.owner_order_detail_sc_settle_btn);
			holder1.mSC_CancelBtn = (Button) convertView.findViewById(R.id.owner_order_detail_sc_cancel_btn);

			// The holder is stored in the tag so the else branch can fetch it instead of repeating
			// findViewById on reuse.
			convertView.setTag(holder1);
		} else {
			holder1 = (ViewHolder1) convertView.getTag();
		}

		// Driving rows always show the consumer's route. Carpool rows show the provider's route
		// when getIsShowServiceProviderRoute is true and the consumer's otherwise.
		if (isDrive()) {// 代驾
			DesignatedDrivingOrderViewModel model = (DesignatedDrivingOrderViewModel) item;

			holder1.mDateText.setText(model.getConsumerRoute().getTimeBucket());
			// The price text is the quote price's string form followed by the yuan sign.
			holder1.mDatePrice.setText(model.getQuotePrice() + "元");
			holder1.mStartTv.setText(model.getConsumerRoute().getFrom().getAddress());
			holder1.mEndTv.setText(model.getConsumerRoute().getTo().getAddress());
		} else {// 拼车
			CarpoolOrderViewModel model = (CarpoolOrderViewModel) item;
			holder1.mDatePrice.setText(model.getQuotePrice() + "元");
			if (model.getIsShowServiceProviderRoute()) {
				holder1.mDateText.setText(model.getServiceProviderRoute().getTimeBucket());
				holder1.mStartTv.setText(model.getServiceProviderRoute().getFrom().getAddress());
				holder1.mEndTv.setText(model.getServiceProviderRoute().getTo().getAddress());
			} else {
				holder1.mDateText.setText(model.getConsumerRoute().getTimeBucket());
				holder1.mStartTv.setText(model.getConsumerRoute().getFrom().getAddress());
				holder1.mEndTv.setText(model.getConsumerRoute().getTo().getAddress());
			}
		}

		// Both order types are then handled through the shared base model for the detail click,
		// status text, avatar, actions and listeners.
		final BaseOrderViewModel model = (BaseOrderViewModel) item;

		click2detail(holder1.mLayout, model);

		displayStatusText(holder1.mOrderStatus, model);

		// The avatar shown is the other party's, picked by createUserAvatarPic from mType.
		requestAvatar(holder1.mUserAvatar, createUserAvatarPic(model));

		displayNewOp(model, holder1, position);

		initListener(holder1, model);

		return convertView;
	}

	/**
	 * 初始化隐藏控件
	 * 
	 * @param holder1
	 */
	private void displayInitGone(ViewHolder1 holder1) {

		// Hides all five action groups so a recycled row shows no buttons left from its previous
		// order. displayNewOp then makes at most one group visible.
		holder1.mAcceptCancelLayout.setVisibility(View.GONE);
		holder1.mCancelBtn.setVisibility(View.GONE);
		holder1.mPayCancelLayout.setVisibility(View.GONE);
		holder1.mConfirmComplainLayout.setVisibility(View.GONE);
		holder1.mSettleCancelLayout.setVisibility(View.GONE);
	}

	/**
	 * Sets all eight button listeners on every bind, visible or not, so each closure captures the
	 * model of the order now in this row. A listener kept from an earlier bind would act on the
	 * wrong order.
	 */
	private void initListener(ViewHolder1 holder1, final BaseOrderViewModel model) {
		// 取消
		holder1.mCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel goes through a confirmation dialog first. The same path is used by the
				// pay row and the accept row cancel buttons.
				showCancelDialog(model);
			}
		});

		// 接受
		holder1.mAccceptBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestOrderConfirm(model);
			}
		});

		// 取消
		holder1.mAccceptCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCancelDialog(model);
			}
		});

		// pay
		holder1.mPayBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestPay(model);
			}
		});

		// 取消
		holder1.mPayCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCancelDialog(model);
			}
		});

		// 结算
		holder1.mSC_SettleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Driving settlement is sent at once. Carpool settlement first asks for a
				// passenger count in a dialog.
				if (isDrive()) {
					requestSettleRequest(model);
				} else {
					requestSettleRequestByPool(model);
				}

			}
		});

		// 取消
		holder1.mSC_CancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestSettleRequest_Cancel(model);
			}
		});

		// 确认
		holder1.mCC_ConfirmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestSettleConfirm(model);
			}
		});

		// 投诉
		holder1.mCC_ComplainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The complaint screen receives the whole model and the role.
				// displayConfirmComplain hides this button once this side has already complained.
				mBaseFragment.put("model", model);
				mBaseFragment.put("type", mType);
				mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerSendComplainFragment);
			}
		});
	}

	/**
	 * Chooses the action buttons from the role and the order status. Finder and provider rules
	 * mirror each other. When the order is Pending, getIsServiceProviderRequest decides who must
	 * answer: for a finder, true shows accept and cancel, and false shows cancel only; for a
	 * provider it is the reverse. For example, type 2, Pending, flag false shows the accept layout
	 * labelled for accepting the drive. Any status not listed leaves every group hidden.
	 */
	private void displayNewOp(BaseOrderViewModel baseOrderModel, ViewHolder1 holder1, int position) {

		displayInitGone(holder1);

		switch (mType) {
		case 1:// 代驾-查找

			DesignatedDrivingOrderViewModel driveFindModel = (DesignatedDrivingOrderViewModel) baseOrderModel;
			String driveFindStatus = driveFindModel.getStatus();
			if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Pending)) {
				// 等待回复
				if (driveFindModel.getIsServiceProviderRequest()) {// 待请求
					holder1.mAcceptCancelLayout.setVisibility(View.VISIBLE);
					// The accept button is shared by driving and carpool rows, so its label is
					// rewritten on each bind that shows it.
					holder1.mAccceptBtn.setText("接受代驾");
				} else {
					// 取消
					holder1.mCancelBtn.setVisibility(View.VISIBLE);
				}
			} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Confirmed)) {
				// 等待支付
				holder1.mPayCancelLayout.setVisibility(View.VISIBLE);
			} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.PayComplete)) {
				// 支付待结算
				holder1.mCancelBtn.setVisibility(View.VISIBLE);
			} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.SettleComfirming)) {
				// 结算待确认
				displayConfirmComplain(holder1, driveFindModel);
			}

			break;

		case 2:// 代驾-接受

			// When the status is Confirmed the provider can only cancel, because payment is the
			// finder's step. When it is PayComplete the provider gets settle and cancel. When it
			// is SettleComfirming the provider gets no buttons, because the finder must confirm.
			DesignatedDrivingOrderViewModel driveProvideModel = (DesignatedDrivingOrderViewModel) baseOrderModel;
			String driveProvideStatus = driveProvideModel.getStatus();
			if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Pending)) {
				// 等待回复
				if (driveProvideModel.getIsServiceProviderRequest()) {// 待请求
					// 取消
					holder1.mCancelBtn.setVisibility(View.VISIBLE);
				} else {
					holder1.mAcceptCancelLayout.setVisibility(View.VISIBLE);
					holder1.mAccceptBtn.setText("接受代驾");
				}
			} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Confirmed)) {
				// 等待乘客支付
				holder1.mCancelBtn.setVisibility(View.VISIBLE);
			} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.PayComplete)) {
				// 支付待结算
				holder1.mSettleCancelLayout.setVisibility(View.VISIBLE);
			} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.SettleComfirming)) {
				// 结算待确认
			}

			break;

		case 3:// 拼车-查找

			// Same rules as the driving finder, with carpool statuses and the carpool label on the
			// accept button.
			CarpoolOrderViewModel poolFindModel = (CarpoolOrderViewModel) baseOrderModel;
			String poolFindStatus = poolFindModel.getStatus();
			if (poolFindStatus.equals(EnumCarpoolOrderStatus.Pending)) {
				// 等待回复
				if (poolFindModel.getIsServiceProviderRequest()) {// 待请求
					holder1.mAcceptCancelLayout.setVisibility(View.VISIBLE);
					holder1.mAccceptBtn.setText("接受拼车");
				} else {
					// 取消
					holder1.mCancelBtn.setVisibility(View.VISIBLE);
				}
			} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.Confirmed)) {
				// 等待支付
				holder1.mPayCancelLayout.setVisibility(View.VISIBLE);
			} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.PayComplete)) {
				// 支付待结算
				holder1.mCancelBtn.setVisibility(View.VISIBLE);
			} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.SettleComfirming)) {
				// 结算待确认
				displayConfirmComplain(holder1, poolFindModel);
			}

			break;

		case 4:// 拼车-接受
			// Same rules as the driving provider, with carpool statuses and the carpool label on
			// the accept button.
			CarpoolOrderViewModel poolProvideModel = (CarpoolOrderViewModel) baseOrderModel;
			String poolProvideStatus = poolProvideModel.getStatus();
			if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Pending)) {
				// 等待回复
				if (poolProvideModel.getIsServiceProviderRequest()) {// 待请求
					// 取消
					holder1.mCancelBtn.setVisibility(View.VISIBLE);
				} else {
					holder1.mAcceptCancelLayout.setVisibility(View.VISIBLE);
					holder1.mAccceptBtn.setText("接受拼车");
				}
			} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Confirmed)) {
				// 等待乘客支付
				holder1.mCancelBtn.setVisibility(View.VISIBLE);
			} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.PayComplete)) {
				// 支付待结算
				holder1.mSettleCancelLayout.setVisibility(View.VISIBLE);
			} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.SettleComfirming)) {
				// 结算待确认
			}
			break;

		// Any other mType shows no actions, because displayInitGone already hid everything.
		default:
			break;
		}
	}

	/**
	 * 显示确认|投诉
	 * 
	 * @param holder1
	 * @param orderModel
	 */
	private void displayConfirmComplain(ViewHolder1 holder1, BaseOrderViewModel orderModel) {
		// Shows confirm-settlement with a complain button. The complain button appears only while
		// this side's sent complaint is null: finders (1, 3) check the consumer's complaint and
		// providers (2, 4) check the service provider's.
		holder1.mConfirmComplainLayout.setVisibility(View.VISIBLE);
		if (mType == 1 || mType == 3) {// 查找者投诉
			holder1.mCC_ComplainBtn.setVisibility(orderModel.getConsumerSendComplaint() == null ? View.VISIBLE : View.GONE);
		} else if (mType == 2 || mType == 4) {// 接受者投诉
			holder1.mCC_ComplainBtn.setVisibility(orderModel.getServiceProviderSendComplaint() == null ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Makes the whole row open the order detail fragment, passing the order id and the current
	 * role. It is rebound on every bind, so the id always matches the shown order.
	 */
	private void click2detail(LinearLayout mLayout, final BaseOrderViewModel model) {
		mLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the id is passed, not the model, so the detail screen works from the id.
				mBaseFragment.put("orderId", model.getOrderId());
				mBaseFragment.put("type", mType);
				mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerOrderDetailFragment);

			}
		});
	}

	/**
	 * Binds a completed-tab row with the same holder pattern as getCellView1, using its own
	 * layout, and fills the route, price and avatar the same way. Instead of action buttons it
	 * sets up review and complain and chooses the bottom area.
	 */
	private View getCellView2(int position, View convertView, ViewGroup parent, Object item) {

		ViewHolder2 holder2;

		if (convertView == null) {
			holder2 = new ViewHolder2();

			// A different layout from tab 1; this view stores a ViewHolder2 in its tag, and only
			// getCellView2 reads it back.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_owner_order_center_list_item, null);
			holder2.mLayout = (LinearLayout) convertView.findViewById(R.id.owner_order_center_item);
			holder2.mDateText = (ExiuStringControl) convertView.findViewById(R.id.owner_order_center_date_ctrl);
			holder2.mDatePrice = (ExiuDoubleControl) convertView.findViewById(R.id.owner_order_center_price_ctrl);
			holder2.mStartTv = (TextView) convertView.findViewById(R.id.owner_center_start_path);
			holder2.mEndTv = (TextView) convertView.findViewById(R.id.owner_center_end_path);
			holder2.mUserAvatar = (CircleImageView) convertView.findViewById(R.id.owner_center_avatar);

			holder2.mReviewBtn = (Button) convertView.findViewById(R.id.owner_order_center_list_item_review);
			holder2.mComplainBtn = (Button) convertView.findViewById(R.id.owner_order_center_list_item_complain);

			// 已经完成状态
			holder2.mFinishLayout = (LinearLayout) convertView.findViewById(R.id.finish_real_layout);
			holder2.mStatusLayout = (RelativeLayout) convertView.findViewById(R.id.status_layout);
			holder2.mStatusTv = (ExiuStringControl) convertView.findViewById(R.id.owner_order_status);

			convertView.setTag(holder2);
		} else {
			holder2 = (ViewHolder2) convertView.getTag();
		}

		if (isDrive()) {// 代驾
			DesignatedDrivingOrderViewModel model = (DesignatedDrivingOrderViewModel) item;

			holder2.mDateText.setText(model.getConsumerRoute().getTimeBucket());
			holder2.mDatePrice.setText(model.getQuotePrice() + "元");
			holder2.mStartTv.setText(model.getConsumerRoute().getFrom().getAddress());
			holder2.mEndTv.setText(model.getConsumerRoute().getTo().getAddress());

		} else {// 拼车
			CarpoolOrderViewModel model = (CarpoolOrderViewModel) item;
			holder2.mDatePrice.setText(model.getQuotePrice() + "元");
			if (model.getIsShowServiceProviderRoute()) {
				holder2.mDateText.setText(model.getServiceProviderRoute().getTimeBucket());
				holder2.mStartTv.setText(model.getServiceProviderRoute().getFrom().getAddress());
				holder2.mEndTv.setText(model.getServiceProviderRoute().getTo().getAddress());
			} else {
				holder2.mDateText.setText(model.getConsumerRoute().getTimeBucket());
				holder2.mStartTv.setText(model.getConsumerRoute().getFrom().getAddress());
				holder2.mEndTv.setText(model.getConsumerRoute().getTo().getAddress());
			}
		}

		final BaseOrderViewModel model = (BaseOrderViewModel) item;

		click2detail(holder2.mLayout, model);

		displayReviewComplain(holder2.mReviewBtn, holder2.mComplainBtn, model);

		requestAvatar(holder2.mUserAvatar, createUserAvatarPic(model));

		// Chooses between the finished panel and the status line for this order.
		showFinishBottom(model, holder2.mStatusTv, holder2.mFinishLayout, holder2.mStatusLayout);

		return convertView;
	}

	/**
	 * A Completed order shows the finished panel, which holds the review and complain buttons, and
	 * hides the status layout. Any other status hides that panel and shows the status text from
	 * displayStatusText instead. Both visibilities are set in each branch, so recycled rows are
	 * reset.
	 */
	private void showFinishBottom(BaseOrderViewModel binding, ExiuStringControl mStatusTv, LinearLayout mFinishLayout, RelativeLayout mStatusLayout) {
		if (isDrive()) {
			// 代驾
			DesignatedDrivingOrderViewModel model = (DesignatedDrivingOrderViewModel) binding;
			String modelStatus = model.getStatus();
			if (modelStatus.equals(EnumDesignatedDrivingOrderStatus.Completed)) {
				mFinishLayout.setVisibility(View.VISIBLE);
				mStatusLayout.setVisibility(View.GONE);
			} else {
				mFinishLayout.setVisibility(View.GONE);
				mStatusLayout.setVisibility(View.VISIBLE);
				displayStatusText(mStatusTv, binding);
			}

		} else {
			// 拼车
			CarpoolOrderViewModel model = (CarpoolOrderViewModel) binding;
			String modelStatus = model.getStatus();
			if (modelStatus.equals(EnumCarpoolOrderStatus.Completed)) {
				mFinishLayout.setVisibility(View.VISIBLE);
				mStatusLayout.setVisibility(View.GONE);
			} else {
				mFinishLayout.setVisibility(View.GONE);
				mStatusLayout.setVisibility(View.VISIBLE);
				displayStatusText(mStatusTv, binding);
			}
		}
	}

	/**
	 * A finder reviews the provider, so the finder's button checks the review the provider
	 * received. A provider checks the review the consumer received. The complain button stays
	 * visible while this side has sent no complaint. The complaint listener is reset on every
	 * bind.
	 */
	private void displayReviewComplain(Button mReviewBtn, Button mComplainBtn, final BaseOrderViewModel model) {

		if (mType == 1 || mType == 3) {// 查找者 - 评价接受者
			final ReviewViewModel reviewModel = model.getServiceProviderReceivedReview();
			handleReviewBtn(mReviewBtn, model, reviewModel);
			mComplainBtn.setVisibility(model.getConsumerSendComplaint() == null ? View.VISIBLE : View.GONE);
		} else if (mType == 2 || mType == 4) {// 接受者 - 评价查找者
			final ReviewViewModel reviewModel = model.getConsumerReceivedReview();
			handleReviewBtn(mReviewBtn, model, reviewModel);
			mComplainBtn.setVisibility(model.getServiceProviderSendComplaint() == null ? View.VISIBLE : View.GONE);
		}

		// 投诉
		mComplainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same arguments as the complaint button in the in-progress row, so the complaint
				// screen gets the same inputs from either tab.
				mBaseFragment.put("model", model);
				mBaseFragment.put("type", mType);
				mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerSendComplainFragment);
			}
		});

	}

	/**
	 * With no review yet, the button reads as a review action and opens the send-review fragment
	 * with the order id and the role. With an existing review it reads as already reviewed and
	 * opens that review. The text and the listener are both set in each branch, so a recycled
	 * button never keeps the other branch's behaviour.
	 */
	private void handleReviewBtn(Button mReviewBtn, final BaseOrderViewModel model, final ReviewViewModel reviewModel) {
		if (reviewModel == null) {
			mReviewBtn.setText("评价");

			mReviewBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					mBaseFragment.put("model_id", model.getOrderId());

					mBaseFragment.put("type", mType);
					// enumType and source are passed as explicit nulls next to the order id and
					// type.
					mBaseFragment.put("enumType", null);
					mBaseFragment.put("source", null);

					mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerSendReviewFragment);
				}
			});
		} else {
			mReviewBtn.setText("已评价");

			mReviewBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The existing review object itself is handed over, so the review screen does
					// not need the order id.
					mBaseFragment.put("review_model", reviewModel);

					mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerMyReviewFragment);

				}
			});
		}
	}

	/**
	 * Maps the role and status to a label. For Pending, a true provider-request flag reads as
	 * waiting for the passenger and false as waiting for the driver (or the car owner for
	 * carpool). For Rejected, true reads as rejected by the passenger and false as rejected by the
	 * owner. Finders see "waiting for payment" when Confirmed, and providers see "waiting for
	 * passenger payment". Canceled and both termination statuses all read as cancelled. Statuses
	 * not listed set no text.
	 */
	private void displayStatusText(ExiuStringControl mOrderStatus, BaseOrderViewModel model) {
		switch (mType) {
		case 1:// 代驾-查找
			DesignatedDrivingOrderViewModel driveFindModel = (DesignatedDrivingOrderViewModel) model;
			// 等待回复|待结算-待支付
			String driveFindStatus = driveFindModel.getStatus();
			if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Pending)) {
				// 等待回复
				mOrderStatus.setText(driveFindModel.getIsServiceProviderRequest() ? "等待乘客回复" : "等待司机回复");
			} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Confirmed)) {
				// 待支付
				mOrderStatus.setText("等待支付");
			} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.PayComplete)) {
				// 待结算
				mOrderStatus.setText("支付待结算");
			} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.SettleComfirming)) {
				// 结算待确认
				mOrderStatus.setText("结算待确认");
			} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Rejected)) {
				mOrderStatus.setText(driveFindModel.getIsServiceProviderRequest() ? "乘客已拒绝" : "车主已拒绝");
			} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Canceled) || driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.DDTermination) || driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.CarOwnerTermination)) {
				mOrderStatus.setText("已取消");
			}
			break;

		case 2:// 代驾-接受
			DesignatedDrivingOrderViewModel driveProvideModel = (DesignatedDrivingOrderViewModel) model;
			String driveProvideStatus = driveProvideModel.getStatus();
			if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Pending)) {
				// 等待回复
				mOrderStatus.setText(driveProvideModel.getIsServiceProviderRequest() ? "等待乘客回复" : "等待司机回复");
			} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Confirmed)) {
				// 待支付
				mOrderStatus.setText("等待乘客支付");
			} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.PayComplete)) {
				// 待结算
				mOrderStatus.setText("支付待结算");
			} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.SettleComfirming)) {
				// 结算待确认
				mOrderStatus.setText("结算待确认");
			} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Rejected)) {
				mOrderStatus.setText(driveProvideModel.getIsServiceProviderRequest() ? "乘客已拒绝" : "车主已拒绝");
			} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Canceled) || driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.DDTermination) || driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.CarOwnerTermination)) {
				mOrderStatus.setText("已取消");
			}
			break;

		case 3:// 拼车-查找
			CarpoolOrderViewModel poolFindModel = (CarpoolOrderViewModel) model;
			String poolFindStatus = poolFindModel.getStatus();
			if (poolFindStatus.equals(EnumCarpoolOrderStatus.Pending)) {
				// 等待回复
				mOrderStatus.setText(poolFindModel.getIsServiceProviderRequest() ? "等待乘客回复" : "等待车主回复");
			} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.Confirmed)) {
				// 待支付
				mOrderStatus.setText("等待支付");
			} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.PayComplete)) {
				// 待结算
				mOrderStatus.setText("支付待结算");
			} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.SettleComfirming)) {
				// 结算待确认
				mOrderStatus.setText("结算待确认");
			} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.Rejected)) {
				mOrderStatus.setText(poolFindModel.getIsServiceProviderRequest() ? "乘客已拒绝" : "车主已拒绝");
			} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.Canceled) || poolFindStatus.equals(EnumCarpoolOrderStatus.PassengerTermination) || poolFindStatus.equals(EnumCarpoolOrderStatus.CarOwnerTermination)) {
				mOrderStatus.setText("已取消");
			}
			break;

		case 4:// 拼车-接受
			CarpoolOrderViewModel poolProvideModel = (CarpoolOrderViewModel) model;
			String poolProvideStatus = poolProvideModel.getStatus();
			if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Pending)) {
				// 等待回复
				mOrderStatus.setText(poolProvideModel.getIsServiceProviderRequest() ? "等待乘客回复" : "等待车主回复");
			} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Confirmed)) {
				// 待支付
				mOrderStatus.setText("等待乘客支付");
			} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.PayComplete)) {
				// 待结算
				mOrderStatus.setText("支付待结算");
			} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.SettleComfirming)) {
				// 结算待确认
				mOrderStatus.setText("结算待确认");
			} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Rejected)) {
				mOrderStatus.setText(poolProvideModel.getIsServiceProviderRequest() ? "乘客已拒绝" : "车主已拒绝");
			} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Canceled) || poolProvideStatus.equals(EnumCarpoolOrderStatus.PassengerTermination) || poolProvideStatus.equals(EnumCarpoolOrderStatus.CarOwnerTermination)) {
				mOrderStatus.setText("已取消");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Picks the head-portrait list of the other party: finders (1, 3) see the service provider's
	 * and providers (2, 4) see the consumer's. Any other mType returns null.
	 */
	private List<PicStorage> createUserAvatarPic(BaseOrderViewModel model) {

		List<PicStorage> icons = null;
		switch (mType) {
		case 1:

			icons = ((DesignatedDrivingOrderViewModel) model).getServiceProviderRoute().getUserInfo().getHeadPortrait();

			break;
		case 2:

			icons = ((DesignatedDrivingOrderViewModel) model).getConsumerRoute().getUserInfo().getHeadPortrait();
			break;
		case 3:

			icons = ((CarpoolOrderViewModel) model).getServiceProviderRoute().getUserInfo().getHeadPortrait();
			break;
		case 4:

			icons = ((CarpoolOrderViewModel) model).getConsumerRoute().getUserInfo().getHeadPortrait();
			break;

		default:
			break;
		}

		return icons;

	}

	private void requestAvatar(CircleImageView view, List<PicStorage> picUrls) {

		// Uses only the first URL from the list and gives the unportrait drawable as the fallback
		// image.
		ImageViewHelper.displayImage(view, ImageViewHelper.getFirstUrlFromPicStorages(picUrls), R.drawable.unportrait);
	}

	// 取消弹框 - 确认|取消订单
	private void showCancelDialog(final BaseOrderViewModel model) {
		// The dialog is built on the activity returned by BaseActivity.getActivity(). Only its
		// confirm callback sends the cancel request, so dismissing it changes nothing.
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		dialog.show("确定取消吗？", new RepickDialog.RepickDialogListener() {

			@Override
			public void confirm() {
				requestCancelOnly(model);
			}
		});
	}

	/**
	 * 同意接单
	 * 
	 * @param model
	 */
	private void requestOrderConfirm(final BaseOrderViewModel model) {
		// Accepting an order sends settleOrderConfirm with the order id and a trade type chosen by
		// isDrive. This request shape (id plus trade type) is shared by every settle-order call in
		// this file.
		SettleOrderRequest request = new SettleOrderRequest();
		request.setOrderId(model.getOrderId());
		request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
		ExiuNetWorkFactory.getInstance().settleOrderConfirm(request, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), isDrive() ? "接受代驾成功" : "接受拼车成功");
				// On success a DPOrderTab(1) event is posted rather than refreshing this list
				// directly. Cancel and settle-confirm post DPOrderTab(2) instead.
				EventBus.getDefault().post(new DPOrderTab(1));
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				// The base callback handles the error first; the list is then refreshed so the row
				// shows the server's current state.
				super.onFailure(errorInfo);
				mPullListView.refresh();
			}
		});
	}

	/**
	 * 仅取消
	 * 
	 * @param model
	 */
	private void requestCancelOnly(final BaseOrderViewModel model) {
		// Plain cancellation, used by every cancel button after its confirmation dialog, including
		// the settle-cancel warning.
		SettleOrderRequest request = new SettleOrderRequest();
		request.setOrderId(model.getOrderId());
		request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
		ExiuNetWorkFactory.getInstance().settleOrderCancel(request, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "取消订单成功");
				EventBus.getDefault().post(new DPOrderTab(2));
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				super.onFailure(errorInfo);
				mPullListView.refresh();
			}
		});
	}

	/**
	 * The payment-finished listener is registered through a static method on the payment fragment
	 * class before that fragment is launched, so it is in place when payment ends. Whether or not
	 * payment succeeded, the listener opens this order's detail and posts DPOrderTab(1).
	 */
	private void requestPay(final BaseOrderViewModel model) {

		// 支付回调
		OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {

			@Override
			public void onPayFinished(Boolean successful) {
				LogUtil.e(this, "---- 支付回调：successful = " + successful);
				mBaseFragment.put("orderId", model.getOrderId());
				mBaseFragment.put("type", mType);
				mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerOrderDetailFragment);

				EventBus.getDefault().post(new DPOrderTab(1));

			}
		});

		// The payment screen gets only the order id and the trade type, wrapped in an
		// OrderPaymentViewModel.
		mBaseFragment.put("OrderPaymentViewModel", new OrderPaymentViewModel(model.getOrderId(), isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder));
		mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerPaymentFragment);

	}

	/**
	 * 
	 * 申请结算 - Confirmed:payComplete
	 * 
	 * @param model
	 */
	private void requestSettleRequest(final BaseOrderViewModel model) {
		// Driving-only settle request, with no passenger count. initListener routes carpool orders
		// to requestSettleRequestByPool instead.
		SettleOrderRequest request = new SettleOrderRequest();
		request.setOrderId(model.getOrderId());
		request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
		ExiuNetWorkFactory.getInstance().settleOrderSettleRequest(request, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "申请结算成功");
				EventBus.getDefault().post(new DPOrderTab(1));
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				super.onFailure(errorInfo);
				mPullListView.refresh();
			}
		});
	}

	/**
	 * 拼车特需 - 填写车主人数
	 * 
	 * @param model
	 */
	private void requestSettleRequestByPool(final BaseOrderViewModel model) {

		// The carpool settle request waits for the dialog. Nothing is sent until onConfirm
		// delivers the entered number.
		InputCarOwnerNumDialog dialog = new InputCarOwnerNumDialog(BaseActivity.getActivity());
		dialog.show(new InputCarOwnerNumDialog.onConfirmListener() {

			@Override
			public void onConfirm(int num) {

				SettleOrderRequest request = new SettleOrderRequest();
				request.setOrderId(model.getOrderId());
				// This method is only reached from the carpool branch of the settle listener, so
				// the trade type resolves to CarPoolOrder.
				request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
				// The entered passenger count goes into the settle request. It is the only field
				// set here that the driving settle request does not set.
				request.setPasssengerCount(num);
				ExiuNetWorkFactory.getInstance().settleOrderSettleRequest(request, new ExiuCallBack() {

					@Override
					public void onSuccess(Object result) {
						ToastUtil.showShort(BaseActivity.getActivity(), "申请结算成功");
						EventBus.getDefault().post(new DPOrderTab(1));
					}

					@Override
					public void onFailure(ErrorInfo errorInfo) {
						super.onFailure(errorInfo);
						mPullListView.refresh();
					}
				});
			}
		});
	}

	/**
	 * 申请结算取消订单 - 弹框 - 取消订单
	 * 
	 * @param model
	 */
	private void requestSettleRequest_Cancel(final BaseOrderViewModel model) {
		// The warning text names the product in use. Confirming it sends the same plain cancel
		// request as the other cancel buttons.
		String content = "如果被用户投诉2次，将会被停用" + (isDrive() ? "代驾" : "拼车") + "功能一个月";
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		dialog.show(content, new RepickDialog.RepickDialogListener() {

			@Override
			public void confirm() {
				requestCancelOnly(model);
			}
		});
	}

	/**
	 * 
	 * 结算确认 - Confirmed:settleComfirming
	 * 
	 * @param model
	 */
	private void requestSettleConfirm(final BaseOrderViewModel model) {
		// The finder confirms a settlement the provider requested. Success posts DPOrderTab(2),
		// like cancel, while accept and settle-request post DPOrderTab(1).
		SettleOrderRequest request = new SettleOrderRequest();
		request.setOrderId(model.getOrderId());
		request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
		ExiuNetWorkFactory.getInstance().settleOrderSettleConfirm(request, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "同意结算成功");
				EventBus.getDefault().post(new DPOrderTab(2));
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				super.onFailure(errorInfo);
				mPullListView.refresh();
			}
		});
	}

	/**
	 * Only types 1 and 2 count as driving. Every other value, including the default 0 before
	 * initView, is treated as carpool.
	 */
	private boolean isDrive() {
		return mType == 1 || mType == 2;
	}

	/**
	 * Cached views of an in-progress row: the route header, the status text, and five action
	 * groups. displayNewOp shows at most one group per bind.
	 */
	class ViewHolder1 {
		LinearLayout mLayout;
		ExiuStringControl mDateText;
		ExiuDoubleControl mDatePrice; // 上头
		TextView mStartTv;
		TextView mEndTv;
		CircleImageView mUserAvatar;

		// 查找-进行中
		ExiuStringControl mOrderStatus;

		// 查找、代驾-等待回复：
		Button mCancelBtn; // 取消订单

		// 接受、代驾-等待回复：
		LinearLayout mAcceptCancelLayout; // 接受代驾,取消订单
		Button mAccceptBtn;
		Button mAccceptCancelBtn;

		// 查找、代驾-等待支付：
		LinearLayout mPayCancelLayout; // 付款,取消订单
		Button mPayBtn;
		Button mPayCancelBtn;

		// 结算待确认：(接受订单者发起-查找订单者可见)
		LinearLayout mConfirmComplainLayout; // 确认结算、投诉
		Button mCC_ConfirmBtn;
		Button mCC_ComplainBtn;

		// 支付待结算：
		LinearLayout mSettleCancelLayout; // 申请结算、取消订单
		Button mSC_SettleBtn;
		Button mSC_CancelBtn;
	}

	/**
	 * Cached views of a completed-tab row: the route header, review and complain buttons, and two
	 * bottom areas of which showFinishBottom shows one.
	 */
	class ViewHolder2 {
		LinearLayout mLayout;

		// 顶部
		ExiuStringControl mDateText;
		ExiuDoubleControl mDatePrice; // 上头
		TextView mStartTv;
		TextView mEndTv;
		CircleImageView mUserAvatar;

		// 评论
		Button mReviewBtn;
		Button mComplainBtn;

		// 完成|状态
		LinearLayout mFinishLayout;
		RelativeLayout mStatusLayout;
		ExiuStringControl mStatusTv;

	}

}
