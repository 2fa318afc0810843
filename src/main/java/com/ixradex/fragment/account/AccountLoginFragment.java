/*
 * Shows the login view and, when a username is saved in shared preferences, logs in at once with
 * that name and the password saved in that user's own store. A local broadcast with the action
 * "account_re_login", sent by the static sendBroadcastReLogin, makes the fragment read the saved
 * credentials again and log in again. The receiver is registered when the view is created and
 * removed in onDestroy. On the data-collection terminal, onResume also installs a back-key handler
 * that needs two presses within two seconds to end the process.
 */
package com.ixradex.fragment.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;
import com.ixradex.view.AccountLoginView;

public class AccountLoginFragment extends BaseFragment {
    private AccountLoginView mLoginView;
    private BroadcastReceiver mReceiver;
    private LoginRequest mLoginRequest;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press can only show the hint.
     */
    private long exitTime=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built before the saved login is read, and initView then receives
        // mLoginRequest, which is null when no username is stored.
        mLoginView = new AccountLoginView(BaseActivity.getActivity(), this);
        mLoginRequest = getLocalLoginInfo();
        mLoginView.initView(mLoginRequest, R.layout.exiu_activity_account_login);
        if (mLoginRequest != null) {
            // Automatic login runs only when saved credentials were found.
            mLoginView.accountLogin(ExiuNetWorkFactory.getInstance(), mLoginRequest);
        }
        registerRefreshName();
        return mLoginView;
    }

    @Override
    public void onResume() {
        super.onResume();
        doubleBackToExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }
    /**
     * Uses the application context, so any code can trigger a fresh login without a live fragment;
     * only a registered receiver from this fragment reacts.
     */
    public static void sendBroadcastReLogin(){
        Intent intent = new Intent();
        intent.setAction("account_re_login");
        LocalBroadcastManager.getInstance(ExiuApplication.getInstance()).sendBroadcast(intent);
        LogUtil.d("SS","发送广播,重新登录");
    }
    private void unregisterReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(mReceiver);
        }
    }

    private void registerRefreshName() {
        // Removing any earlier receiver first keeps a repeated call from leaving two receivers
        // that would both log in on one broadcast.
        unregisterReceiver();
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked against the same string the filter and
                // sendBroadcastReLogin use.
                if (intent != null && intent.getAction().equals("account_re_login")) {
                    mLoginRequest = getLocalLoginInfo();
                    if (mLoginRequest != null) {
                        mLoginView.accountLogin(ExiuNetWorkFactory.getInstance(), mLoginRequest);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("account_re_login");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mReceiver, intentFilter);
    }

    /**
     * Returns null when no current username is saved, since the default is an empty string;
     * otherwise returns a request carrying the password stored for that user, which may itself be
     * empty.
     */
    private LoginRequest getLocalLoginInfo() {
        LoginRequest login = null;
        String username = SPHelper.getInstance().getString("CURRENTUSERNAME", "");
        if (!TextUtils.isEmpty(username)) {
            String password = SPHelper.getInstance(username).getString("Password", "");
            if (!TextUtils.isEmpty(username)) {
                login = new LoginRequest();
                login.setUserName(username);
                login.setPassword(password);
            }
        }
        return login;
    }
    /**
     * The handler is set again on each resume, and the view must be focusable in touch mode and
     * focused or it gets no key events.
     */
    private void doubleBackToExit(){
        if(Const.getAPP()==TerminalSource.Android_DataCollect){
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-up of back counts, so one press is handled once and not on both
                    // down and up.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // Example: a press at t=10000 shows the hint and sets exitTime; a press at
                        // 11500 is 1500 ms later, not over 2000, so the process exits, while one
                        // at 12500 would only show the hint again.
                        if (System.currentTimeMillis() - exitTime > 2000) {
                            ToastUtil.showShort(BaseActivity.getActivity(), "再按一次退出程序");
                            exitTime = System.currentTimeMillis();
                        } else {
                            System.exit(0);
                        }
                        // Returning true consumes back so it goes no further; any other key
                        // returns false and is left to normal handling.
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
