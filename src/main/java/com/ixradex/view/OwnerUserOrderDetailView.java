/*
 * Shows one order's details and picks which bottom action bar and optional rows appear, based on
 * the order's status. Taps on the bar's buttons go through a confirmation dialog, except pay, and
 * end in a network call or a jump to the payment screen. setFragment must run before
 * doAfterViewReady, because findView hands mBaseFragment to the header control and every success
 * callback pops it. mModel is read from the inherited m_ViewModel inside findView, so each request
 * method relies on findView having run first. On success, cancelling, settling or asking for a
 * refund sends a local refresh broadcast and leaves the screen.
 */
package com.ixradex.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.OwnerUserOrderDetailFirstCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.user.OwnerUserOrderDetailFragment;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.order.EnumOrderBusinessType;
import com.ixradex.model.order.OrderCouponViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.ProcessOrderRequest;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.dialog.RepickDialog;

import java.util.List;

public class OwnerUserOrderDetailView extends ExiuEditView {

    /**
     * The fragment stored here is passed to the header control in findView and used later to pop
     * the screen and launch the payment screen, so it has to be set before the view becomes ready.
     */
    public void setFragment(BaseFragment mBaseFragment) {
        this.mBaseFragment = mBaseFragment;
    }

    private BaseFragment mBaseFragment;

    private OrderViewModel mModel;

    public OwnerUserOrderDetailView(Context context) {
        super(context);
        init();
    }

    public OwnerUserOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Pairs each of the eight key strings with a layout view id in the inherited m_ViewMap; both
     * constructors call this, so the map is filled before doAfterViewReady.
     */
    private void init() {
        m_ViewMap.put("storeAddress", R.id.order_store_address);
        m_ViewMap.put("storePhone", R.id.order_store_phone);
        m_ViewMap.put("createDate", R.id.order_create_date);
        m_ViewMap.put("paymentMode", R.id.order_pay_way);
        m_ViewMap.put("amount", R.id.order_amount);
        m_ViewMap.put("usedCard", R.id.order_used_card);
        m_ViewMap.put("finalAmount", R.id.order_real_pay);
        m_ViewMap.put("refundAmount", R.id.order_refund);
    }

    @Override
    protected void doAfterViewReady() {
        super.doAfterViewReady();
        // findView runs before restoreFromModel, so mModel is assigned and the rows are shown or
        // hidden before the inherited restore step fills them.
        findView();
        restoreFromModel();
    }

    /**
     * get Control
     */
    private void findView() {
        //header
        OwnerUserOrderDetailFirstCtrl ctrl = (OwnerUserOrderDetailFirstCtrl) findViewById(R.id.detail_ctrl);
        // Every request method below reads the order id from mModel, so none of them works until
        // this assignment has run.
        mModel = (OrderViewModel) m_ViewModel;
        ctrl.initView(mBaseFragment, mModel);
        //待支付中的底部按钮
        LinearLayout mWaitPayBottom = (LinearLayout) findViewById(R.id.order_detail_wait_pay_layout);
        // Both bottom bars start hidden, and the status checks below show at most one of them.
        mWaitPayBottom.setVisibility(View.GONE);
        findViewById(R.id.order_detail_cancel_btn).setOnClickListener(onClickListener);
        findViewById(R.id.order_detail_pay_btn).setOnClickListener(onClickListener);
        //待结算的底部按钮
        LinearLayout mWaitSellteBottom = (LinearLayout) findViewById(R.id.order_detail_wait_settle_layout);
        mWaitSellteBottom.setVisibility(View.GONE);
        findViewById(R.id.order_detail_wait_settle_cancel_btn).setOnClickListener(onClickListener);
        findViewById(R.id.order_detail_wait_settle_confirm_btn).setOnClickListener(onClickListener);
        //是否显示退款
        LinearLayout pay_way_layout = (LinearLayout) findViewById(R.id.order_pay_way_layout);
        LinearLayout used_card_layout = (LinearLayout) findViewById(R.id.order_used_card_layout);
        // For example, Waiting_Buyer_ToPay shows the pay/cancel bar and hides the payment-method
        // row, and Canceled_Order only hides that row. Buyer_Complete_Pay shows the settle bar,
        // and any other status leaves both bars hidden and the payment-method row as the layout
        // has it. The status must not be null, since equals is called on it.
        String status = mModel.getStatus();
        if (status.equals(EnumOrderStatus.Waiting_Buyer_ToPay)) {
            mWaitPayBottom.setVisibility(View.VISIBLE);
            pay_way_layout.setVisibility(View.GONE);//隐藏支付方式
        } else if (status.equals(EnumOrderStatus.Canceled_Order)) {
            pay_way_layout.setVisibility(View.GONE);//隐藏支付方式
        } else if (status.equals(EnumOrderStatus.Buyer_Complete_Pay)) {
            mWaitSellteBottom.setVisibility(View.VISIBLE);
        }

        LinearLayout refund_layout = (LinearLayout) findViewById(R.id.order_refund_layout);
        // Unlike the rows above, the refund row is set both ways here, so it is visible only for
        // Refunded.
        if (status.equals(EnumOrderStatus.Refunded)) {
            refund_layout.setVisibility(View.VISIBLE);
        } else {
            refund_layout.setVisibility(View.GONE);
        }
        //将使用的卡
        List<OrderCouponViewModel> list = mModel.getDeductionCoupons();
        // The used-coupon row is hidden for a null or empty list; otherwise it keeps its layout
        // visibility.
        if (list == null || list.isEmpty()) {
            used_card_layout.setVisibility(View.GONE);
        }

    }

    /**
     * One listener serves all four buttons and dispatches by view id. Cancel, cancel-settle and
     * settle first ask for confirmation; pay goes straight to the payment screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.order_detail_cancel_btn) {
                showCancelOrderDialog();
            } else if (id == R.id.order_detail_pay_btn) {
                reqeustPayOrder();
            } else if (id == R.id.order_detail_wait_settle_cancel_btn) {
                showCancelSettleDialog();
            } else if (id == R.id.order_detail_wait_settle_confirm_btn) {
                showSettleDialog();
            }
        }
    };

    /**
     * Sends a ProcessOrderRequest with the OrderCancel business type. Only a true result leads to
     * the toast, the pop and the broadcast; a false result changes nothing on screen.
     */
    private void requestCancelOrder() {
        ProcessOrderRequest request = new ProcessOrderRequest();
        request.setOrderId(mModel.getOrderId());
        request.setBusinessType(EnumOrderBusinessType.OrderCancel.getValue());
        ExiuNetWorkFactory.getInstance().orderProcess(request, new ExiuCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean model) {
                if (model) {
                    ToastUtil.showShort(getContext(), "取消订单成功");
                    mBaseFragment.popStack();
                    //刷新列表
                    Intent intent = new Intent("OWNER_USER_ORDER_CENTER_CANCELED_REFRESH");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        });
    }

    private void showCancelOrderDialog() {
        // Only confirm is overridden, so dismissing the dialog sends no request.
        new RepickDialog(getContext()).show("确定取消订单？", new RepickDialog.RepickDialogListener() {
            @Override
            public void confirm() {
                requestCancelOrder();
            }
        });
    }

    private void showCancelSettleDialog() {
        new RepickDialog(getContext()).show("确定申请取消？", new RepickDialog.RepickDialogListener() {
            @Override
            public void confirm() {
                requestCancelSettle();
            }
        });
    }

    private void showSettleDialog() {
        new RepickDialog(getContext()).show("确定结算给商家？", new RepickDialog.RepickDialogListener() {
            @Override
            public void confirm() {
                requestSettle();
            }
        });
    }

    //付款
    private void reqeustPayOrder() {
        // The cast requires mBaseFragment to be an OwnerUserOrderDetailFragment, otherwise a
        // ClassCastException is thrown. It is registered through a static setter on the payment
        // fragment class before launch.
        OwnerPaymentFragment.setOnPayFinishListener((OwnerUserOrderDetailFragment) mBaseFragment);
        // The payment model carries this order's id with the ServiceOrder trade type. It is stored
        // on the fragment under this key before the launch, so it is already there when the
        // payment fragment starts.
        mBaseFragment.put("OrderPaymentViewModel", new OrderPaymentViewModel(mModel.getOrderId(), TradeType.ServiceOrder));
        mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerPaymentFragment);
    }

    //取消结算
    private void requestCancelSettle() {
        // The cancel-settle button calls the refund request. Here the list-refresh broadcast goes
        // out before the pop, the reverse of the order used in requestCancelOrder.
        ExiuNetWorkFactory.getInstance().orderRequestRefund(mModel.getOrderId(), new ExiuCallBack<Void>() {
            @Override
            public void onSuccess(Void model) {
                ToastUtil.showShort(getContext(), "请求申请取消成功");
                Intent intent = new Intent("OWNER_USER_ORDER_LIST_REFRESH");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                mBaseFragment.popStack();
            }
        });
    }

    //确认结算
    private void requestSettle() {
        // Same pattern as requestCancelSettle, but calls orderSettleConfirm; any result reaching
        // onSuccess is treated as success.
        ExiuNetWorkFactory.getInstance().orderSettleConfirm(mModel.getOrderId(), new ExiuCallBack<Void>() {
            @Override
            public void onSuccess(Void model) {
                ToastUtil.showShort(getContext(), "请求结算给商家成功");
                Intent intent = new Intent("OWNER_USER_ORDER_LIST_REFRESH");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                mBaseFragment.popStack();
            }
        });
    }
}
