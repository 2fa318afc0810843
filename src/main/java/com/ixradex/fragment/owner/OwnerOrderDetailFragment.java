/*
 * Shows one designated-driving or carpool order to either the passenger or the car owner and lets
 * that user act on it: accept, cancel, pay, request or confirm settlement, review, complain,
 * message or call the other party. onCreate reads the order id and view type, onCreateView sets up
 * only the header and starts a fetch, and every successful fetch runs init, which binds the views,
 * picks the action buttons from the order status and the viewer's side, and then fixes the scroll
 * view margin. Each action either opens another fragment or sends a SettleOrderRequest. On success
 * it shows a toast, posts a DPOrderTab event and pops the stack; on failure it fetches the order
 * again. Fetches are also repeated when a DPOrderTab event arrives and after the payment screen
 * reports back.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.mapview.ExiuBaiDuMapRoutePlanView;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.drive.DPOrderTab;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.BaseOrderViewModel;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.carpool.CarpoolOrderViewModel;
import com.ixradex.model.drivingorder.DesignatedDrivingOrderViewModel;
import com.ixradex.model.enums.EnumCarpoolOrderStatus;
import com.ixradex.model.enums.EnumDesignatedDrivingOrderStatus;
import com.ixradex.model.order.SettleOrderRequest;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.dialog.InputCarOwnerNumDialog;
import com.ixradex.util.dialog.RepickDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OwnerOrderDetailFragment extends BaseFragment {

	/**
	 * Holds a DesignatedDrivingOrderViewModel when mType is 1 or 2 and a CarpoolOrderViewModel
	 * when it is 3 or 4, because getModelById picks the request with isDrive. The casts in
	 * displayUI, getOtherModel and createUserAvatarPic depend on this pairing. It stays null until
	 * the first fetch succeeds.
	 */
	private BaseOrderViewModel mModel;
	private ExiuStringControl mDateCtrl;

	private Button mPoolCancelBtn;
	private TextView mStatusTv;
	private TextView mStatusPoolNumTv;
	private Button mReviewBtn;
	private Button mComplainBtn;
	private Button mDriveCancelBtn;
	private Button mAcceptDriveBtn;
	private Button mSC_SettleBtn;
	private Button mSC_CancelBtn;
	private Button mAcceptPoolBtn;
	private Button mPayCBtn;
	private Button mPaysCancelBtn;
	private Button mCC_ConfirmBtn;
	private Button mCC_ComplainBtn;
	private TextView mOtherNameTv;
	private RatingBarCtrl mOtherRatingbar;
	private TextView mOtherCountTv;
	private ExiuBaiDuMapRoutePlanView mapCtrl;
	private LinearLayout mReviewComplainLayout;
	private LinearLayout mNoteLayout;
	private LinearLayout mSettleCancelLayout;
	private LinearLayout mPayCancelLayout;
	private LinearLayout mConfirmComplainLayout;
	private LinearLayout mAcceptPoolCancelLayout;
	private LinearLayout mAcceptDriveCancelLayout;
	private ExiuStringControl mNoteTv;
	private Button mCancelOnlyBtn;
	private TextView mStartTv;
	private TextView mEndTv;
	/**
	 * Inflated root kept so the asynchronous fetch callbacks can pass it to init after
	 * onCreateView has returned.
	 */
	private View mView;
	/**
	 * Viewer side and order kind: 1 is driving as passenger, 2 is driving as car owner, 3 is
	 * carpool as passenger, 4 is carpool as car owner. It selects the fetch, the casts, which
	 * party counts as "the other", and the TradeType sent with each request.
	 */
	private int mType;
	private int mOrderId;
	/**
	 * Container of every action group; displayUI hides it for states that offer no action, and
	 * adjustBottom reads its visibility afterwards.
	 */
	private LinearLayout mBottomLayout;
	private ScrollView mScrollView;
	private RelativeLayout mStatusLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unboxing the stored values to int means both keys must hold an Integer when the fragment
		// is created.
		mOrderId = (Integer) get("orderId");
		mType = (Integer) get("type");
		// Registration lasts until onDestroy, so every DPOrderTab posted in that span reaches
		// onEventMainThread and triggers a reload, including the ones this fragment posts itself
		// after a successful action.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_owner_order_detail, container, false);
		// Only the header is built here; the body needs mModel, so it waits for the fetch that
		// follows.
		initTop(mView);
		getModelById();
		return mView;
	}

	/**
	 * Order matters: initView must assign the view fields before displayUI uses them, and
	 * adjustBottom reads the bottom bar visibility that displayUI has just set.
	 */
	private void init(View view) {
		initView(view);
		displayUI();
		adjustBottom();
	}

	/**
	 * Only onSuccess is overridden, so the screen is rebuilt only when a fetch succeeds. Each
	 * success replaces mModel and reruns the whole init sequence on the same root view, which is
	 * how action failures, payment results and events refresh the page.
	 */
	private void getModelById() {
		if (isDrive()) {
			ExiuNetWorkFactory.getInstance().getDesignatedDrivingOrder(mOrderId, new ExiuCallBack<DesignatedDrivingOrderViewModel>() {

				@Override
				public void onSuccess(DesignatedDrivingOrderViewModel result) {
					mModel = result;
					init(mView);
				}
			});
		} else {
			ExiuNetWorkFactory.getInstance().getCarpoolOrder(mOrderId, new ExiuCallBack<CarpoolOrderViewModel>() {

				@Override
				public void onSuccess(CarpoolOrderViewModel result) {
					mModel = result;
					init(mView);
				}
			});
		}
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		// Passes the shared click listener so the header's back button, reported as
		// ExiuViewHeader1.BACK_ID, pops this fragment.
		mTop.initView("订单详情", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}

	/**
	 * Runs again on every reload, looking up the views and attaching the shared listener each
	 * time. The review button gets no listener here; handleReviewBtn sets one only when the order
	 * is completed.
	 */
	private void initView(View view) {
		CircleImageView mOtherAvatar = (CircleImageView) view.findViewById(R.id.owner_order_detail_avatar);
		// The avatar belongs to the other party, chosen by mType in the same way as in
		// getOtherModel.
		requestAvatar(mOtherAvatar, createUserAvatarPic(mModel));
		mOtherNameTv = (TextView) view.findViewById(R.id.owner_order_detail_name);
		mOtherRatingbar = (RatingBarCtrl) view.findViewById(R.id.owner_order_detail_rb);
		mOtherRatingbar.initView(5);
		mOtherCountTv = (TextView) view.findViewById(R.id.owner_order_detail_count);
		mDateCtrl = (ExiuStringControl) view.findViewById(R.id.owner_order_center_date_ctrl);
		ImageView mOtherIm = (ImageView) view.findViewById(R.id.owner_order_detail_im);
		mOtherIm.setOnClickListener(onClickListener);
		ImageView mOtherPhone = (ImageView) view.findViewById(R.id.owner_order_detail_phone);
		mOtherPhone.setOnClickListener(onClickListener);
		view.findViewById(R.id.owner_order_center_arrow_iv).setVisibility(View.INVISIBLE);
		final ExiuDoubleControl mPrice = (ExiuDoubleControl) view.findViewById(R.id.owner_order_center_price_ctrl);
		// The label is the quote price concatenated with the yuan suffix, with no formatting
		// applied.
		mPrice.setText(mModel.getQuotePrice() + "元");
		view.findViewById(R.id.owner_center_avatar).setVisibility(View.INVISIBLE);
		mStartTv = (TextView) view.findViewById(R.id.owner_center_start_path);
		mEndTv = (TextView) view.findViewById(R.id.owner_center_end_path);
		mStatusLayout = (RelativeLayout) view.findViewById(R.id.owner_order_detail_status_layout);
		mStatusTv = (TextView) view.findViewById(R.id.owner_order_detail_status_tv);
		mStatusPoolNumTv = (TextView) view.findViewById(R.id.owner_order_detail_status_tv_pool_num);
		// The passenger-count label starts hidden; only the two PoolNum status setters show it.
		mStatusPoolNumTv.setVisibility(View.GONE);
		mNoteLayout = (LinearLayout) view.findViewById(R.id.owner_order_detail_note_layout);
		mNoteTv = (ExiuStringControl) view.findViewById(R.id.owner_order_detail_note);
		mScrollView = (ScrollView) view.findViewById(R.id.order_scroll_view);
		mapCtrl = (ExiuBaiDuMapRoutePlanView) view.findViewById(R.id.order_map);

		mBottomLayout = (LinearLayout) view.findViewById(R.id.owner_order_detail_bottom_layout);

		mCancelOnlyBtn = (Button) view.findViewById(R.id.owner_order_detail_cancel_btn_only);
		mCancelOnlyBtn.setOnClickListener(onClickListener);

		mReviewComplainLayout = (LinearLayout) view.findViewById(R.id.owner_order_detail_review_complain_layout);
		mReviewBtn = (Button) view.findViewById(R.id.owner_order_detail_review_btn);
		mComplainBtn = (Button) view.findViewById(R.id.owner_order_detail_complain_btn);
		mComplainBtn.setOnClickListener(onClickListener);

		mAcceptDriveCancelLayout = (LinearLayout) view.findViewById(R.id.owner_order_detail_acceptdrive_cancel_layout);
		mAcceptDriveBtn = (Button) view.findViewById(R.id.owner_order_detail_acceptdrive_btn);
		mAcceptDriveBtn.setOnClickListener(onClickListener);
		mDriveCancelBtn = (Button) view.findViewById(R.id.owner_order_detail_drive_cancel_btn);
		mDriveCancelBtn.setOnClickListener(onClickListener);

		mAcceptPoolCancelLayout = (LinearLayout) view.findViewById(R.id.owner_order_detail_acceptpool_cancel_layout);
		mAcceptPoolBtn = (Button) view.findViewById(R.id.owner_order_detail_acceptpool_btn);
		mAcceptPoolBtn.setOnClickListener(onClickListener);
		mPoolCancelBtn = (Button) view.findViewById(R.id.owner_order_detail_pool_cancel_btn);
		mPoolCancelBtn.setOnClickListener(onClickListener);

		mPayCancelLayout = (LinearLayout) view.findViewById(R.id.owner_order_detail_pay_cancel_layout);
		mPayCBtn = (Button) view.findViewById(R.id.owner_order_detail_pay_c_btn);
		mPayCBtn.setOnClickListener(onClickListener);
		mPaysCancelBtn = (Button) view.findViewById(R.id.owner_order_detail_pays_cancel_btn);
		mPaysCancelBtn.setOnClickListener(onClickListener);

		mConfirmComplainLayout = (LinearLayout) view.findViewById(R.id.owner_order_detail_confirm_complain_layout);
		mCC_ConfirmBtn = (Button) view.findViewById(R.id.owner_order_detail_cc_confirm_btn);
		mCC_ConfirmBtn.setOnClickListener(onClickListener);
		mCC_ComplainBtn = (Button) view.findViewById(R.id.owner_order_detail_cc_complain_btn);
		mCC_ComplainBtn.setOnClickListener(onClickListener);

		mSettleCancelLayout = (LinearLayout) view.findViewById(R.id.owner_order_detail_settle_cancel_layout);
		mSC_SettleBtn = (Button) view.findViewById(R.id.owner_order_detail_sc_settle_btn);
		mSC_SettleBtn.setOnClickListener(onClickListener);
		mSC_CancelBtn = (Button) view.findViewById(R.id.owner_order_detail_sc_cancel_btn);
		mSC_CancelBtn.setOnClickListener(onClickListener);
	}
	
	private void displayUI() {
		// Every action group is hidden first, so after the switch only the group chosen for the
		// current status and side is visible.
		mCancelOnlyBtn.setVisibility(View.GONE);
		mReviewComplainLayout.setVisibility(View.GONE);
		mAcceptDriveCancelLayout.setVisibility(View.GONE);
		mAcceptPoolCancelLayout.setVisibility(View.GONE);
		mPayCancelLayout.setVisibility(View.GONE);
		mConfirmComplainLayout.setVisibility(View.GONE);
		mSettleCancelLayout.setVisibility(View.GONE);
		String driveFindMsg, driveFindStatus, driveProvideMsg, driveProvideStatus,poolFindModelMsg,poolFindStatus,poolProvideMsg,poolProvideStatus;
		// There is no default branch; a type outside 1 to 4 leaves every action group hidden and
		// the party and route fields unfilled.
		switch (mType) {
			case 1: {//代驾订单查询-乘客端
				// This cast is valid because getModelById fetched a driving order for types 1 and
				// 2.
				DesignatedDrivingOrderViewModel driveFindModel = (DesignatedDrivingOrderViewModel) mModel;
				// The viewer is the passenger, so the "other" shown is the service provider's
				// user.
				UserViewModel userDriveFindModel = driveFindModel.getServiceProviderRoute().getUserInfo();
				mOtherNameTv.setText(userDriveFindModel.getRealName());
				mOtherRatingbar.setInputValue(userDriveFindModel.getDD_PassengerScores());
				mOtherCountTv.setText("代驾" + userDriveFindModel.getDD_PassengerTimes() + "次");
				// Both driving cases take the time from the consumer route, whichever side made
				// the request.
				mDateCtrl.setText(driveFindModel.getConsumerRoute().getTimeBucket());
				GeoLocationViewModel from = driveFindModel.getConsumerRoute().getFrom();
				GeoLocationViewModel to = driveFindModel.getConsumerRoute().getTo();
				mStartTv.setText(from.getAddress());
				mEndTv.setText(to.getAddress());
				// The map appears only when all four coordinates are present; see displayMap.
				displayMap(from, to);
				// The note shown is the message on the provider's route, so the passenger sees
				// what the other side wrote.
				driveFindMsg = driveFindModel.getServiceProviderRoute().getMessage();
				if (TextUtils.isEmpty(driveFindMsg)) mNoteLayout.setVisibility(View.GONE);
				else {
					mNoteLayout.setVisibility(View.VISIBLE);
					mNoteTv.setText(driveFindMsg);
				}
				driveFindStatus = driveFindModel.getStatus();
				// The raw status string is set first as a fallback, and it stays on screen if no
				// branch below matches.
				setStatusText(driveFindStatus);
				if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Pending)) {//待确认
					// Whoever did not send the request gets accept and cancel. When the provider
					// asked, the passenger can accept; when the passenger asked, only cancel is
					// offered while the driver decides.
					if (driveFindModel.getIsServiceProviderRequest() == true) {
						setStatusText("等待乘客回复");
						mAcceptDriveCancelLayout.setVisibility(View.VISIBLE);
					} else {
						setStatusText("等待司机回复");
						mCancelOnlyBtn.setVisibility(View.VISIBLE);
					}
				} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Confirmed)) {//待支付
					setStatusText("等待支付");
					mPayCancelLayout.setVisibility(View.VISIBLE);
				} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.PayComplete)) {//待结算
					setStatusText("支付待结算");
					mCancelOnlyBtn.setVisibility(View.VISIBLE);
				} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.SettleComfirming)) {//结算待确认
					setStatusText("结算待确认");
					// Settlement confirmation belongs to the passenger, so this side gets the
					// confirm button and possibly a complain button.
					displayConfirmComplain();
				} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Completed)) {//已完成
					// For a completed order the status row is hidden and only review and complain
					// remain.
					setStatusLayoutGone();
					displayReviewComplain();
				} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Rejected)) {
					// The rejecting party is inferred from the requester: if the provider asked,
					// the passenger rejected, and otherwise the car owner did.
					setStatusText( driveFindModel.getIsServiceProviderRequest() == true ? "乘客已拒绝" : "车主已拒绝");
					mBottomLayout.setVisibility(View.GONE);
				} else if (driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.Canceled)
						|| driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.DDTermination)
						|| driveFindStatus.equals(EnumDesignatedDrivingOrderStatus.CarOwnerTermination)) {

					setStatusText("已取消");
					mBottomLayout.setVisibility(View.GONE);
				}
				break;
			}
			case 2: {//代驾订单查询-车主端
				DesignatedDrivingOrderViewModel driveProvideModel = (DesignatedDrivingOrderViewModel) mModel;
				// The viewer is the car owner, so the "other" is the consumer route's user, and
				// the note below also comes from the consumer route.
				UserViewModel userDriveProvideModel = driveProvideModel.getConsumerRoute().getUserInfo();
				mOtherNameTv.setText(userDriveProvideModel.getRealName());
				mOtherRatingbar.setInputValue(userDriveProvideModel.getDD_CarOwnerScores());
				mOtherCountTv.setText("代驾" + userDriveProvideModel.getDD_CarOwnerTimes() + "次");
				mDateCtrl.setText(driveProvideModel.getConsumerRoute().getTimeBucket());
				GeoLocationViewModel from = driveProvideModel.getConsumerRoute().getFrom();
				GeoLocationViewModel to = driveProvideModel.getConsumerRoute().getTo();
				mStartTv.setText(from.getAddress());
				mEndTv.setText(to.getAddress());
				displayMap(from, to);
				driveProvideMsg = driveProvideModel.getConsumerRoute().getMessage();
				if (TextUtils.isEmpty(driveProvideMsg)) mNoteLayout.setVisibility(View.GONE);
				else {
					mNoteLayout.setVisibility(View.VISIBLE);
					mNoteTv.setText(driveProvideMsg);
				}
				driveProvideStatus = driveProvideModel.getStatus();
				setStatusText(driveProvideStatus);
				if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Pending)) {//待确认
					// This is the mirror of case 1: when the provider sent the request the owner
					// can only cancel, and when the passenger asked the owner can accept or
					// cancel.
					if (driveProvideModel.getIsServiceProviderRequest() == true) {
						setStatusText("等待乘客回复");
						mCancelOnlyBtn.setVisibility(View.VISIBLE);
					} else {
						setStatusText("等待司机回复");
						mAcceptDriveCancelLayout.setVisibility(View.VISIBLE);
					}
				} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Confirmed)) {//待支付
					setStatusText("等待乘客支付");
					mCancelOnlyBtn.setVisibility(View.VISIBLE);
				} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.PayComplete)) {//待结算
					setStatusText("支付待结算");
					// Once payment is complete the owner may request settlement or cancel; see
					// requestSettleRequest_Cancel for the warning shown before cancelling.
					mSettleCancelLayout.setVisibility(View.VISIBLE);
				} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.SettleComfirming)) {//结算待确认
					setStatusText("结算待确认");
					// While settlement awaits the passenger's confirmation, the owner has no
					// actions, so the whole bottom bar is hidden.
					mBottomLayout.setVisibility(View.GONE);
				} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Completed)) {//已完成
					setStatusLayoutGone();
					displayReviewComplain();
				} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Rejected)) {
					setStatusText( driveProvideModel.getIsServiceProviderRequest() == true ? "乘客已拒绝" : "车主已拒绝");
					mBottomLayout.setVisibility(View.GONE);
				} else if (driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.Canceled)
						|| driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.DDTermination)
						|| driveProvideStatus.equals(EnumDesignatedDrivingOrderStatus.CarOwnerTermination)) {

					setStatusText("已取消");
					mBottomLayout.setVisibility(View.GONE);
				}
				break;
			}
			case 3: {//拼车订单查询-乘客端
				CarpoolOrderViewModel poolFindModel = (CarpoolOrderViewModel) mModel;
				UserViewModel userPoolFindModel = poolFindModel.getServiceProviderRoute().getUserInfo();
				mOtherNameTv.setText(userPoolFindModel.getRealName());
				mOtherRatingbar.setInputValue(userPoolFindModel.getCP_CarOwnerScores());
				mOtherCountTv.setText("拼车" + userPoolFindModel.getCP_CarOwnerTimes() + "次");
				// In carpool orders the time shown comes from the requester's route: the provider
				// route when the provider asked, and the consumer route otherwise.
				if(poolFindModel.getIsServiceProviderRequest()){
					mDateCtrl.setText(poolFindModel.getServiceProviderRoute().getTimeBucket());
				}else{
					mDateCtrl.setText(poolFindModel.getConsumerRoute().getTimeBucket());
				}
				// The server flag decides which route, provider or consumer, supplies the
				// addresses and the map.
				if(poolFindModel.getIsShowServiceProviderRoute()){
					GeoLocationViewModel from = poolFindModel.getServiceProviderRoute().getFrom();
					GeoLocationViewModel to = poolFindModel.getServiceProviderRoute().getTo();
					mStartTv.setText(from.getAddress());
					mEndTv.setText(to.getAddress());
					displayMap(from, to);
				}else{
					GeoLocationViewModel from = poolFindModel.getConsumerRoute().getFrom();
					GeoLocationViewModel to = poolFindModel.getConsumerRoute().getTo();
					mStartTv.setText(from.getAddress());
					mEndTv.setText(to.getAddress());
					displayMap(from, to);
				}
				poolFindModelMsg = poolFindModel.getServiceProviderRoute().getMessage();
				if (TextUtils.isEmpty(poolFindModelMsg)) mNoteLayout.setVisibility(View.GONE);
				else {
					mNoteLayout.setVisibility(View.VISIBLE);
					mNoteTv.setText(poolFindModelMsg);
				}
				poolFindStatus = poolFindModel.getStatus();
				setStatusText(poolFindStatus);
				if (poolFindStatus.equals(EnumCarpoolOrderStatus.Pending)) {//待确认
					if (poolFindModel.getIsServiceProviderRequest() == true) {
						setStatusText("等待乘客回复");
						mAcceptPoolCancelLayout.setVisibility(View.VISIBLE);
					} else {
						setStatusText("等待车主回复");
						mCancelOnlyBtn.setVisibility(View.VISIBLE);
					}
				} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.Confirmed)) {//待支付
					setStatusText("等待支付");
					mPayCancelLayout.setVisibility(View.VISIBLE);
				} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.PayComplete)) {//待结算
					setStatusText("支付待结算");
					mCancelOnlyBtn.setVisibility(View.VISIBLE);
				} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.SettleComfirming)) {//结算待确认
					// Also shows the passenger count from the order. For example, a count of 3
					// adds the label "(共3人拼车)" next to the status.
					setStatusText_PoolNum("结算待确认", poolFindModel.getInputPassengerCount());
					displayConfirmComplain();
				} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.Completed)) {//已完成
					// Completed carpool orders keep the status row but replace its text with the
					// passenger count alone.
					setStatusText_PoolNumOnly(poolFindModel.getInputPassengerCount());
					displayReviewComplain();
				} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.Rejected)) {
					setStatusText(poolFindModel.getIsServiceProviderRequest() == true ? "乘客已拒绝" : "车主已拒绝");
					mBottomLayout.setVisibility(View.GONE);
				} else if (poolFindStatus.equals(EnumCarpoolOrderStatus.Canceled)
						|| poolFindStatus.equals(EnumCarpoolOrderStatus.PassengerTermination)
						|| poolFindStatus.equals(EnumCarpoolOrderStatus.CarOwnerTermination)) {

					setStatusText("已取消");
					mBottomLayout.setVisibility(View.GONE);
				}
				break;
			}
			case 4: {//拼车订单查询-车主端
				CarpoolOrderViewModel poolProvideModel = (CarpoolOrderViewModel) mModel;
				UserViewModel userPoolProvideModel = poolProvideModel.getConsumerRoute().getUserInfo();
				mOtherNameTv.setText(userPoolProvideModel.getRealName());
				mOtherRatingbar.setInputValue(userPoolProvideModel.getCP_PassengerScores());
				mOtherCountTv.setText("拼车" + userPoolProvideModel.getCP_PassengerTimes() + "次");
				// Same route and time selection as case 3, based on who made the request and on
				// the provider-route flag.
				if(poolProvideModel.getIsServiceProviderRequest()){
					mDateCtrl.setText(poolProvideModel.getServiceProviderRoute().getTimeBucket());
				}else{
					mDateCtrl.setText(poolProvideModel.getConsumerRoute().getTimeBucket());
				}
				if(poolProvideModel.getIsShowServiceProviderRoute()){
					GeoLocationViewModel from = poolProvideModel.getServiceProviderRoute().getFrom();
					GeoLocationViewModel to = poolProvideModel.getServiceProviderRoute().getTo();
					mStartTv.setText(from.getAddress());
					mEndTv.setText(to.getAddress());
					displayMap(from, to);
				}else{
					GeoLocationViewModel from = poolProvideModel.getConsumerRoute().getFrom();
					GeoLocationViewModel to = poolProvideModel.getConsumerRoute().getTo();
					mStartTv.setText(from.getAddress());
					mEndTv.setText(to.getAddress());
					displayMap(from, to);
				}
				poolProvideMsg = poolProvideModel.getConsumerRoute().getMessage();
				if (TextUtils.isEmpty(poolProvideMsg)) mNoteLayout.setVisibility(View.GONE);
				else {
					mNoteLayout.setVisibility(View.VISIBLE);
					mNoteTv.setText(poolProvideMsg);
				}
				poolProvideStatus = poolProvideModel.getStatus();
				setStatusText(poolProvideStatus);
				// Mirror of case 3: the owner only cancels their own request, and can accept or
				// cancel a request from the passenger.
				if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Pending)) {//待确认
					if (poolProvideModel.getIsServiceProviderRequest() == true) {
						setStatusText("等待乘客回复");
						mCancelOnlyBtn.setVisibility(View.VISIBLE);
					} else {
						setStatusText("等待车主回复");
						mAcceptPoolCancelLayout.setVisibility(View.VISIBLE);
					}
				} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Confirmed)) {//待支付
					setStatusText("等待乘客支付");
					mCancelOnlyBtn.setVisibility(View.VISIBLE);
				} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.PayComplete)) {//待结算
					setStatusText("支付待结算");
					mSettleCancelLayout.setVisibility(View.VISIBLE);
				} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.SettleComfirming)) {//结算待确认
					// The owner sees the count being confirmed but has no actions, so the bottom
					// bar is hidden.
					setStatusText_PoolNum("结算待确认", poolProvideModel.getInputPassengerCount());
					mBottomLayout.setVisibility(View.GONE);
				} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Completed)) {//已完成
					setStatusText_PoolNumOnly(poolProvideModel.getInputPassengerCount());
					displayReviewComplain();
				} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Rejected)) {
					setStatusText(poolProvideModel.getIsServiceProviderRequest() == true ? "乘客已拒绝" : "车主已拒绝");
					mBottomLayout.setVisibility(View.GONE);
				} else if (poolProvideStatus.equals(EnumCarpoolOrderStatus.Canceled)
						|| poolProvideStatus.equals(EnumCarpoolOrderStatus.PassengerTermination)
						|| poolProvideStatus.equals(EnumCarpoolOrderStatus.CarOwnerTermination)) {

					setStatusText("已取消");
					mBottomLayout.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	private void setStatusLayoutGone(){
		mStatusLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Also hides the passenger-count label, so a plain status never shows a count left over from
	 * an earlier render.
	 */
	private void setStatusText(String statusStr){
		mStatusTv.setText(statusStr);
		mStatusPoolNumTv.setVisibility(View.GONE);
	}
	
	private void setStatusText_PoolNum(String statusStr, int poolNum){
		mStatusTv.setText(statusStr);
		mStatusPoolNumTv.setVisibility(View.VISIBLE);
		mStatusPoolNumTv.setText("(共" + poolNum +"人拼车)");
	}
	
	/**
	 * Hides the main status text instead of setting it. Only the count label, for example
	 * "(共4人拼车)" for 4, stays in the status row.
	 */
	private void setStatusText_PoolNumOnly(int poolNum){
		mStatusTv.setVisibility(View.GONE);
		mStatusPoolNumTv.setVisibility(View.VISIBLE);
		mStatusPoolNumTv.setText("(共" + poolNum +"人拼车)");
	}
	
	/**
	 * The viewer's own review is stored as the review the other side received. A passenger, type 1
	 * or 3, checks the provider's received review and their own sent complaint; an owner checks
	 * the mirror fields. The complain button shows only while no complaint has been sent by this
	 * side.
	 */
	private void displayReviewComplain() {
		mReviewComplainLayout.setVisibility(View.VISIBLE);
		if (mType == 1 || mType == 3) {
			final ReviewViewModel reviewModel = mModel.getServiceProviderReceivedReview();
			handleReviewBtn(reviewModel);
			mComplainBtn.setVisibility(mModel.getConsumerSendComplaint() == null ? View.VISIBLE : View.GONE);
		} else if (mType == 2 || mType == 4) {
			final ReviewViewModel reviewModel = mModel.getConsumerReceivedReview();
			handleReviewBtn(reviewModel);
			mComplainBtn.setVisibility(mModel.getServiceProviderSendComplaint() == null ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * A null review means the viewer has not reviewed yet, so the button opens the send-review
	 * screen. Otherwise it is relabelled and opens the existing review. Each call replaces the
	 * previous listener, so the button always matches the latest fetch.
	 */
	private void handleReviewBtn(final ReviewViewModel reviewModel) {
		if (reviewModel == null) {
			mReviewBtn.setText("评价");
			mReviewBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The review screen receives the order id and viewer type; the enumType and
					// source keys are set to null, so values left from an earlier put are cleared.
					put("model_id", mModel.getOrderId());
					put("type", mType);
					put("enumType", null);
					put("source", null);
					launch(true, FragmentEnum.OwnerSendReviewFragment);
				}
			});
		} else {
			mReviewBtn.setText("已评价");
			mReviewBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					put("review_model", reviewModel);
					launch(true, FragmentEnum.OwnerMyReviewFragment);
				}
			});
		}
	}

	/**
	 * Applies the same side rule as displayReviewComplain to the complain button shown next to the
	 * settlement confirm button.
	 */
	private void displayConfirmComplain() {
		mConfirmComplainLayout.setVisibility(View.VISIBLE);
		if (mType == 1 || mType == 3) {
			mCC_ComplainBtn.setVisibility(mModel.getConsumerSendComplaint() == null ? View.VISIBLE : View.GONE);
		} else if (mType == 2 || mType == 4) {
			mCC_ComplainBtn.setVisibility(mModel.getServiceProviderSendComplaint() == null ? View.VISIBLE : View.GONE);
		}
	}

	private void displayMap(GeoLocationViewModel from, GeoLocationViewModel to) {
		// If any of the four coordinates is null, the map is hidden and no route is planned,
		// because LatLng needs all four values.
		if (from.getLat() == null || from.getLng() == null || to.getLat() == null || to.getLng() == null) {
			mapCtrl.setVisibility(View.GONE);
			return;
		}
		LatLng startPoint = new LatLng(from.getLat(), from.getLng());
		LatLng endPoint = new LatLng(to.getLat(), to.getLng());
		// The map view is initialised again on each reload before the start and end points are
		// given for route planning.
		mapCtrl.initView(BaseActivity.getActivity());
		mapCtrl.initData(startPoint, endPoint);
	}
	
	/**
	 * When the bottom bar is visible, the scroll view gets a 50dp bottom margin so the bar does
	 * not cover its last content. Otherwise the margin is zero. New LayoutParams are created each
	 * time, so any RelativeLayout rules set on the scroll view in XML are replaced as well.
	 */
	private void adjustBottom(){
		if(mBottomLayout.getVisibility() == View.VISIBLE){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, ScreenUtil.dp2px(BaseActivity.getActivity(), 50));
			mScrollView.setLayoutParams(params);
		}else{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			mScrollView.setLayoutParams(params);
		}
	}

	/**
	 * Returns the counterpart user with the same mapping as displayUI: the provider's user for
	 * types 1 and 3, the consumer's for 2 and 4, and null for any other type.
	 */
	private UserViewModel getOtherModel() {
		LogUtil.e(this, "-- mType = " + mType);
		UserViewModel otherModel = null;
		switch (mType) {
		case 1:
			DesignatedDrivingOrderViewModel model1 = (DesignatedDrivingOrderViewModel) mModel;
			otherModel = model1.getServiceProviderRoute().getUserInfo();
			break;
		case 2:
			DesignatedDrivingOrderViewModel model2 = (DesignatedDrivingOrderViewModel) mModel;
			otherModel = model2.getConsumerRoute().getUserInfo();
			break;
		case 3:
			CarpoolOrderViewModel model3 = (CarpoolOrderViewModel) mModel;
			otherModel = model3.getServiceProviderRoute().getUserInfo();
			break;
		case 4:
			CarpoolOrderViewModel model4 = (CarpoolOrderViewModel) mModel;
			otherModel = model4.getConsumerRoute().getUserInfo();
			break;
		}
		return otherModel;
	}

	private void doDial() {
		// The other party's user name is what is passed to the dialer.
		CommonUtil.dial(BaseActivity.getActivity(), getOtherModel().getUserName());
	}

	private void doIM() {
		// Both conversation identifiers use the "c_" prefix. For a user id of 42,
		// MsgPlugin.ImSupport receives "c_", "c_42" and 42.
		int userid = getOtherModel().getUserId();
		MsgPlugin.ImSupport("c_", "c_" + userid, userid);
	}

	/**
	 * Picks the other party's portrait list by mType. The list can be null for an unknown type,
	 * and requestAvatar then falls back to the default portrait drawable.
	 */
	private List<PicStorage> createUserAvatarPic(BaseOrderViewModel baseModel) {
		List<PicStorage> picStorages = null;
		switch (mType) {
		case 1:
			picStorages = ((DesignatedDrivingOrderViewModel) baseModel).getServiceProviderRoute().getUserInfo().getHeadPortrait();
			break;
		case 2:
			picStorages = ((DesignatedDrivingOrderViewModel) baseModel).getConsumerRoute().getUserInfo().getHeadPortrait();
			break;
		case 3:
			picStorages = ((CarpoolOrderViewModel) baseModel).getServiceProviderRoute().getUserInfo().getHeadPortrait();
			break;
		case 4:
			picStorages = ((CarpoolOrderViewModel) baseModel).getConsumerRoute().getUserInfo().getHeadPortrait();
			break;
		}
		return picStorages;
	}

	/**
	 * Shared confirmation step for each plain cancel button: cancel-only, driving cancel, carpool
	 * cancel and the cancel next to payment. The order is cancelled only when the dialog is
	 * confirmed.
	 */
	private void showCancelDialog() {
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		dialog.show("确定取消吗？", new RepickDialog.RepickDialogListener() {

			@Override
			public void confirm() {
				requestCancelOnly();
			}
		});
	}

	private void requestAvatar(CircleImageView imageView, List<PicStorage> picStorages) {
		// Only the first URL in the portrait list is shown; R.drawable.unportrait is the fallback
		// image.
		ImageViewHelper.displayImage(imageView, ImageViewHelper.getFirstUrlFromPicStorages(picStorages), R.drawable.unportrait);
	}

	/**
	 * Cancellation goes through the settlement API using the order id and a trade type derived
	 * from mType. Success posts DPOrderTab(2) and leaves the screen; failure fetches the order
	 * again so the buttons match the server's current state.
	 */
	private void requestCancelOnly() {
		SettleOrderRequest request = new SettleOrderRequest();
		request.setOrderId(mModel.getOrderId());
		request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
		ExiuNetWorkFactory.getInstance().settleOrderCancel(request, new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "取消订单成功");
				EventBus.getDefault().post(new DPOrderTab(2));
				popStack();
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				super.onFailure(errorInfo);
				getModelById();
			}
		});
	}

	/**
	 * Used for both accept buttons; the toast wording follows isDrive. Success posts DPOrderTab(1)
	 * and pops, while failure reloads the order.
	 */
	private void requestOrderConfirm() {
		SettleOrderRequest request = new SettleOrderRequest();
		request.setOrderId(mModel.getOrderId());
		request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
		ExiuNetWorkFactory.getInstance().settleOrderConfirm(request, new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), isDrive() ? "接受代驾成功" : "接受拼车成功");
				EventBus.getDefault().post(new DPOrderTab(1));
				popStack();
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				super.onFailure(errorInfo);
				getModelById();
			}
		});
	}

	/**
	 * The finish listener is registered before launch so it is in place when payment ends.
	 * Whatever the result, it pops back to this fragment by class name and reloads the order, so
	 * the status shown reflects the outcome.
	 */
	private void requestPay() {
		OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {

			@Override
			public void onPayFinished(Boolean successful) {
				LogUtil.e(this, "---- 支付回调：successful = " + successful);
				popStack(OwnerOrderDetailFragment.class.getName());
				getModelById();
			}
		});
		// The payment screen gets the order id and the trade type for this order kind.
		put("OrderPaymentViewModel", new OrderPaymentViewModel(mModel.getOrderId(), isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder));
		launch(true, FragmentEnum.OwnerPaymentFragment);
	}

	/**
	 * Settlement request for driving orders. It sends no passenger count. Success posts
	 * DPOrderTab(1) and pops; failure reloads.
	 */
	private void requestSettleRequest() {
		SettleOrderRequest request = new SettleOrderRequest();
		request.setOrderId(mModel.getOrderId());
		request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
		ExiuNetWorkFactory.getInstance().settleOrderSettleRequest(request, new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "申请结算成功");
				EventBus.getDefault().post(new DPOrderTab(1));
				popStack();
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				super.onFailure(errorInfo);
				getModelById();
			}
		});
	}

	/**
	 * Carpool settlement first asks the owner for a passenger count and sends it with the request.
	 * This is reached only when isDrive is false, so the trade type here resolves to CarPoolOrder.
	 * If the dialog is dismissed without confirming, nothing is sent.
	 */
	private void requestSettleRequestByPool() {
		new InputCarOwnerNumDialog(BaseActivity.getActivity()).show(new InputCarOwnerNumDialog.onConfirmListener() {

			@Override
			public void onConfirm(int num) {
				SettleOrderRequest request = new SettleOrderRequest();
				request.setOrderId(mModel.getOrderId());
				request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
				request.setPasssengerCount(num);
				ExiuNetWorkFactory.getInstance().settleOrderSettleRequest(request, new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						ToastUtil.showShort(BaseActivity.getActivity(), "申请结算成功");
						EventBus.getDefault().post(new DPOrderTab(1));
						popStack();
					}

					@Override
					public void onFailure(ErrorInfo errorInfo) {
						super.onFailure(errorInfo);
						getModelById();
					}
				});
			}
		});
	}

	private void requestSettleRequest_Cancel() {
		// For example, on a driving order the dialog reads "如果被用户投诉2次，将会被停用代驾功能一个月". Confirming
		// still performs an ordinary cancel through requestCancelOnly.
		String message = "如果被用户投诉2次，将会被停用" + (isDrive() ? "代驾" : "拼车") + "功能一个月";
		RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
		dialog.show(message, new RepickDialog.RepickDialogListener() {

			@Override
			public void confirm() {
				requestCancelOnly();
			}
		});
	}

	/**
	 * The passenger agrees to the owner's settlement. Success posts DPOrderTab(2) and pops;
	 * failure reloads the order.
	 */
	private void requestSettleConfirm() {
		SettleOrderRequest request = new SettleOrderRequest();
		request.setOrderId(mModel.getOrderId());
		request.setTradeType(isDrive() ? TradeType.DesignatedDrivingOrder : TradeType.CarPoolOrder);
		ExiuNetWorkFactory.getInstance().settleOrderSettleConfirm(request, new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				ToastUtil.showShort(BaseActivity.getActivity(), "同意结算成功");
				EventBus.getDefault().post(new DPOrderTab(2));
				popStack();
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				super.onFailure(errorInfo);
				getModelById();
			}
		});
	}

	/**
	 * A field initializer, so it already exists when onCreateView passes it to the header and when
	 * initView attaches it. The review button is excluded because handleReviewBtn gives it its own
	 * listener.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == R.id.owner_order_detail_cancel_btn_only) {// 取消
				showCancelDialog();
			} else if (id == R.id.owner_order_detail_drive_cancel_btn) {// 取消
				showCancelDialog();
			} else if (id == R.id.owner_order_detail_pool_cancel_btn) {// 取消
				showCancelDialog();
			} else if (id == R.id.owner_order_detail_complain_btn || id == R.id.owner_order_detail_cc_complain_btn) {// 投诉
				// Both complain buttons open the same screen with the full order model and the
				// viewer type, so that screen can tell which side is complaining.
				put("model", mModel);
				put("type", mType);
				launch(true, FragmentEnum.OwnerSendComplainFragment);
			} else if (id == R.id.owner_order_detail_acceptdrive_btn) {// 接受代驾
				requestOrderConfirm();
			} else if (id == R.id.owner_order_detail_acceptpool_btn) {// 接受拼车
				requestOrderConfirm();
			} else if (id == R.id.owner_order_detail_pay_c_btn) {//在线支付
				requestPay();
			} else if (id == R.id.owner_order_detail_pays_cancel_btn) {// 取消
				showCancelDialog();
			} else if (id == R.id.owner_order_detail_cc_confirm_btn) {// 同意结算
				requestSettleConfirm();
			} else if (id == R.id.owner_order_detail_sc_settle_btn) {// 申请结算
				// Driving settlement is sent at once, while carpool settlement first asks for the
				// passenger count.
				if (isDrive()) {
					requestSettleRequest();
				} else {
					requestSettleRequestByPool();
				}
			} else if (id == R.id.owner_order_detail_sc_cancel_btn) {// 取消
				requestSettleRequest_Cancel();
			} else if (id == R.id.owner_order_detail_im) {
				doIM();
			} else if (id == R.id.owner_order_detail_phone) {
				doDial();
			}
		}
	};

	@Override
	public void onDestroy() {
		// Unregistering here matches the registration in onCreate, so no further reload events are
		// delivered after destruction.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers DPOrderTab events to this method on the main thread, where the order is
	 * fetched again and the screen rebuilt.
	 */
	public void onEventMainThread(DPOrderTab refreshTab) {
		getModelById();
	}

	/**
	 * Types 1 and 2 are designated-driving orders; 3 and 4 are carpool orders.
	 */
	private boolean isDrive() {
		return mType == 1 || mType == 2;
	}
}
