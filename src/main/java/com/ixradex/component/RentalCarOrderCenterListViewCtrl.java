/*
 * Shows a pull-to-refresh list of rental car orders for either the renter (type 5) or the car
 * owner (type 6), filtered by tab 1 (pending) or tab 2 (complete). initView must run first,
 * because it inflates the layout and sets mPullListView, which request and every later step use.
 * The list asks for pages through requestData, which sends a query to the network layer, and
 * builds each row in getCellView, where showBottomButtonType picks buttons from the order status
 * and the viewer's role. Button clicks either pass arguments to mBaseFragment and launch another
 * fragment, or open a confirm dialog whose confirm step calls the network and then refreshes the
 * list directly or through EventBus.
 */
package com.ixradex.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderRefreshType;
import com.ixradex.fragment.owner.rent.RentalPaymentFragment;
import com.ixradex.model.base.ComplainViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumRentalOrderStatus;
import com.ixradex.model.enums.EnumRentalOrderType;
import com.ixradex.model.enums.OrderButtonType;
import com.ixradex.model.order.SettleOrderRequest;
import com.ixradex.model.pay.TradeType;
import com.ixradex.model.rentalcar.QueryRentalCarOrderRequest;
import com.ixradex.model.rentalcar.RentalCarOrderViewModel;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.util.dialog.RepickDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 租车
 */
public class RentalCarOrderCenterListViewCtrl extends LinearLayout {
    /**
     * Set only by the two-argument constructor; callAndChat passes it to CommonUtil.dial when the
     * phone icon is tapped.
     */
    private Context context;
    /**
     * Host fragment used as an argument bag (put) and navigator (launch) by item clicks and row
     * buttons.
     */
    private BaseFragment mBaseFragment;
    private ExiuPullToRefresh mPullListView;
    /**
     * Tab filter: 1 selects Pending orders and shows the call/chat bar, 2 selects Complete orders;
     * read by requestData, getCellView and the click handlers.
     */
    private int mTab;
    /**
     * Viewer role: 5 means the user is the renter; the code treats 6, and in most branches any
     * value other than 5, as the owner.
     */
    private int mType;

    public RentalCarOrderCenterListViewCtrl(Context context) {
        super(context);
    }

    public RentalCarOrderCenterListViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must be called once before request, since it creates the inner view and looks up
     * mPullListView; calling it again would add a second inflated copy to this layout.
     */
    public void initView(BaseFragment mBaseFragment, int type, int tab) {
        this.mBaseFragment = mBaseFragment;
        this.mType = type;
        this.mTab = tab;

        // Inflated with a null parent, so the root's own layout params are dropped and the
        // MATCH_PARENT params passed to addView are used.
        View view = View.inflate(getContext(), R.layout.component_owner_order_center_lv, null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPullListView = (ExiuPullToRefresh) view.findViewById(R.id.owner_order_center_pull_lv);
        request(type, tab);
    }

    /**
     * Stores the new role and tab, then re-initialises the list with fresh listeners so later page
     * loads and item clicks read the updated fields; confirmInCancelDialog calls this again to
     * reload after an order is accepted.
     */
    public void request(int type, int tab) {

        this.mType = type;
        this.mTab = tab;
        // 5 租客 6 车主

        LogUtil.e(this, "--- mType = " + mType);
        LogUtil.e(this, "--- mTab =  " + mTab);

        // The list calls getItemView for each row and getData for each page; both only forward to
        // this class's methods.
        mPullListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
            public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
                return getCellView(position, convertView, parent, object);
            }

            public void getData(Page page, ExiuCallBack exiuCallBack) {
                requestData(page, exiuCallBack);
            }
        });

        mPullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ClickUtil.isFastClick filters out rapid repeat taps so the detail fragment is
                // not launched twice.
                if (!ClickUtil.isFastClick()) {
                    // The detail fragment receives the tab, role and order id under these keys;
                    // the adapter item is cast to RentalCarOrderViewModel, so the list must only
                    // hold that type.
                    mBaseFragment.put("mTab", mTab);
                    mBaseFragment.put("type", mType);
                    mBaseFragment.put("orderId", ((RentalCarOrderViewModel) parent.getAdapter().getItem(position))
                            .getOrderId());
                    mBaseFragment.launch(true, BaseFragment.FragmentEnum.RentalCarOrderDetailsFragment);
                }

            }
        });
    }

    /**
     * Builds the query from the current mType and mTab at the moment each page is requested.
     * Values outside 5/6 or 1/2 leave the matching request field unset, and whatever default the
     * request class has is sent.
     */
    private void requestData(Page page, ExiuCallBack exiuCallBack) {
        QueryRentalCarOrderRequest request = new QueryRentalCarOrderRequest();
        // Const.getUSER() must already hold the signed-in user here, or this dereference fails.
        request.setUserId(Const.getUSER().getUserId());
        if (mType == 5) {
            // 租客
            request.setAsServiceProvider(false);
        } else if (mType == 6) {
            // 车主
            request.setAsServiceProvider(true);
        }
        if (mTab == 1) {
            // 进行中
            request.setOrderType(EnumRentalOrderType.Pending);
        } else if (mTab == 2) {
            // 已结束
            request.setOrderType(EnumRentalOrderType.Complete);
        }
        // The callback passed in by the list receives the result and fills the page; this method
        // does not handle the response itself.
        ExiuNetWorkFactory.getInstance().queryOrder(page, request, exiuCallBack);
    }

    /**
     * Binds one order to a row with the ViewHolder pattern: a new row is inflated and its child
     * views cached in the tag, while a recycled row reuses the cached holder. Since rows are
     * recycled, every visibility, text and listener below is set again on each bind so no state
     * from the previous order remains.
     */
    private View getCellView(int position, View convertView, ViewGroup parent, Object object) {

        RentalCarOrderViewModel model = (RentalCarOrderViewModel) object;

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rental_car_order_list_item, null);

            holder.iv_car_icon = (ImageView) convertView.findViewById(R.id.iv_car_icon);
            holder.call = (ImageView) convertView.findViewById(R.id.call);
            holder.contact = (ImageView) convertView.findViewById(R.id.contact);

            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
            holder.tv_fetch_time = (TextView) convertView.findViewById(R.id.tv_fetch_time);
            holder.tv_repay_time = (TextView) convertView.findViewById(R.id.tv_repay_time);
            holder.tv_type_btn1 = (TextView) convertView.findViewById(R.id.tv_type_btn1);
            holder.tv_type_btn2 = (TextView) convertView.findViewById(R.id.tv_type_btn2);

            holder.ll_call_and_im = (LinearLayout) convertView.findViewById(R.id.ll_call_and_im);
            holder.ll_bottom_content = (LinearLayout) convertView.findViewById(R.id.ll_bottom_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loads the first picture of the car's picture list into the icon.
        requestAvatar(holder.iv_car_icon, model.getRentalCar().getCarPics());
        // The title is the car code followed by the plate number in parentheses, e.g. code "A1"
        // and number "B2" give "A1(B2)".
        holder.tv_car_type.setText(model.getRentalCar().getSltCarCode() + "(" + model.getRentalCar().getCarNumber()
                + ")");
        // Drops the last three characters of each date string; a 19-character value ending in
        // ":ss" becomes 16 characters with no seconds. Strings shorter than three characters would
        // make substring throw.
        holder.tv_fetch_time.setText(model.getRentalStartDate().substring(0, model.getRentalStartDate().length() - 3));
        holder.tv_repay_time.setText(model.getRentalEndDate().substring(0, model.getRentalEndDate().length() - 3));

        holder.tv_status.setText(model.getStatus());

        // Call and chat icons are only visible on the pending tab, but their click listeners are
        // wired on both tabs.
        if (mTab == 1) {
            // 进行中 显示电话和沟通
            holder.ll_call_and_im.setVisibility(View.VISIBLE);
        } else {
            holder.ll_call_and_im.setVisibility(View.GONE);
        }
        callAndChat(model, holder.call, holder.contact);

        showBottomButtonType(model, holder.ll_bottom_content, holder.tv_type_btn1, holder.tv_type_btn2);

        return convertView;
    }

    /**
     * Cached child views of one list row, stored as the row's tag so findViewById runs only when a
     * row is first inflated.
     */
    class ViewHolder {
        ImageView iv_car_icon; // 图标

        TextView tv_status, tv_car_type, tv_fetch_time, tv_repay_time, tv_type_btn1, tv_type_btn2;

        LinearLayout ll_bottom_content, ll_call_and_im; // 底部按钮栏和电话沟通栏

        ImageView call, contact; // 电话和沟通
    }

    /**
     * 显示底部按钮
     */
    private void showBottomButtonType(RentalCarOrderViewModel model, LinearLayout ll_bottom_content,
            TextView tv_type_btn1, TextView tv_type_btn2) {

        // Chooses zero, one or two buttons from the order status and mType. Each branch sets
        // visibility on the bar and buttons it uses, and each visible button gets a new
        // MyOnClickListener that holds this row's model, so a recycled row never keeps an old
        // order's action.
        if (EnumRentalOrderStatus.RenterRequest.equals(model.getStatus())) { // 租客发起的
            ll_bottom_content.setVisibility(View.VISIBLE);
            tv_type_btn1.setVisibility(View.VISIBLE);

            // Renter's own request: the renter can only cancel, while the owner is shown reject
            // and accept.
            if (mType == 5) { // 租客
                tv_type_btn2.setVisibility(View.GONE);
                tv_type_btn1.setText("取消");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_CANCEL));
            } else {
                tv_type_btn1.setText("拒绝");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_REPULSE));
                tv_type_btn2.setVisibility(View.VISIBLE);
                tv_type_btn2.setText("接受");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_CONFIRM));
            }

        } else if (EnumRentalOrderStatus.LessorRequest.equals(model.getStatus())) {
            ll_bottom_content.setVisibility(View.VISIBLE);
            tv_type_btn1.setVisibility(View.VISIBLE);

            if (mType == 5) { // 租客
                tv_type_btn1.setText("拒绝");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_REPULSE));
                tv_type_btn2.setVisibility(View.VISIBLE);
                tv_type_btn2.setText("支付");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_PAY));
            } else { // 车主
                tv_type_btn2.setVisibility(View.GONE);
                tv_type_btn1.setText("取消");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_CANCEL));
            }
        } else if (EnumRentalOrderStatus.WaitingForPayment.equals(model.getStatus())) { // 待支付
            ll_bottom_content.setVisibility(View.VISIBLE);
            tv_type_btn1.setVisibility(View.VISIBLE);

            if (mType == 5) { // 租客
                tv_type_btn1.setText("取消");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_CANCEL));
                tv_type_btn2.setVisibility(View.VISIBLE);
                tv_type_btn2.setText("支付");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_PAY));
            } else { // 车主
                tv_type_btn2.setVisibility(View.GONE);
                tv_type_btn1.setText("取消");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_CANCEL));
            }

        } else if (EnumRentalOrderStatus.PayComplete.equals(model.getStatus())) { // 已支付
            ll_bottom_content.setVisibility(View.VISIBLE);
            tv_type_btn2.setVisibility(View.VISIBLE);

            if (mType == 5) { // 租客
                if (null == model.getRenterCarCondition() || model.getRenterCarCondition().size() == 0) {
                    tv_type_btn1.setVisibility(View.VISIBLE);
                    tv_type_btn1.setText("拍摄车况");
                    tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.TAKEN_SHAPE));
                } else {
                    tv_type_btn1.setVisibility(View.GONE);
                }
            } else { // 车主
                tv_type_btn1.setVisibility(View.GONE);
            }

            tv_type_btn2.setText("终止订单");
            tv_type_btn2.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_TERMINATION));

        } else if (EnumRentalOrderStatus.RenterTermination.equals(model.getStatus())
                || EnumRentalOrderStatus.LessorTermination.equals(model.getStatus())) {

            ComplainViewModel model_complain = null;
            ReviewViewModel model_review = null;
            if (mType == 5) {
                model_complain = model.getConsumerSendComplaint();
                model_review = model.getServiceProviderReceivedReview();
            } else {
                model_complain = model.getServiceProviderSendComplaint();
                model_review = model.getConsumerReceivedReview();
            }

            ll_bottom_content.setVisibility(View.VISIBLE);
            tv_type_btn1.setVisibility(View.VISIBLE);
            tv_type_btn2.setVisibility(View.VISIBLE);
            // An empty formatted creation date is taken to mean no complaint has been sent yet, so
            // "complain" opens the complaint form; otherwise the button opens the existing
            // complaint.
            if (TextUtils.isEmpty(DateUtil.timestampToDateString(model_complain.getCreateDate()))) {
                tv_type_btn1.setText("投诉");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.COMPLAINT));
            } else {
                tv_type_btn1.setText("已投诉");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, model_complain,
                        OrderButtonType.HAVE_COMPLAINT));
            }
            // Same test for the review: an empty date shows "review", otherwise the existing
            // review is opened.
            if (TextUtils.isEmpty(DateUtil.timestampToDateString(model_review.getCreateDate()))) {
                tv_type_btn2.setText("评价");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, OrderButtonType.COMMENT));
            } else {
                tv_type_btn2.setText("已评价");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, model_review, OrderButtonType.HAVE_COMMENT));
            }

        } else if (EnumRentalOrderStatus.Complete.equals(model.getStatus())) {
            ReviewViewModel model_review = null;
            if (mType == 5) {
                model_review = model.getServiceProviderReceivedReview();
            } else {
                model_review = model.getConsumerReceivedReview();
            }

            ll_bottom_content.setVisibility(View.VISIBLE);
            tv_type_btn1.setVisibility(View.GONE);
            tv_type_btn2.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(DateUtil.timestampToDateString(model_review.getCreateDate()))) {
                tv_type_btn2.setText("评价");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, OrderButtonType.COMMENT));
            } else {
                tv_type_btn2.setText("已评价");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, model_review, OrderButtonType.HAVE_COMMENT));
            }
        } else if (EnumRentalOrderStatus.Payed.equals(model.getStatus())) {
            if (mType == 5) {
                ll_bottom_content.setVisibility(View.GONE);
            } else {
                ll_bottom_content.setVisibility(View.VISIBLE);
                tv_type_btn1.setVisibility(View.VISIBLE);
                tv_type_btn2.setVisibility(View.VISIBLE);
                tv_type_btn1.setText("终止订单");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_TERMINATION));
                tv_type_btn2.setText("申请结算");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, OrderButtonType.ORDER_COMPLETE));
            }
        } else if (EnumRentalOrderStatus.SettleComfirming.equals(model.getStatus())) {
            if (mType == 5) {
                ll_bottom_content.setVisibility(View.VISIBLE);
                tv_type_btn1.setVisibility(View.VISIBLE);
                tv_type_btn2.setVisibility(View.VISIBLE);
                tv_type_btn1.setText("投诉");
                tv_type_btn1.setOnClickListener(new MyOnClickListener(model, OrderButtonType.COMPLAINT));
                tv_type_btn2.setText("同意结算");
                tv_type_btn2.setOnClickListener(new MyOnClickListener(model, OrderButtonType.AGREED_CLEARING));
            } else {
                ll_bottom_content.setVisibility(View.GONE);
            }
        } else {
            ll_bottom_content.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler for one row button, binding the order, the action type and, for the "already"
     * actions, the existing complaint or review.
     */
    private class MyOnClickListener implements OnClickListener {

        private RentalCarOrderViewModel model;

        /**
         * Set only by the complaint constructor, used for HAVE_COMPLAINT; null in other instances.
         */
        private ComplainViewModel coviewModel;

        private OrderButtonType type;
        private IExiuNetWork instance;
        /**
         * Set only by the review constructor, used for HAVE_COMMENT; null in other instances.
         */
        private ReviewViewModel reviewModel;

        public MyOnClickListener(RentalCarOrderViewModel model, OrderButtonType type) {
            this.model = model;
            this.type = type;
            instance = ExiuNetWorkFactory.getInstance();
        }

        public MyOnClickListener(RentalCarOrderViewModel model, ReviewViewModel model_review, OrderButtonType type) {
            this.model = model;
            this.type = type;
            this.reviewModel = model_review;
            instance = ExiuNetWorkFactory.getInstance();
        }

        public MyOnClickListener(RentalCarOrderViewModel model, ComplainViewModel model_complain, OrderButtonType type) {
            this.model = model;
            this.type = type;
            this.coviewModel = model_complain;
            instance = ExiuNetWorkFactory.getInstance();
        }

        @Override
        public void onClick(View v) {
            // A new request is built on every click with the trade type and order id; only the
            // dialog actions pass it on to the network call.
            SettleOrderRequest request = new SettleOrderRequest();
            request.setTradeType(TradeType.RentalCarOrder);
            request.setOrderId(model.getOrderId());

            switch (type) {
                case ORDER_CANCEL: // 取消订单
                    showCancelDialog("确定要取消吗？", type, instance, request);
                    break;
                case ORDER_REPULSE: // 拒绝订单
                    showCancelDialog("确定要拒绝吗？", type, instance, request);
                    break;
                case ORDER_CONFIRM: // 接受订单
                    showCancelDialog("确定要同意吗？", type, instance, request);
                    break;
                case ORDER_PAY: // 支付订单
                    // Payment is not done here: the order model goes to RentalPaymentFragment,
                    // with isList marking that it was opened from the list.
                    mBaseFragment.put("isList", true);
                    mBaseFragment.put("model", model);
                    mBaseFragment.launch(true, RentalPaymentFragment.class);
                    break;
                case ORDER_TERMINATION: // 终止订单
                    String show;
                    // The warning differs by role, and the network call is the same cancel call
                    // that confirmInCancelDialog uses for cancel and reject.
                    if (mType == 5) {// 租客
                        show = "终止订单会引起车主对您差评，请慎重！";
                    } else {
                        show = "如果被用户投诉2次，将会被停用租车功能一个月！";
                    }
                    showCancelDialog(show, type, instance, request);
                    break;
                case TAKEN_SHAPE: // 拍摄车况
                    // The photo fragment always receives type 5, since only the renter is shown
                    // this button.
                    mBaseFragment.put("type", 5);
                    mBaseFragment.put("orderId", model.getOrderId());
                    mBaseFragment.launch(true, BaseFragment.FragmentEnum.RentalCarPhotoFragment);
                    break;
                case ORDER_COMPLETE: // 申请结算
                    showCancelDialog("确定要申请结算？", type, instance, request);
                    break;
                case AGREED_CLEARING: // 同意结算
                    showCancelDialog("确定要同意结算？", type, instance, request);
                    break;
                case COMPLAINT: // 投诉
                    mBaseFragment.put("model", model);
                    mBaseFragment.put("type", mType);
                    mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerSendComplainFragment);
                    break;
                case HAVE_COMPLAINT: // 我的投诉
                    mBaseFragment.put("complain_model", coviewModel);
                    mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerMyComplainFragment);
                    break;
                case COMMENT: // 评价
                    mBaseFragment.put("model_id", model.getOrderId());
                    mBaseFragment.put("type", mType);
                    // enumType and source are put explicitly as null, so values left by an earlier
                    // launch under these keys are replaced.
                    mBaseFragment.put("enumType", null);
                    mBaseFragment.put("source", null);
                    mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerSendReviewFragment);
                    break;
                case HAVE_COMMENT: // 已评价
                    mBaseFragment.put("review_model", reviewModel);
                    mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerMyReviewFragment);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * show dialog
     */
    private void showCancelDialog(String content, final OrderButtonType type, final IExiuNetWork instance,
            final SettleOrderRequest request) {
        // Opens a confirm dialog on the activity from BaseActivity.getActivity(); only the confirm
        // callback starts the network action, so dismissing it does nothing.
        RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
        dialog.show(content, new RepickDialog.RepickDialogListener() {
            @Override
            public void confirm() {
                confirmInCancelDialog(type, instance, request);
            }
        });
    }

    /**
     * dialog 点击确定
     */
    protected void confirmInCancelDialog(OrderButtonType type, IExiuNetWork instance, SettleOrderRequest request) {
        // Maps each confirmable action to its settlement call. Cancel, reject and terminate share
        // settleOrderCancel. On success most cases post a RentalCarOrderRefreshType so whoever
        // listens can refresh, but accepting an order reloads this list directly with request.
        // Failures are left to the callback's default handling.
        switch (type) {
            case ORDER_CANCEL: // 取消
            case ORDER_REPULSE: // 拒绝
            case ORDER_TERMINATION: // 终止订单
                instance.settleOrderCancel(request, new ExiuCallBack<Void>() {
                    public void onSuccess(Void result) {
                        EventBus.getDefault().post(new RentalCarOrderRefreshType(2)); // 通知订单中心刷新
                    }
                });
                break;

            case ORDER_CONFIRM: // 同意
                instance.settleOrderConfirm(request, new ExiuCallBack<Void>() {
                    public void onSuccess(Void result) {
                        request(mType, mTab);
                    }
                });
                break;

            case ORDER_COMPLETE: // 申请结算
                instance.settleOrderSettleRequest(request, new ExiuCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        EventBus.getDefault().post(new RentalCarOrderRefreshType(1)); // 通知订单中心刷新
                    }
                });
                break;
            case AGREED_CLEARING: // 同意结算
                instance.settleOrderSettleConfirm(request, new ExiuCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        EventBus.getDefault().post(new RentalCarOrderRefreshType(2)); // 通知订单中心刷新
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * ImageViewHelper picks the first URL from the picture list; the null third argument is passed
     * straight through to displayImage.
     */
    private void requestAvatar(ImageView iv, List<PicStorage> picStorages) {
        ImageViewHelper.displayImage(iv, ImageViewHelper.getFirstUrlFromPicStorages(picStorages), null);
    }

    /**
     * 打电话和沟通
     */
    private void callAndChat(RentalCarOrderViewModel model, ImageView call, ImageView contact) {
        final String phone;
        int userid;
        if (mType == 5) {
            userid = model.getServiceProvider().getUserId();
            phone = model.getServiceProvider().getPhone();
        } else {
            userid = model.getServiceConsumer().getUserId();
            phone = model.getServiceConsumer().getPhone();
        }

        call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtil.dial(context, phone);
            }
        });
        // Copied into a final local so the anonymous listener below can capture it.
        final int imUserId = userid;
        contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat target id is the counterpart's user id with the "c_" prefix, and the
                // raw id is passed as well.
                MsgPlugin.ImSupport("c_", "c_" + imUserId, imUserId);
            }
        });
    }
}
