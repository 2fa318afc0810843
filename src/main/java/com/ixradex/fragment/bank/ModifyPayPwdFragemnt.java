/*
 * Resets the payment password: the screen takes a new six-character password twice and a
 * verification code requested for the user, checks them locally, then sends them to the wallet
 * reset call. Requesting a code sends the user's phone, or the user name when the phone is empty,
 * with an expiry of 120. On success it starts a 120-second countdown that disables the code button
 * until the countdown ends. After a successful reset, the cached user is marked as having a
 * payment password, a local "PAY_MANAGER" broadcast tells the payment-management screen to redraw,
 * and the fragment pops itself.
 */
package com.ixradex.fragment.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.ForgetPasswordRequest;
import com.ixradex.model.systems.SendVerificationCodeRequest;
import com.ixradex.net.ExiuNetWorkFactory;

/**
 *
 * 类描述：修改支付密码
 */
public class ModifyPayPwdFragemnt extends BaseFragment {
    /**
     * New password entry, read trimmed by both checkInput and requestModifyPwd.
     */
    private EditText mPwdEdt;
    /**
     * Confirmation entry, which must equal the trimmed new password.
     */
    private EditText mPwdReEdt;
    private EditText mPwdCodeEdt;

    /**
     * Get-code button that also serves as the countdown label; MyCount rewrites its text and
     * toggles whether it is enabled.
     */
    private TextView mCodeTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initTop can pass onClickListener here because field initializers run at construction,
        // before onCreateView, so the listener is already non-null.
        View view = inflater.inflate(R.layout.fragment_modify_paypwd, container, false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("重置支付密码", 0, onClickListener, BaseActivity.getMainColor());
    }

    private void initView(View view) {
        mPwdEdt = (EditText) view.findViewById(R.id.modify_pwd_edt);
        mPwdReEdt = (EditText) view.findViewById(R.id.modify_pwd_re_edt);
        mPwdCodeEdt = (EditText) view.findViewById(R.id.modify_pwd_code_edt);
        view.findViewById(R.id.modify_pwd_cancel_btn).setOnClickListener(onClickListener);
        view.findViewById(R.id.modify_pwd_confirm_btn).setOnClickListener(onClickListener);
        mCodeTv = (TextView) view.findViewById(R.id.modify_pwd_get_code);
        mCodeTv.setOnClickListener(onClickListener);

        // 1000 * 120 = 120000 ms in total, ticking every 1000 ms, which matches the expiry of 120
        // sent with the code request. The timer is only built here; startCount runs it after a
        // code has been sent.
        myCount = new MyCount(1000 * 120, 1000);
    }

    // 验证码
    private void getVerrifyCode() {
        SendVerificationCodeRequest request = new SendVerificationCodeRequest();
        request.setExpireIn(120);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the user
        // name.
        String phone = Const.getUSER().getPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = Const.getUSER().getUserName();
        }
        request.setPhone(phone);
        ExiuNetWorkFactory.getInstance().systemSendVerificationCode(request,
                new ExiuCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        ToastUtil.showShort(BaseActivity.getActivity(), "获取验证码成功");
                        // The countdown starts only from onSuccess, so the button is disabled only
                        // after a code request has succeeded.
                        myCount.startCount();
                    }
                });
    }

    /**
     * Call only after checkInput returns true. The request is keyed by user name, not phone, and
     * the password and code are trimmed in the same way checkInput reads them.
     */
    private void requestModifyPwd() {
        ForgetPasswordRequest request = new ForgetPasswordRequest();
        request.setUserName(Const.getUSER().getUserName());
        request.setPassword(mPwdEdt.getText().toString().trim());
        request.setVerificationCode(mPwdCodeEdt.getText().toString().trim());

        ExiuNetWorkFactory.getInstance().walletResetPassword(request, new ExiuCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                ToastUtil.showShort(BaseActivity.getActivity(), "修改密码成功");
                // Updates the cached flag first, because PayManagerFragment.refreshView reads it
                // when the broadcast below arrives.
                Const.getUSER().setHavePaymentPassword(true);
                // The action string must match the filter registered in
                // PayManagerFragment.refreshPage, or that screen keeps showing the old row.
                Intent intent = new Intent("PAY_MANAGER");
                LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
                popStack();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, with one toast each. Only the trimmed
     * length is tested, so " 12345 " becomes "12345", has length 5, and is rejected.
     */
    private boolean checkInput() {
        String mPwdStr = mPwdEdt.getText().toString().trim();
        if (mPwdStr.isEmpty()) {
            ToastUtil.showShort(BaseActivity.getActivity(), "新支付密码不能为空");
            return false;
        } else if (mPwdStr.length() != 6) {
            ToastUtil.showShort(BaseActivity.getActivity(), "新支付密码必须为6位数字");
            return false;
        }

        String mPwdReStr = mPwdReEdt.getText().toString().trim();
        if (mPwdReStr.isEmpty()) {
            ToastUtil.showShort(BaseActivity.getActivity(), "确认新密码不能为空");
            return false;
        } else if (mPwdReStr.length() != 6) {
            ToastUtil.showShort(BaseActivity.getActivity(), "确认新密码必须为6位数字");
            return false;
        } else if (!mPwdReStr.equals(mPwdStr)) {
            ToastUtil.showShort(BaseActivity.getActivity(), "两次密码输入不一致");
            return false;
        }

        String mPwdCodeStr = mPwdCodeEdt.getText().toString().trim();
        if (mPwdCodeStr.isEmpty()) {
            ToastUtil.showShort(BaseActivity.getActivity(), "验证码不能为空");
            return false;
        }

        return true;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // The header back button and the cancel button both leave without sending anything.
            if (i == ExiuViewHeader1.BACK_ID || i == R.id.modify_pwd_cancel_btn) {
                popStack();
            } else if (i == R.id.modify_pwd_confirm_btn) {
                if (checkInput()) {
                    requestModifyPwd();
                }
            } else if (i == R.id.modify_pwd_get_code) {
                getVerrifyCode();
            }
        }
    };

    /* 定义一个倒计时的内部类 */
    private MyCount myCount;

    /**
     * Inner, non-static class so the callbacks can reach mCodeTv. onTick uses integer division, so
     * 119400 ms left shows "119 秒". onFinish restores the label and enables the button again.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mCodeTv.setEnabled(true);
            mCodeTv.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCodeTv.setText(millisUntilFinished / 1000 + " 秒");
        }

        /**
         * Starts the timer held in the outer myCount field, which is the instance created in
         * initView. It then disables the button so it cannot send another code request while
         * counting down.
         */
        public void startCount() {
            myCount.start();
            mCodeTv.setEnabled(false);
        }
    }
}
