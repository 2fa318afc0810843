/*
 * Shows the payment-management screen, which offers either a "set" row or a "modify" row depending
 * on whether the cached user already has a payment password, and opens the matching fragment when
 * that row is tapped. It listens for the local "PAY_MANAGER" broadcast that the set and modify
 * fragments send on success and redraws the rows when it arrives, so the screen reflects the new
 * state when the user comes back. The receiver is registered when the view is created and
 * unregistered in onDestroy.
 */
package com.ixradex.fragment.bank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;

/**
 *
 * 类描述：支付管理
 */
public class PayManagerFragment extends BaseFragment {

    /**
     * Row shown when the user has no payment password; it opens SetPayPwdFragemnt.
     */
    private RelativeLayout setLayout;

    /**
     * Row shown once a payment password exists; it opens ModifyPayPwdFragemnt.
     */
    private RelativeLayout modifyLayout;

    /**
     * Kept so the same receiver can be unregistered later or replaced.
     */
    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paymanager, container, false);
        initTop(view);
        initView(view);
        // Must run after initView, because the receiver calls refreshView, which uses both layout
        // fields.
        refreshPage();

        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("支付管理", 0, onClickListener, BaseActivity.getMainColor());
    }

    private void initView(View view) {
        modifyLayout = (RelativeLayout) view.findViewById(R.id.modify_pay_pwd);
        setLayout = (RelativeLayout) view.findViewById(R.id.set_pay_pwd);
        refreshView();
    }

    /**
     * Exactly one row is visible after each call. A click listener is attached only to the row
     * being shown, and the hidden row is GONE, so it gets no clicks.
     */
    private void refreshView() {
        if (Const.getUSER().isHavePaymentPassword()) {
            setLayout.setVisibility(View.GONE);
            modifyLayout.setVisibility(View.VISIBLE);
            modifyLayout.setOnClickListener(onClickListener);
        } else {
            modifyLayout.setVisibility(View.GONE);
            setLayout.setVisibility(View.VISIBLE);
            setLayout.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (i == R.id.set_pay_pwd) {
                launch(FragmentEnum.SetPayPwdFragemnt);
            } else if (i == R.id.modify_pay_pwd) {
                launch(FragmentEnum.ModifyPayPwdFragemnt);
            }
        }
    };

    private void refreshPage() {
        // onCreateView can run again while the fragment is alive, so the previous receiver is
        // dropped first to avoid two receivers each calling refreshView.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    // Filters on the action a second time; the null check avoids acting on a
                    // broadcast without an action.
                    if (action != null && "PAY_MANAGER".equals(action)) {
                        refreshView();
                    }
                }
            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_MANAGER");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in refreshPage, so the receiver does not keep calling
        // refreshView after the fragment is destroyed.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
    }
}
