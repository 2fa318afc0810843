/*
 * Sets a first payment password. The screen takes a six-character password twice and a
 * verification code, checks them locally, and sends them through the same wallet reset call and
 * request type that the modify screen uses. Requesting a code sends the user's phone, or the user
 * name when the phone is empty, with an expiry of 120. On success it starts a 120-second countdown
 * that disables the code button. After a successful set, the cached user is flagged as having a
 * payment password, a local "PAY_MANAGER" broadcast makes the payment-management screen swap its
 * rows, and the fragment pops itself. Only the header back button leaves without submitting.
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
 * 类描述：设置支付密码
 */
public class SetPayPwdFragemnt extends BaseFragment {
    /**
     * Password entry, read trimmed by both checkInput and requestSetPwd.
     */
    private EditText mPwdEdt;
    /**
     * Repeat entry, which must equal the trimmed password.
     */
    private EditText mPwdReEdt;
    private EditText mPwdCodeEdt;

    /**
     * Get-code button that doubles as the countdown label driven by MyCount.
     */
    private TextView mCodeTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onClickListener is a field initializer, so it already exists when initTop hands it to
        // the header.
        View view = inflater.inflate(R.layout.fragment_set_paypwd, container, false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("设置支付密码", 0, onClickListener, BaseActivity.getMainColor());
    }

    private void initView(View view) {
        mPwdEdt = (EditText) view.findViewById(R.id.set_pwd_edt);
        mPwdReEdt = (EditText) view.findViewById(R.id.set_pwd_re_edt);
        mPwdCodeEdt = (EditText) view.findViewById(R.id.set_pwd_code_edt);
        view.findViewById(R.id.set_ok_btn).setOnClickListener(onClickListener);

        mCodeTv = (TextView) view.findViewById(R.id.set_pwd_get_code);
        mCodeTv.setOnClickListener(onClickListener);

        // 1000 * 120 = 120000 ms in total with 1000 ms ticks, which matches the expiry of 120 sent
        // in getVerrifyCode. The timer is not started until a code request succeeds.
        myCount = new MyCount(1000 * 120, 1000);
    }

    // 验证码
    private void getVerrifyCode() {
        SendVerificationCodeRequest request = new SendVerificationCodeRequest();
        request.setExpireIn(120);
        // TextUtils.isEmpty treats null and "" alike, and either one falls back to the user name.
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
                        // Runs only on success, so the button is disabled only once a code has
                        // actually been requested.
                        myCount.startCount();
                    }
                });
    }

    /**
     * Call only after checkInput passes. The user is identified by user name, and the trimmed
     * password and code are the values checkInput validated.
     */
    private void requestSetPwd() {
        ForgetPasswordRequest request = new ForgetPasswordRequest();
        request.setUserName(Const.getUSER().getUserName());
        request.setPassword(mPwdEdt.getText().toString().trim());
        request.setVerificationCode(mPwdCodeEdt.getText().toString().trim());
        ExiuNetWorkFactory.getInstance().walletResetPassword(request, new ExiuCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                ToastUtil.showShort(BaseActivity.getActivity(), "设置密码成功");
                // Sets the flag before broadcasting, because PayManagerFragment.refreshView reads
                // it to choose which row to show.
                Const.getUSER().setHavePaymentPassword(true);
                // Must match the "PAY_MANAGER" filter in PayManagerFragment, or its rows will not
                // update.
                Intent intent = new Intent("PAY_MANAGER");
                LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
                popStack();
            }
        });
    }

    /**
     * Validates in order and stops at the first failure with a toast. Only the trimmed length is
     * compared with 6, so "1234567" (length 7) and "" are both rejected, each with its own
     * message.
     */
    private boolean checkInput() {
        String mPwdStr = mPwdEdt.getText().toString().trim();
        if (mPwdStr.isEmpty()) {
            ToastUtil.showShort(BaseActivity.getActivity(), "支付密码不能为空");
            return false;
        } else if (mPwdStr.length() != 6) {
            ToastUtil.showShort(BaseActivity.getActivity(), "支付密码必须为6位数字");
            return false;
        }

        String mPwdReStr = mPwdReEdt.getText().toString().trim();
        if (mPwdReStr.isEmpty()) {
            ToastUtil.showShort(BaseActivity.getActivity(), "再次输入密码不能为空");
            return false;
        } else if (mPwdReStr.length() != 6) {
            ToastUtil.showShort(BaseActivity.getActivity(), "再次输入密码必须为6位数字");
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
            // Dispatches by view id; BACK_ID comes from the header set up in initTop.
            int i = v.getId();
            if (i == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (i == R.id.set_ok_btn) {
                if (checkInput()) {
                    requestSetPwd();
                }
            } else if (i == R.id.set_pwd_get_code) {
                getVerrifyCode();
            }
        }
    };

    /* 定义一个倒计时的内部类 */
    private MyCount myCount;

    /**
     * Inner class so its callbacks can update mCodeTv. onTick divides by 1000 with integer
     * division, so 59900 ms left shows "59 秒". onFinish resets the text and enables the button
     * again.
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
         * Starts the outer myCount timer, which is this same instance from initView, then disables
         * the button until onFinish.
         */
        public void startCount() {
            myCount.start();
            mCodeTv.setEnabled(false);
        }
    }
}
