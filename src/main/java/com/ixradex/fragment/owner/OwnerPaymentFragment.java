/*
 * Lets the owner choose a payment method (wallet, bank, WeChat or Alipay) and pay for an order.
 * onCreateView asks the server for the order's payment model and keeps it in a static field. The
 * confirm button stamps the chosen mode on that model and submits it through requestPay, which
 * removes this fragment and hands off per method. Messages posted to the static mHandler with what
 * RQF_PAY carry a result string. On success the handler notifies the server and reports the
 * outcome to the static OnPayFinishListener. Because the model and the listener are static, they
 * outlive this fragment and are shared with the handler.
 */
package com.ixradex.fragment.owner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.ixradex.fragment.owner.pay.AliPay;
import com.ixradex.fragment.owner.pay.PayResult;
import com.ixradex.fragment.owner.pay.WeChat;
import com.ixradex.model.enums.EnumPaymentModeType;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.PaymentResult;
import com.ixradex.model.pay.PaymentViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.dialog.InputPayPwdDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OwnerPaymentFragment extends BaseFragment {
    /**
     * The only message code mHandler parses. Any other what value skips parsing and is reported to
     * the listener as false.
     */
    public static final int RQF_PAY = 0;


    /**
     * These four checkboxes act as one radio group: changUI clears all of them and checks the one
     * that matches mType.
     */
    private CheckBox bankPay, aliPay, weChatPay, walletPay;

    private final int PAY_WALLET = 1;
    private final int PAY_BANK = 2;
    private final int PAY_WECHAT = 3;
    private final int PAY_ALIPAY = 4;
    /**
     * Starts as wallet, and initUI sets it to wallet again on every new view.
     */
    private int mType = PAY_WALLET;
    /**
     * Static, so mHandler can read the submitted payment after this fragment is gone. It is null
     * until the server's first response arrives.
     */
    private static PaymentViewModel paymentViewModel;

    public OwnerPaymentFragment() {
    }

    /**
     * Holds only one listener at a time. Each setter call replaces the last one, and if none is
     * set, completions are simply not reported.
     */
    private static OnPayFinishListener onPayFinishListener = null;

    public interface OnPayFinishListener {
        void onPayFinished(Boolean result);
    }

    public static OnPayFinishListener getOnPayFinishListener() {
        return onPayFinishListener;
    }

    public static void setOnPayFinishListener(OnPayFinishListener onPayFinishListener) {
        OwnerPaymentFragment.onPayFinishListener = onPayFinishListener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The order model stored under "OrderPaymentViewModel" is the request for the payment
        // lookup below.
        OrderPaymentViewModel model = (OrderPaymentViewModel) get("OrderPaymentViewModel");

        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View view = View.inflate(BaseActivity.getActivity(), R.layout.fragment_owner_payment, null);

        ExiuViewHeader1 header1 = (ExiuViewHeader1) view.findViewById(R.id.header);
        header1.initView("确认支付", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStack();
            }
        }, BaseActivity.getMainColor());

        final TextView name = (TextView) view.findViewById(R.id.name);
        final TextView amount = (TextView) view.findViewById(R.id.amount);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bank) {
                    mType = PAY_BANK;
                } else if (v.getId() == R.id.alipay) {
                    mType = PAY_ALIPAY;
                } else if (v.getId() == R.id.wechat) {
                    mType = PAY_WECHAT;
                } else if (v.getId() == R.id.wallet) {
                    mType = PAY_WALLET;
                }

                // Every tap re-syncs all four boxes. Without this call, tapping a box would leave
                // the previous choice checked as well.
                changUI();
            }
        };

        bankPay = (CheckBox) view.findViewById(R.id.bank);
        bankPay.setOnClickListener(listener);
        aliPay = (CheckBox) view.findViewById(R.id.alipay);
        aliPay.setOnClickListener(listener);
        weChatPay = (CheckBox) view.findViewById(R.id.wechat);
        weChatPay.setOnClickListener(listener);
        walletPay = (CheckBox) view.findViewById(R.id.wallet);
        walletPay.setOnClickListener(listener);
        // Must run after the four findViewById calls, because it checks walletPay.
        initUI();

        // Clears any model left from an earlier payment. A confirm tap before this order's
        // response then shows the error toast instead of paying the old order.
        setPaymentViewModel(null);
        ExiuNetWorkFactory.getInstance().paymentApiGetPaymentViewModelByOrderId(model, new ExiuCallBack<PaymentViewModel>() {
            @Override
            public void onSuccess(PaymentViewModel result) {
                setPaymentViewModel(result);
                // An order that is already paid removes this screen and reports true without
                // showing name or amount. If no listener is set, execution falls out of the branch
                // after the removal.
                if (result.isComplete()) {
                    BaseActivity.getActivity().getSupportFragmentManager().beginTransaction().remove(OwnerPaymentFragment.this).commitAllowingStateLoss();
                    if (OwnerPaymentFragment.getOnPayFinishListener() != null) {
                        OwnerPaymentFragment.getOnPayFinishListener().onPayFinished(true);
                        return;
                    }
                } else {
                    name.setText(result.getProductName());
                    amount.setText("￥ " + result.getAmount());
                }
            }

        });


        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Null means the lookup has not succeeded yet, so no payment mode is stamped and
                // nothing is sent.
                if (paymentViewModel == null) {
                    ToastUtil.show(BaseActivity.getActivity(), "单号错误请重新支付", 1);
                    return;
                }
                // Runs before the switch, so when WeChat is missing, nothing is stamped or
                // submitted.
                if (mType == PAY_WECHAT) {
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(BaseActivity.getActivity(), null); //初始化一个WXAPI
                    boolean isWXInstalled = iwxapi.isWXAppInstalled();
                    if (!isWXInstalled) {
                        ToastUtil.showShort(BaseActivity.getActivity(), getActivity().getString(R.string.isWeiXinInstalled));
                        return;
                    }
                }

                switch (mType) {
                    case PAY_WALLET:
                        getPaymentViewModel().setEnumPaymentModeType(EnumPaymentModeType.Wallet);
                        // A wallet payment needs a payment password. With one, the dialog collects
                        // it and then calls requestPay. Without one, the user is sent to set it,
                        // and nothing is submitted.
                        if (Const.getUSER().isHavePaymentPassword()) {
                            showInputPwdDialog();
                        } else {
                            ToastUtil.showShort(BaseActivity.getActivity(), "请先设置支付密码");
                            launch(true, FragmentEnum.SetPayPwdFragemnt);
                        }
                        break;
                    case PAY_BANK:
                        getPaymentViewModel().setEnumPaymentModeType(EnumPaymentModeType.Bank);
                        requestPay();
                        break;
                    case PAY_WECHAT:
                        getPaymentViewModel().setEnumPaymentModeType(EnumPaymentModeType.WeiXinApp);
                        requestPay();
                        break;
                    case PAY_ALIPAY:
                        getPaymentViewModel().setEnumPaymentModeType(EnumPaymentModeType.AlipaySDK);
                        requestPay();
                        break;
                }
            }
        });
        return view;
    }

    private void initUI() {
        mType = PAY_WALLET;
        walletPay.setChecked(true);
    }

    /**
     * Also reached from the click listener after mType changes. An mType outside the four
     * constants would leave every box unchecked.
     */
    protected void changUI() {
        bankPay.setChecked(false);
        aliPay.setChecked(false);
        weChatPay.setChecked(false);
        walletPay.setChecked(false);

        switch (mType) {
            case PAY_WALLET:
                walletPay.setChecked(true);
                break;
            case PAY_BANK:
                bankPay.setChecked(true);
                break;
            case PAY_WECHAT:
                weChatPay.setChecked(true);
                break;
            case PAY_ALIPAY:
                aliPay.setChecked(true);
                break;
        }
    }

    private void requestPay() {
        // Copies mType now, so the response is routed by the method that was submitted even if the
        // user taps another box while the request is in flight.
        final int type = mType;
        ExiuNetWorkFactory.getInstance().paymentApiSubmitPayment(getPaymentViewModel(), new ExiuCallBack<PaymentViewModel>() {
            @Override
            public void onSuccess(PaymentViewModel result) {
                // A null response leaves this screen in place and does nothing else.
                if (result != null) {

                    setPaymentViewModel(result);
                    // Every non-null response removes this screen first, whatever the method.
                    BaseActivity.getActivity().getSupportFragmentManager().beginTransaction().remove(OwnerPaymentFragment.this).commitAllowingStateLoss();
                    switch (type) {
                        // Only the wallet reports completion at once. Bank, Alipay and WeChat hand
                        // the response to their own flow, and the outcome arrives later.
                        case PAY_WALLET:
                            if (getOnPayFinishListener() != null) {
                                getOnPayFinishListener().onPayFinished(true);
                                return;
                            }
                            break;
                        case PAY_BANK:
                            Intent intent = new Intent(ExiuApplication.getContext(), BankPayActivity.class);
                            // The bank page HTML from the server goes to BankPayActivity under the
                            // key "BankPayInfo".
                            intent.putExtra("BankPayInfo", result.getPayHtml());
                            startActivity(intent);
                            break;
                        case PAY_ALIPAY:
                            AliPay.pay(result, getActivity());
                            break;
                        case PAY_WECHAT:
                            WeChat.pay(result, getActivity());
                            break;

                    }
                }
            }
        });
    }

    /**
     * 异步处理返回结果
     */
    public static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Stays false unless the status is exactly "9000", so every other status, and every
            // message that is not RQF_PAY, reports failure.
            Boolean result = false;
            switch (msg.what) {
                case RQF_PAY:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        result = true;
                        ToastUtil.showShort(ExiuApplication.getContext(), "支付成功");
                    } else {
                        // Each of the other listed status strings only picks a toast. A status not
                        // in this chain shows nothing, and result stays false either way.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShort(ExiuApplication.getContext(), "支付结果确认中");

                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtil.showShort(BaseActivity.getActivity(), ExiuApplication.getContext().getString(R.string.payOrderFail));

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showShort(BaseActivity.getActivity(), ExiuApplication.getContext().getString(R.string.clientCancel));

                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.showShort(BaseActivity.getActivity(), ExiuApplication.getContext().getString(R.string.internetError));
                        }
                    }

                    // Builds the server notification from the static model, so that model must
                    // still hold the submitted payment when this message arrives. The notify
                    // response is ignored.
                    if (result) {
                        PaymentResult request = new PaymentResult();
                        request.setTradeNo(getPaymentViewModel().getTradeNo());
                        request.setOrderType(getPaymentViewModel().getOrderType());
                        request.setPaymentType(getPaymentViewModel().getEnumPaymentModeType());
                        request.setSuccess(true);
                        request.setThirdPartyTransId(getPaymentViewModel().getThirdPartTradNo());
                        ExiuNetWorkFactory.getInstance().paymentApiNotify(request, new ExiuCallBack<Void>() {
                            @Override
                            public void onSuccess(Void result) {

                            }

                        });
                    }
                    break;

                default:
                    break;
            }

            // Runs for every message handled, including unknown what values, so the listener hears
            // exactly one outcome per message.
            if (getOnPayFinishListener() != null) {
                getOnPayFinishListener().onPayFinished(result);
            }

        }

        ;
    };

    private void showInputPwdDialog() {
        if (getPaymentViewModel() != null) {
            InputPayPwdDialog dialog = new InputPayPwdDialog(BaseActivity.getActivity());
            // The dialog shows the amount as a double. When input finishes, the password is stored
            // on the shared model and the same requestPay path submits it.
            dialog.show("支付金额", getPaymentViewModel().getAmount().doubleValue(), new InputPayPwdDialog.onInputFinishListener() {
                public void onInputFinish(String psw) {
                    getPaymentViewModel().setPaymentPassword(psw);
                    requestPay();
                }
            });
        }
    }


    public static PaymentViewModel getPaymentViewModel() {
        // Never returns null. When nothing is stored, the caller gets a fresh empty model, but
        // changes made to that fresh object are not kept.
        return paymentViewModel == null ? new PaymentViewModel() : paymentViewModel;
    }

    public static void setPaymentViewModel(PaymentViewModel paymentViewModel) {
        // Passing null clears the stored model. onCreateView does this before each lookup.
        OwnerPaymentFragment.paymentViewModel = paymentViewModel;
    }

}
