/*
 * A LinearLayout that shows a tabbed list of the current store's orders, with a header of status
 * tabs over a list that reloads through a network query. initView inflates the layout, wires the
 * header's tab listener to requestList, and then registers local broadcast receivers that also
 * switch the tab and reload. The current tab lives in the static mType, so it is shared by every
 * instance and kept when the view is rebuilt; requestList reads it to pick the query field. Each
 * receiver is kept in mReceivers together with its filter, so attach and detach can unregister and
 * re-register the same set.
 */
package com.ixradex.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.OrderCenterHeader;
import com.ixradex.component.OrderCenterListView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.QueryAcrOrderRequest;
import com.ixradex.model.custom.LongClickItem;
import com.ixradex.model.enums.EnumAcrOrderStatus;
import com.ixradex.model.enums.EnumAcrOrderStatus1;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterView extends LinearLayout {

    /**
     * Current tab, shared statically by all instances and read by initView to pick the highlighted
     * tab. The tab numbers are not always the status codes: the finish tab is 12 but requests
     * status code 8.
     */
    public static int mType = 1;
    public static final int TYPE_WAIT_PAY = 1;
    public static final int TYPE_WAIT_SEND = 2;
    public static final int TYPE_ALLREADY_SEND = 3;
    public static final int TYPE_REFUNDING = 5;
    public static final int TYPE_FINISH = 12;

    /**
     * Tab that was active before a switch to the finish tab, or before a broadcast moved the view
     * to the sent or wait-send tab; the receive-goods broadcast sets it to the sent tab.
     */
    private int mLastType;

    private List<LongClickItem> mList = new ArrayList<>();
    private OrderCenterHeader mCenterHeader;
    private OrderCenterListView mOrderListView;
    /**
     * Holds only the most recently created receiver, since each register method overwrites it; the
     * full set is kept in mReceivers.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Maps each receiver to its filter; the insertion order is kept, so re-registration follows
     * the order used in initView.
     */
    private final Map<BroadcastReceiver, IntentFilter> mReceivers = new LinkedHashMap<>();
    /**
     * Whether every receiver in mReceivers is currently registered with LocalBroadcastManager.
     */
    private boolean mReceiversRegistered;

    public OrderCenterView(Context context) {
        super(context);
    }

    public OrderCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets the shared tab to wait-pay; it takes effect the next time initView highlights the
     * header or requestList reads mType.
     */
    public void setFirstType() {
        mType = 1;
    }

    /**
     * Registers or unregisters every stored receiver, returning early when the state already
     * matches, so a receiver is never registered twice or unregistered when it is not registered.
     */
    private void setReceiversRegistered(boolean register) {
        if (mReceiversRegistered == register)
            return;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : mReceivers.entrySet()) {
            if (register)
                manager.registerReceiver(entry.getKey(), entry.getValue());
            else
                manager.unregisterReceiver(entry.getKey());
        }
        mReceiversRegistered = register;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the stored receivers when the view is attached again after a detach.
        setReceiversRegistered(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the detach completes, so broadcasts stop reaching a view that is off
        // screen.
        setReceiversRegistered(false);
        super.onDetachedFromWindow();
    }

    /**
     * A null or empty list becomes an empty one. Receivers from an earlier initView call are
     * unregistered and dropped before the new set is created.
     */
    public void initView(final BaseFragment fragment, List<AcrOrderViewModel> list) {
        if (list == null || list.isEmpty())
            list = new ArrayList<>();
        mList = changeLongClickItem(list);

        // Inflated with no parent, so the root layout params come from params2 in addView rather
        // than from the XML.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_center, null);
        mCenterHeader = (OrderCenterHeader) view.findViewById(R.id.order_center_header);
        // Highlights the tab held in the shared mType, so a rebuilt view reopens on the last tab.
        mCenterHeader.initView(mType);
        mCenterHeader.setOnClickTabListener(onClickTabListener);
        final LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mOrderListView = (OrderCenterListView) view.findViewById(R.id.order_center_lv);
        mOrderListView.initView(fragment, mList);
        // For the store terminal the list starts with the batch-pay layout shown and the content
        // gets a 50dp bottom margin.
        if (Const.getAPP() == TerminalSource.Android_Store) {
            mOrderListView.showMerBatchPayLayout();
            params2.bottomMargin = ScreenUtil.dp2px(getContext(), 50.0F);
        }
        addView(view, params2);

        //刷新
        setReceiversRegistered(false);
        // Starts from an empty map so the register calls below do not add to receivers from a
        // previous call.
        mReceivers.clear();
        // Set to true because each register method below registers its receiver at once; if it
        // stayed false, onAttachedToWindow would register them all a second time.
        mReceiversRegistered = true;
        registerCloseOrderToRefresh();
        registerRefresh();
        registerFinishReviewToRefresh();
        registerReceiveGoodsToFinish();
        registerRefreshRefunding();
        registerAllreadySendReceive();
        registerWaitSendReceive();
    }

    /**
     * Wraps each order in a LongClickItem with isDelete false, keeping the order of the input; a
     * null or empty list gives an empty result, and three orders give three items.
     */
    private List<LongClickItem> changeLongClickItem(List<AcrOrderViewModel> list) {
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
        }
        List<LongClickItem> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LongClickItem longClickItem = new LongClickItem();
            longClickItem.object = list.get(i);
            longClickItem.isDelete = false;
            newList.add(longClickItem);
        }
        return newList;
    }

    /**
     * Handles header tab clicks. Clicking the tab already shown returns before any request or
     * restyle. Otherwise mType is set before requestList, which reads it, and the bottom layout is
     * adjusted for the terminal. An unknown type changes nothing but restyles the current tab.
     */
    private OrderCenterHeader.onClickTabListener onClickTabListener = new OrderCenterHeader.onClickTabListener() {
        @Override
        public void onClickTab(int type) {
            switch (type) {
                case TYPE_WAIT_PAY:
                    LogUtil.e(this, "-- 待付款-- " + mType);
                    if (mType == TYPE_WAIT_PAY) {
                        return;
                    }
                    mType = TYPE_WAIT_PAY;
                    // Status code 1 becomes Waiting_Buyer_ToPay in convertAcrOrderStatus.
                    requestList(1);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        mOrderListView.showMerBatchPayLayout();
                    } else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
                        // The AcrStore terminal hides its bottom bar on the wait-pay tab.
                        mOrderListView.hideAcrBottom();
                    }
                    break;
                case TYPE_WAIT_SEND:
                    LogUtil.e(this, "-- 待发货-- " + mType);
                    if (mType == TYPE_WAIT_SEND) {
                        return;
                    }
                    mType = TYPE_WAIT_SEND;
                    requestList(2);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        LogUtil.e(this, "-- 待发货-- mer null");
                        // On the store terminal every tab except wait-pay and finish shows the
                        // empty bottom layout and drops the list padding.
                        mOrderListView.showMerNullLayout();
                        mOrderListView.setListPadding0();
                    }
                    break;
                case TYPE_ALLREADY_SEND:
                    LogUtil.e(this, "-- 已发货-- " + mType);
                    if (mType == TYPE_ALLREADY_SEND) {
                        return;
                    }
                    mType = TYPE_ALLREADY_SEND;
                    requestList(3);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        mOrderListView.showMerNullLayout();
                        mOrderListView.setListPadding0();
                    }
                    break;
                case TYPE_REFUNDING:
                    LogUtil.e(this, "-- 退款中-- " + mType);
                    if (mType == TYPE_REFUNDING) {
                        return;
                    }
                    mType = TYPE_REFUNDING;
                    requestList(5);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        mOrderListView.showMerNullLayout();
                        mOrderListView.setListPadding0();
                    }
                    break;
                case TYPE_FINISH:
                    if (mType == TYPE_FINISH) {
                        return;
                    }
                    // Stores the tab being left before mType changes to the finish tab.
                    mLastType = mType;
                    LogUtil.e(this, "-- 已完成 LastType = " + mLastType);
                    mType = TYPE_FINISH;
                    // Because mType is already the finish tab, requestList queries by Complete
                    // status and does not convert the code 8.
                    requestList(8);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        // The finish tab shows the store's choose-all layout and clears any
                        // selection; the AcrStore terminal only clears its selection.
                        mOrderListView.showMerChooseAllLayout();
                        mOrderListView.merChooseNone();
                    } else if (Const.getAPP() == TerminalSource.Android_AcrStore) {
                        mOrderListView.acrChooseNone();
                    }
                    break;
                default:
                    break;
            }
            // Runs after every switch that did not return early, keeping the header highlight
            // equal to mType.
            mCenterHeader.showClickStyle(mType);
        }
    };

    /**
     * Loads page 1 with a page size of 100, filtered by the store id of the current terminal; a
     * terminal other than these two sends no store id. The callback replaces the list data, for
     * example requestList(5) on the refunding tab queries Seller_Refund_Confirm.
     */
    private void requestList(final int status) {
        LogUtil.e(this, "--- status = " + status + ", mType = " + mType);
        Page page = new Page<>(1, 100);
        QueryAcrOrderRequest queryOrderRequest = new QueryAcrOrderRequest();
        if (Const.getAPP() == TerminalSource.Android_AcrStore) {
            queryOrderRequest.setAcrStoreId(Const.getACRSTORE().getStoreId());
        } else if (Const.getAPP() == TerminalSource.Android_Store) {
            queryOrderRequest.setStoreId(Const.getSTORE().getStoreId());
        }
        // The choice depends on mType, not on the status argument, so mType must be set before
        // this method is called.
        if (mType == TYPE_FINISH) {
            queryOrderRequest.setStatus(EnumAcrOrderStatus1.Complete);
        } else {
            queryOrderRequest.setDetailStatus(convertAcrOrderStatus(status));
        }
        ExiuNetWorkFactory.getInstance().queryAcrOrder(page, queryOrderRequest, new ExiuCallBack() {
            @Override
            public void onSuccess(Object object) {
                // A null result leaves the list showing its current data.
                if (object != null) {
                    Page<AcrOrderViewModel> pagelist = (Page<AcrOrderViewModel>) object;
                    mOrderListView.refreshData(changeLongClickItem(pagelist.getDataList()));
                }
            }
        });
    }

    /**
     * On ACR_ORDER_DETAIL_REFRESH switches to the wait-pay tab and reloads, even when it is
     * already the current tab; unlike a tab click it does not change the bottom layout.
     */
    private void registerRefresh() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("ACR_ORDER_DETAIL_REFRESH")) {
                    mType = TYPE_WAIT_PAY;
                    requestList(1);
                    mCenterHeader.showClickStyle(mType);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("ACR_ORDER_DETAIL_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // Registered at once and also stored in mReceivers, so detach can unregister it and a
        // later attach can register it again.
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
        mReceivers.put(mReceiver, intentFilter);
    }

    /**
     * On ACR_ORDER_CENTER_REFUNDING_REFRESH switches to the refunding tab and reloads with status
     * code 5.
     */
    private void registerRefreshRefunding() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("ACR_ORDER_CENTER_REFUNDING_REFRESH")) {
                    mType = TYPE_REFUNDING;
                    requestList(5);
                    mCenterHeader.showClickStyle(mType);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("ACR_ORDER_CENTER_REFUNDING_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
        mReceivers.put(mReceiver, intentFilter);
    }

    /**
     * Maps status codes 1 to 8 to detail-status constants; any other code gives null. Example: 3
     * gives Seller_Delivered.
     */
    private String convertAcrOrderStatus(int status) {
        String orderStatus = null;
        switch (status) {
            case 1:
                orderStatus = EnumAcrOrderStatus.Waiting_Buyer_ToPay;
                break;
            case 2:
                orderStatus = EnumAcrOrderStatus.Buyer_Complete_Pay;
                break;
            case 3:
                orderStatus = EnumAcrOrderStatus.Seller_Delivered;
                break;
            case 4:
                orderStatus = EnumAcrOrderStatus.Buyer_Refund_Apply;
                break;
            case 5:
                orderStatus = EnumAcrOrderStatus.Seller_Refund_Confirm;
                break;
            case 6:
                orderStatus = EnumAcrOrderStatus.Refunded;
                break;
            case 7:
                orderStatus = EnumAcrOrderStatus.Closed;
                break;
            case 8:
                orderStatus = EnumAcrOrderStatus.Complete;
                break;
            default:
                break;
        }
        return orderStatus;
    }

    /**
     * On MER_ORDER_CENTER_CLOSE_REFRESH reloads wait-pay orders but leaves mType and the header
     * highlight unchanged.
     */
    private void registerCloseOrderToRefresh() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("MER_ORDER_CENTER_CLOSE_REFRESH")) {
                    requestList(1);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("MER_ORDER_CENTER_CLOSE_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
        mReceivers.put(mReceiver, intentFilter);
    }

    /**
     * On MER_ORDER_CENTER_FINISH_REFRESH switches to the finish tab; on the store terminal it
     * shows the choose-all layout but, unlike a tab click, does not clear the selection.
     */
    private void registerFinishReviewToRefresh() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("MER_ORDER_CENTER_FINISH_REFRESH")) {
                    mType = TYPE_FINISH;
                    requestList(8);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        mOrderListView.showMerChooseAllLayout();
                    }
                    mCenterHeader.showClickStyle(mType);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("MER_ORDER_CENTER_FINISH_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
        mReceivers.put(mReceiver, intentFilter);
    }

    /**
     * On MER_ORDER_DETAIL_CENTER_FINISH_REFRESH switches to the finish tab and records the sent
     * tab as the previous one, whatever tab was shown.
     */
    private void registerReceiveGoodsToFinish() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("MER_ORDER_DETAIL_CENTER_FINISH_REFRESH")) {
                    mLastType = TYPE_ALLREADY_SEND;
                    mType = TYPE_FINISH;
                    requestList(8);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        mOrderListView.showMerChooseAllLayout();
                    }
                    mCenterHeader.showClickStyle(mType);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("MER_ORDER_DETAIL_CENTER_FINISH_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
        mReceivers.put(mReceiver, intentFilter);
    }

    /**
     * On ACR_ORDER_CENTER_ALLREADY_SEND_REFRESH records the current tab and switches to the sent
     * tab with status code 3.
     */
    private void registerAllreadySendReceive() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("ACR_ORDER_CENTER_ALLREADY_SEND_REFRESH")) {
                    mLastType = mType;
                    mType = TYPE_ALLREADY_SEND;
                    requestList(3);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        mOrderListView.showMerNullLayout();
                        mOrderListView.setListPadding0();
                    }
                    mCenterHeader.showClickStyle(mType);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("ACR_ORDER_CENTER_ALLREADY_SEND_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
        mReceivers.put(mReceiver, intentFilter);
    }

    /**
     * On MER_ORDER_CENTER_WAIT_SEND_REFRESH records the current tab and switches to the wait-send
     * tab with status code 2.
     */
    private void registerWaitSendReceive() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("MER_ORDER_CENTER_WAIT_SEND_REFRESH")) {
                    mLastType = mType;
                    mType = TYPE_WAIT_SEND;
                    requestList(2);
                    if (Const.getAPP() == TerminalSource.Android_Store) {
                        mOrderListView.showMerNullLayout();
                        mOrderListView.setListPadding0();
                    }
                    mCenterHeader.showClickStyle(mType);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("MER_ORDER_CENTER_WAIT_SEND_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
        mReceivers.put(mReceiver, intentFilter);
    }
}
