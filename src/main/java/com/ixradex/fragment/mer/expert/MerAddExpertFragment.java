/*
 * Lets a merchant add an expert to the current store by phone number, in three server steps tied
 * to two controls. Tapping the send-code text first asks the server whether the phone may join the
 * store from Const.getSTORE(). Only a positive answer leads to a verification code being sent. The
 * submit button then sends the phone, the store id and the entered code. On success the screen
 * closes and broadcasts the local action MER_MY_EXPERT, which MerMyExpertFragment listens for to
 * reload its list; the two EditText fields are the only shared state and are reread at each step.
 */
package com.ixradex.fragment.mer.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.expert.CheckCanJoinStoreRequest;
import com.ixradex.model.expert.CheckCanJoinStoreResponse;
import com.ixradex.model.expert.PullInExpertRequest;
import com.ixradex.model.systems.SendVerificationCodeRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;

/**
 * 专家添加
 */
public class MerAddExpertFragment extends BaseFragment {

    /**
     * Read at every step rather than cached, so each request uses whatever the field holds at that
     * moment.
     */
    private EditText mPhoneEdt;
    private EditText mVertifyEdt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before the header and form are set up, because mPhoneEdt and
        // mVertifyEdt must be bound before any click handler reads them.
        View view = inflater.inflate(R.layout.fragment_mer_add_expert,container,false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        // The header's back button and both form controls share onClickListener, which routes each
        // click by view id.
        ExiuViewHeader1 mTop = (ExiuViewHeader1)view.findViewById(R.id.topbar);
        mTop.initView("添加专家",0,onClickListener);
        mTop.setBgColor(getResources().getColor(R.color._5fbe2c));
    }

    private void initView(View view) {
        mPhoneEdt = (EditText)view.findViewById(R.id.mer_add_exp_phone_edt);
        mVertifyEdt = (EditText)view.findViewById(R.id.mer_add_exp_vertify_edt);
        TextView mSendVertifyTv = (TextView)view.findViewById(R.id.mer_add_exp_vertify_tv);
        mSendVertifyTv.setOnClickListener(onClickListener);
        Button mSubmitBtn = (Button)view.findViewById(R.id.mer_add_exp_submit_btn);
        mSubmitBtn.setOnClickListener(onClickListener);
    }

    /**
     * Shows a toast for the first failed rule and returns false. Only the trimmed length is
     * checked, so any 11-character string passes, while "138 0000 0000" stays 13 characters after
     * trim and is rejected.
     */
    private boolean identifyPhone() {
        String phone = mPhoneEdt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(BaseActivity.getActivity(),"请输入手机号码");
            return false;
        } else if(phone.length() != 11){
            ToastUtil.showShort(BaseActivity.getActivity(),"手机号码格式有误");
            return false;
        }
        return true;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (id == R.id.mer_add_exp_vertify_tv) {
                checkQualification();
            } else if (id == R.id.mer_add_exp_submit_btn) {
                requestSubmit();
            }
        }
    };

    /**
     * Step one asks the server whether this phone may join the current store. A null response is
     * treated as not eligible, a false result shows the server's message, and only a true result
     * moves on to sending the code.
     */
    public void checkQualification() {
        if (identifyPhone()) {
            CheckCanJoinStoreRequest request = new CheckCanJoinStoreRequest();
            request.setStoreId(Const.getSTORE().getStoreId());
            request.setPhone(mPhoneEdt.getText().toString().trim());

            ExiuNetWorkFactory.getInstance().expertCheckCanJoinStore(request,
                    new ExiuCallBack<CheckCanJoinStoreResponse>() {
                        @Override
                        public void onSuccess(CheckCanJoinStoreResponse result) {
                            if (result == null) {
                                ToastUtil.showShort(BaseActivity.getActivity(), "专家不符合添加条件");
                            } else if (result.getResults()) {
                                requestSendVertify();
                            } else {
                                ToastUtil.showShort(BaseActivity.getActivity(), result.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            // A null error gets a generic retry toast; otherwise the base handling
                            // runs first and then the server's error text is shown.
                            if (errorInfo == null) {
                                ToastUtil.showShort(BaseActivity.getActivity(), "添加失败，请稍后再试");
                            } else {
                                super.onFailure(errorInfo);
                                ToastUtil.showShort(BaseActivity.getActivity(), errorInfo.getErrorMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Step two is reached only after a positive eligibility check, yet it revalidates the phone
     * from the field. It passes 120 as the code's expire-in value, and because only onSuccess is
     * overridden, failures fall to ExiuCallBack's own onFailure.
     */
    private void requestSendVertify() {
        if (identifyPhone()) {
            SendVerificationCodeRequest request = new SendVerificationCodeRequest();
            request.setPhone(mPhoneEdt.getText().toString().trim());
            request.setExpireIn(120);
            ExiuNetWorkFactory.getInstance().systemSendVerificationCode(request, new ExiuCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    ToastUtil.showShort(BaseActivity.getActivity(),"发送验证码成功");
                }
            });
        }
    }

    private void requestSubmit() {
        // Step three checks the code before the phone, so an empty code is reported even when the
        // phone is also invalid. The same trimmed phone and store id as in step one are sent, so
        // the server can match the code to that phone.
        String vertification = mVertifyEdt.getText().toString().trim();
        if (TextUtils.isEmpty(vertification)) {
            ToastUtil.showShort(BaseActivity.getActivity(),"验证码不能为空");
            return;
        }
        if (identifyPhone()) {
            PullInExpertRequest request = new PullInExpertRequest();
            request.setPhone(mPhoneEdt.getText().toString().trim());
            request.setStoreId(Const.getSTORE().getStoreId());
            request.setVerificationCode(vertification);
            ExiuNetWorkFactory.getInstance().expertPullIn(request, new ExiuCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    ToastUtil.showShort(BaseActivity.getActivity(),"获取专家成功");
                    // On success the fragment pops itself and then hides the keyboard using its
                    // view.
                    popStack();
                    CommonUtil.hideImm(BaseActivity.getActivity(), getView());
                    Intent intent = new Intent();
                    // This action string must match the IntentFilter in
                    // MerMyExpertFragment.registerRefresh, or the expert list will not reload
                    // after an add.
                    intent.setAction("MER_MY_EXPERT");
                    LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
                }
            });
        }

    }
}
