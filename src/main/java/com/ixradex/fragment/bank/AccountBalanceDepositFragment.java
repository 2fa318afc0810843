/*
 * Lets the user top up their wallet: enter an amount, pick one of three payment channels, and hand
 * the resulting payment to Alipay, WeChat, or a bank page. The three check boxes act as one choice
 * held in type, where 0 means none chosen. Confirm checks the input, calls walletRecharge, sets
 * the chosen payment mode on the returned payment, and submits it. On success it stores the
 * payment and a finish listener in OwnerPaymentFragment's static state, removes this fragment, and
 * starts the channel. The finish listener later shows a summary dialog that reads the amount back
 * from that static state, or pops the stack.
 */
package com.ixradex.fragment.bank;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.mer.BankPayActivity;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.fragment.owner.pay.AliPay;
import com.ixradex.fragment.owner.pay.WeChat;
import com.ixradex.model.enums.EnumPaymentModeType;
import com.ixradex.model.pay.PaymentViewModel;
import com.ixradex.model.wallet.RechargeRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

public class AccountBalanceDepositFragment extends BaseFragment {

    private EditText amount;
    private CheckBox bankPay;
    private CheckBox aliPay;
    private CheckBox weChatPay;
    /**
     * Selected channel, holding one of the three constants below. 0 means nothing is chosen yet,
     * and confirm refuses to proceed in that case.
     */
    private int type = 0;

    private final int alipay=1;
    private final int bank=2;
    private final int wechat=3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LinearLayout view = (LinearLayout) View.inflate(BaseActivity.getActivity(), R.layout.fragment_account_balance_deposit_layout, null);

        // The header is built in code and inserted at index 0 so it sits above the inflated
        // layout's own children.
        ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(getActivity());

        exiuViewHeader1.initView("充值", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStack();
            }
        }, BaseActivity.getMainColor());

        view.addView(exiuViewHeader1, 0);

        amount = (EditText) view.findViewById(R.id.amount);

        // Focus goes to the amount box so that the keyboard opened later by initImm types into it.
        amount.requestFocus();
        amount.requestFocusFromTouch();

        bankPay = (CheckBox) view.findViewById(R.id.bank);

        // Shared by all three check boxes. It records the tapped channel, and changUI then redraws
        // every box from type.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.bank){
                    type =bank;
                }else if(v.getId()==R.id.alipay){
                    type =alipay;
                }else if(v.getId()==R.id.wechat){
                    type =wechat;
                }
                changUI();
            }
        };

        bankPay.setOnClickListener(clickListener);

        aliPay = (CheckBox) view.findViewById(R.id.alipay);
        aliPay.setOnClickListener(clickListener);

        weChatPay = (CheckBox) view.findViewById(R.id.wechat);
        weChatPay.setOnClickListener(clickListener);

        view.findViewById(R.id.confirm).setBackgroundColor(BaseActivity.getMainColor());
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = amount.getText().toString().trim();

                // Checks run in order: empty amount, then no channel, then for WeChat whether the
                // app is installed. Each failure shows a toast and stops before any request is
                // sent.
                if(TextUtils.isEmpty(s)){
                    ToastUtil.showShort(BaseActivity.getActivity(), "请输入正确的充值金额");
                }else if(type ==0){
                    ToastUtil.show(BaseActivity.getActivity(),"请选择支付方式",1);
                }else{
                    if(type == wechat){
                        IWXAPI iwxapi =WXAPIFactory.createWXAPI(BaseActivity.getActivity(), null);
                        if (!iwxapi.isWXAppInstalled())
                        {
                            ToastUtil.showShort(BaseActivity.getActivity(), getActivity().getString(R.string.isWeiXinInstalled));
                            return;
                        }
                    }
                    RechargeRequest request  = new RechargeRequest();
                    double money;
                    try {
                        // Any text that Double accepts passes this check, e.g. "12.5" gives 12.5.
                        // Text it rejects shows the same toast as an empty amount.
                        money = Double.parseDouble(s);
                    } catch (NumberFormatException e) {
                        ToastUtil.showShort(BaseActivity.getActivity(), "请输入正确的充值金额");
                        return;
                    }
                    request.setAmount(money);
                    request.setUserId(Const.getUSER().getUserId());
                    // Copied into a final local so both callbacks use the channel chosen at submit
                    // time, even if type changes while the requests are in flight.
                    final int payType = type;
                    ExiuNetWorkFactory.getInstance().walletRecharge(request, new ExiuCallBack<PaymentViewModel>() {
                        @Override
                        public void onSuccess(PaymentViewModel result) {
                            if(result!=null){
                                // The payment mode is the one chosen when the recharge was
                                // submitted.
                                switch (payType){
                                    case alipay:
                                        result.setEnumPaymentModeType(EnumPaymentModeType.AlipaySDK);
                                        break;

                                    case bank:
                                        result.setEnumPaymentModeType(EnumPaymentModeType.Bank);
                                        break;

                                    case wechat:
                                        result.setEnumPaymentModeType(EnumPaymentModeType.WeiXinApp);
                                        break;
                                }

                                ExiuNetWorkFactory.getInstance().paymentApiSubmitPayment(result, new ExiuCallBack<PaymentViewModel>() {
                                    @Override
                                    public void onSuccess(PaymentViewModel result) {
                                        // The listener and payment are stored statically in
                                        // OwnerPaymentFragment, which outlives this fragment's
                                        // removal below. The listener's confirm value decides
                                        // between the summary dialog and popping the stack.
                                        OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {
                                            @Override
                                            public void onPayFinished(Boolean confirm) {
                                                if(confirm){
                                                    showDetailDialog();
                                                }else{
                                                    popStack();
                                                }
                                            }
                                        });
                                        // Must be set before showDetailDialog can run, because the
                                        // dialog reads the amount back from here.
                                        OwnerPaymentFragment.setPaymentViewModel(result);
                                        // The fragment is removed before the payment screen opens.
                                        // commitAllowingStateLoss lets the removal go through even
                                        // if the activity state has already been saved.
                                        BaseActivity.getActivity().getSupportFragmentManager().beginTransaction().remove(AccountBalanceDepositFragment.this).commitAllowingStateLoss();
                                        switch (payType){
                                            case alipay:
                                                AliPay.pay(result, getActivity());
                                                break;

                                            case bank:
                                                Intent intent = new Intent(ExiuApplication.getContext(),BankPayActivity.class);
                                                // The bank channel passes the server's payment HTML
                                                // to BankPayActivity under the "BankPayInfo" extra.
                                                intent.putExtra("BankPayInfo", result.getPayHtml());
                                                startActivity(intent);
                                                break;

                                            case wechat:
                                                WeChat.pay(result, getActivity());
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        initImm(view);

        return view;
    }

    /**
     * Shows a full-screen summary of the top-up. Both the header button and the finish button
     * close it, and finish also leaves this screen by popping the stack.
     */
    private void showDetailDialog() {

        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);

        LinearLayout view = (LinearLayout) View.inflate(BaseActivity.getActivity(), R.layout.dialog_account_balance_withdraw, null);

        ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(BaseActivity.getActivity());
        exiuViewHeader1.initView("充值详情", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, BaseActivity.getMainColor());

        view.addView(exiuViewHeader1, 0);


        ((TextView) view.findViewById(R.id.balance)).setText("￥"+OwnerPaymentFragment.getPaymentViewModel().getAmount());

        Button finish = (Button) view.findViewById(R.id.finish);
        finish.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                popStack();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * Makes the three boxes behave like one choice: all are cleared, then only the one matching
     * type is ticked. Tapping a box that is already ticked would untick it, so this puts the tick
     * back; type 0 leaves all three empty.
     */
    protected void changUI(){
        bankPay.setChecked(false);
        aliPay.setChecked(false);
        weChatPay.setChecked(false);
        switch (type){
            case bank:
                bankPay.setChecked(true);
                break;

            case alipay:
                aliPay.setChecked(true);
                break;

            case wechat:
                weChatPay.setChecked(true);
                break;
        }
    }

    /**
     * Opens the soft keyboard after 300 ms on a Timer thread, after the amount box has asked for
     * focus. The view argument is not used.
     */
    private void initImm(View view) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                CommonUtil.showImm(BaseActivity.getActivity());
            }
        }, 300);
    }

}
