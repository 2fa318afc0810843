/*
 * Shows the user's order list under four tabs and keeps the selected tab in mType, which drives
 * both the highlight and the list query. onCreateView sets mType to the all-orders tab, lets
 * OwnerUserOrderCenterView initialise with it, highlights that tab and registers two local
 * broadcast receivers. A tab click switches only when it differs from the current tab; one
 * broadcast reloads the current tab, the other forces the canceled tab. Both receivers are
 * unregistered in onDestroy.
 */
package com.ixradex.fragment.owner.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.OwnerUserOrderCenterView;

public class OwnerUserOrderFragment extends BaseFragment {

    /**
     * Tab codes passed to OwnerUserOrderCenterView and matched in displayTabUI; the codes are not
     * consecutive, so they cannot serve as indexes.
     */
    public static final int TAB_ALL = 1;
    public static final int TAB_PENGDING = 2;
    public static final int TAB_FINISHED = 4;
    public static final int TAB_CANCELED = 5;
    private OwnerUserOrderCenterView mListLayout;

    private TextView tab_all;
    private View tab_all_line;
    private TextView tab_wait_pay;
    private View tab_wait_pay_line;
    private TextView tab_finished;
    private View tab_finished_line;
    private TextView tab_canceled;
    private View tab_canceled_line;
    /**
     * Currently selected tab code; every highlight and list request reads this field.
     */
    private int mType;
    private BroadcastReceiver mReceiver;
    private BroadcastReceiver mCanceledReceiver;

    /**
     * Each of the four tabs maps to its code through clickTab, and the back button pops the
     * fragment.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (id == R.id.tab_all) {    // 全部

                clickTab(TAB_ALL);
            } else if (id == R.id.tab_wait_pay) {

                clickTab(TAB_PENGDING);
            } else if (id == R.id.tab_finished) { //已完成
                clickTab(TAB_FINISHED);
            } else if (id == R.id.tab_canceled) { // 已取消
                clickTab(TAB_CANCELED);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_user_order, container, false);
        initTop(view);
        // mType must be set before initView, because mListLayout.initView receives it.
        mType = TAB_ALL;

        initView(view);
        displayTabUI(mType);
        registerRefrshTab();
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);

        mTop.initView("我的订单", 0, onClickListener);
        mTop.setBgColor(getResources().getColor(R.color._f4712d));
    }

    private void initView(View view) {
        mListLayout = (OwnerUserOrderCenterView) view.findViewById(R.id.order_center_view);
        mListLayout.initView(this, mType);

        tab_all = (TextView) view.findViewById(R.id.tab_all);
        tab_all_line = view.findViewById(R.id.tab_all_line);
        tab_all.setOnClickListener(onClickListener);

        tab_wait_pay = (TextView) view.findViewById(R.id.tab_wait_pay);
        tab_wait_pay_line = view.findViewById(R.id.tab_wait_pay_line);
        tab_wait_pay.setOnClickListener(onClickListener);

        tab_finished = (TextView) view.findViewById(R.id.tab_finished);
        tab_finished_line = view.findViewById(R.id.tab_finished_line);
        tab_finished.setOnClickListener(onClickListener);

        tab_canceled = (TextView) view.findViewById(R.id.tab_canceled);
        tab_canceled_line = view.findViewById(R.id.tab_canceled_line);
        tab_canceled.setOnClickListener(onClickListener);

        // The canceled-tab receiver is registered here from initView, while the list refresh
        // receiver is registered from onCreateView after the tabs are drawn.
        registerTabRefresh();
    }

    /**
     * Resets all four tabs to the plain color with hidden underline, then highlights the one
     * matching type; an unknown code leaves every tab plain. For example type 4 colors only the
     * finished tab and shows its line.
     */
    private void displayTabUI(int type) {
        Context context = ExiuApplication.getContext();
        tab_all.setTextColor(context.getResources().getColor(R.color._2a2a2a));
        tab_wait_pay.setTextColor(context.getResources().getColor(R.color._2a2a2a));
        tab_canceled.setTextColor(context.getResources().getColor(R.color._2a2a2a));
        tab_finished.setTextColor(context.getResources().getColor(R.color._2a2a2a));

        tab_all_line.setVisibility(View.INVISIBLE);
        tab_wait_pay_line.setVisibility(View.INVISIBLE);
        tab_canceled_line.setVisibility(View.INVISIBLE);
        tab_finished_line.setVisibility(View.INVISIBLE);

        switch (type) {
            case TAB_ALL: {
                tab_all.setTextColor(context.getResources().getColor(R.color._f4712d));
                tab_all_line.setVisibility(View.VISIBLE);
                break;
            }
            case TAB_PENGDING: {
                tab_wait_pay.setTextColor(context.getResources().getColor(R.color._f4712d));
                tab_wait_pay_line.setVisibility(View.VISIBLE);
                break;
            }
            case TAB_FINISHED: {
                tab_finished.setTextColor(context.getResources().getColor(R.color._f4712d));
                tab_finished_line.setVisibility(View.VISIBLE);
                break;
            }
            case TAB_CANCELED: {
                tab_canceled.setTextColor(context.getResources().getColor(R.color._f4712d));
                tab_canceled_line.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Tapping the already selected tab does nothing, so no duplicate request is made; a new tab
     * updates mType first, then the highlight, then the list.
     */
    private void clickTab(int type) {
        if (mType != type) {
            mType = type;
            displayTabUI(mType);
            requestTab(mType);
        }
    }

    private void registerTabRefresh() {
        mCanceledReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This path skips the mType comparison in clickTab, so it reloads even when the
                // canceled tab is already showing.
                if (intent != null && intent.getAction().equals("OWNER_USER_ORDER_CENTER_CANCELED_REFRESH")) {
                    mType = TAB_CANCELED;
                    displayTabUI(mType);
                    requestTab(mType);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OWNER_USER_ORDER_CENTER_CANCELED_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(mCanceledReceiver, intentFilter);
    }

    /**
     * Requests the list for the field mType, so callers set mType before calling.
     */
    private void requestTab(int type) {
        mListLayout.request(mType);
    }

    private void registerRefrshTab() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads whichever tab is selected and redraws its highlight, leaving mType
                // unchanged.
                if (intent != null && intent.getAction().equals("OWNER_USER_ORDER_LIST_REFRESH")) {
                    displayTabUI(mType);
                    requestTab(mType);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OWNER_USER_ORDER_LIST_REFRESH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity());
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
        }
        if (mCanceledReceiver != null) {
            LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mCanceledReceiver);
        }
    }
}
