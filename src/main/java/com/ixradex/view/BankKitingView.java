/*
 * A form view for withdrawing wallet money to a bank card, built on ExiuEditView's key-to-control
 * map and its validate/save/restore helpers. Construction registers the form keys. Once the base
 * view is ready, findView wires the controls and display either restores a saved card (m_ViewModel
 * set, card fields hidden) or leaves full card entry open. Pressing the withdraw button validates
 * the form, builds or reuses a DepositCardViewModel, asks for the payment password, sends the
 * withdraw request and shows a result dialog. setWalletViewModel must run before the view is
 * ready, and setFragment before the user reaches the set-password or finish paths.
 */
package com.ixradex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuListSelectView;
import com.ixradex.component.ExiuSelectViewBase;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.StringUtils;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumBankAccountType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.wallet.DepositCardViewModel;
import com.ixradex.model.wallet.UserWalletViewModel;
import com.ixradex.model.wallet.WithdrawRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.BitmapUtil;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.LogUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.StringTransformUtil;
import com.ixradex.util.dialog.InputPayPwdDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提现界面信息之View
 */
public class BankKitingView extends ExiuEditView {

    /**
     * Captured once in init from BaseActivity.getActivity(); used for dp conversion, logo bitmaps
     * and the success toast.
     */
    private BaseActivity mActivity;
    private Button mKitingBtn;
    private ExiuStringControl mBankName;
    /**
     * Only one of these is checked at a time, because the listeners in findView mirror each other;
     * mType1RB checked means a Private account.
     */
    private RadioButton mType1RB, mType2RB;//两种银行卡类型
    /**
     * Written only by chooseBankCity; the province goes into a new card's model, while the city is
     * shown in mCityCtrl.
     */
    private String mBankCity, mBankProvice;//城市名、省份名
    /**
     * Read by buildModeltoRequestKiting, which rejects any amount that is not greater than zero.
     */
    private ExiuDoubleControl mKitingAmount;//提现金额
    private ExiuStringControl mCityCtrl;
    private RelativeLayout mBankTypeLayout;
    /**
     * Read only inside findView, so a model set after the view is ready never reaches the fee and
     * description texts.
     */
    private UserWalletViewModel mWalletViewModel;
    /**
     * Needed to open the set-payment-password page and to pop this page after a successful
     * withdrawal; it must be set before either path runs.
     */
    private BaseFragment mBaseFragment;

    public void setFragment(BaseFragment fragment) {
        mBaseFragment = fragment;
    }

    /**
     * 设置用户钱包信息model
     *
     * @param wallet model
     */
    public void setWalletViewModel(UserWalletViewModel wallet) {
        mWalletViewModel = wallet;
    }

    /**
     * Both constructors call init, so the key map is filled whether the view is created in code or
     * inflated from XML.
     */
    public BankKitingView(Context context) {
        super(context);
        init();
    }

    public BankKitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mActivity = BaseActivity.getActivity();
        // These five keys are the same ones validateInput passes to doValidate, so any key added
        // here must also be added there to be checked.
        m_ViewMap.put("bankUserName", R.id.bank_add_name);
        m_ViewMap.put("bankAccount", R.id.bank_add_card_no);
        m_ViewMap.put("city", R.id.bank_add_city);
        m_ViewMap.put("bankName", R.id.bank_add_type);
        m_ViewMap.put("branchName", R.id.bank_add_branch);
    }

    @Override
    protected void doAfterViewReady() {
        // Child controls are looked up only after the base class reports the view is ready.
        // findView runs before display so the radio buttons and the amount control are set up
        // before the model is restored.
        super.doAfterViewReady();
        findView();
        display();
    }

    /**
     * 获取控件
     */
    private void findView() {
        mKitingBtn = (Button) findViewById(R.id.bank_kiting_btn);
        // The button colour follows the app build; any other TerminalSource keeps the background
        // from the layout.
        if (Const.getAPP() == TerminalSource.Android_AcrStore) {
            mKitingBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_red));
        } else if (Const.getAPP() == TerminalSource.Android_CarOwner) {
            mKitingBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_orange));
        } else if (Const.getAPP() == TerminalSource.Android_Store) {
            mKitingBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_green));
        } else if (Const.getAPP() == TerminalSource.Android_Expert) {
            mKitingBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_blue));
        }
        // Padding is set after the background because replacing a background drawable can reset a
        // view's padding to the drawable's own padding.
        mKitingBtn.setPadding(ScreenUtil.dp2px(mActivity, 70), ScreenUtil.dp2px(mActivity, 10), ScreenUtil.dp2px(mActivity,
                70), ScreenUtil.dp2px(mActivity, 10));
        mKitingBtn.setOnClickListener(onClickListener);

        findViewById(R.id.bank_add_city_layout).setOnClickListener(onClickListener);
        mCityCtrl = (ExiuStringControl) findViewById(R.id.bank_add_city);
        mBankName = (ExiuStringControl) findViewById(R.id.bank_add_type);
        mBankTypeLayout = (RelativeLayout) findViewById(R.id.bank_add_type_layout);
        mBankTypeLayout.setOnClickListener(onClickListener);

        mType1RB = (RadioButton) findViewById(R.id.bank_type_1);
        mType2RB = (RadioButton) findViewById(R.id.bank_type_2);
        // No model defaults to Private. A model selects Private or Public to match its account
        // type, and any other type leaves the layout defaults.
        if (m_ViewModel == null) {
            mType1RB.setChecked(true);
            mType2RB.setChecked(false);
        } else if (((DepositCardViewModel) m_ViewModel).getAccountType().equals(EnumBankAccountType.Private)) {
            mType1RB.setChecked(true);
            mType2RB.setChecked(false);
        } else if (((DepositCardViewModel) m_ViewModel).getAccountType().equals(EnumBankAccountType.Public)) {
            mType1RB.setChecked(false);
            mType2RB.setChecked(true);
        }
        // Each listener sets the other button to the opposite state. The bounce stops because
        // setChecked with an unchanged state fires no callback: checking type 2 unchecks type 1,
        // whose listener then sets type 2 to true again with no further event.
        mType1RB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mType2RB.setChecked(!isChecked);
            }
        });
        mType2RB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mType1RB.setChecked(!isChecked);
            }
        });
        // The wallet texts are filled only when a wallet model was supplied; otherwise the layout
        // text stays.
        if (mWalletViewModel != null) {
            ((TextView) findViewById(R.id.bank_kiting_desc)).setText(mWalletViewModel.getWithdrawDesc());
            ((TextView) findViewById(R.id.bank_time)).setText(mWalletViewModel.getTplusHDesc());
            ((TextView) findViewById(R.id.bank_kiting_fee)).setText("手续费：" + mWalletViewModel.getWithDrawFee() + "元/笔");
        }
        mKitingAmount = (ExiuDoubleControl) findViewById(R.id.bank_kiting_amount);
        StringTransformUtil.setPricePoint(mKitingAmount);
    }

    /**
     * 显示数据
     */
    private void display() {
        // With a saved card, restoreFromModel fills the fields first and extraDisplay then
        // overwrites the card number with its formatted form. Reversing that order would show the
        // raw number.
        if (m_ViewModel != null) {
            restoreFromModel();
            extraDisplay();
            hidePartial();
        }
        // Runs in both modes, so the keyboard is always offered after display.
        displayImmByModel();
    }

    /**
     * 打开软键盘
     */
    private void displayImmByModel() {
        // A new card starts on the holder name. A saved card starts on the amount, since
        // hidePartial disables the name and card-number fields.
        if (m_ViewModel == null) {
            ExiuStringControl nameCtrl = (ExiuStringControl) findViewById(R.id.bank_add_name);
            nameCtrl.requestFocus();//使得控件获得焦点
            nameCtrl.requestFocusFromTouch();
        } else {
            ExiuDoubleControl amountCtrl = (ExiuDoubleControl) findViewById(R.id.bank_kiting_amount);
            amountCtrl.requestFocus();//使得控件获得焦点
            amountCtrl.requestFocusFromTouch();
        }
        initImm();
    }

    /**
     * A saved card is only used, not edited: its city, bank, branch and type rows and their
     * separators are hidden, and the name and number are locked. This leaves the amount as the
     * only input.
     */
    private void hidePartial() {
        if (m_ViewModel != null) {
            findViewById(R.id.bank_add_city_layout).setVisibility(View.GONE);
            findViewById(R.id.bank_add_type_layout).setVisibility(View.GONE);
            findViewById(R.id.bank_add_branch_layout).setVisibility(View.GONE);
            findViewById(R.id.bank_radio_layout).setVisibility(View.GONE);
            findViewById(R.id.line_1).setVisibility(View.GONE);
            findViewById(R.id.line_2).setVisibility(View.GONE);
            findViewById(R.id.line_3).setVisibility(View.GONE);
            findViewById(R.id.line_4).setVisibility(View.GONE);
            findViewById(R.id.bank_add_name).setEnabled(false);
            findViewById(R.id.bank_add_card_no).setEnabled(false);
        }
    }

    private void extraDisplay() {
        if (m_ViewModel != null) {
            ExiuStringControl card_no = (ExiuStringControl) findViewById(R.id.bank_add_card_no);
            // The card number is passed through DisplayUtil.handelBankAccount rather than shown
            // straight from the model.
            card_no.setInputValue(DisplayUtil.handelBankAccount(((DepositCardViewModel) m_ViewModel).getBankAccount()));
        }
    }

    /**
     * 输入验证
     */
    private boolean validateInput() {
        List<String> valList = new ArrayList<String>();
        valList.add("bankUserName");
        valList.add("bankAccount");
        valList.add("city");
        valList.add("bankName");
        valList.add("branchName");

        // doValidate returns a message for failed checks and an empty result when all five keys
        // pass; a message is shown as a short toast and blocks the request.
        String result = doValidate(valList);
        if (!StringUtils.isEmpty(result)) {
            ToastUtil.showShort(getContext(), result);
            return false;
        }
        return true;
    }

    /**
     * 创建提现请求信息，发起请求
     */
    private void buildModeltoRequestKiting() {
        // Validation runs before the amount check, so a form error is reported before an amount
        // error.
        if (!validateInput()) {
            return;
        }
        final Double amount = mKitingAmount.getInputValue();
        // Zero or negative amounts, for example 0.0 or -5.0, stop here with a toast.
        if (amount <= 0) {
            ToastUtil.showShort(getContext(), "提现金额必须大于0元");
            return;
        }

        // The new-card path borrows m_ViewModel: saveToModel writes the form values into a fresh
        // model, then the field is set back to null while newModel keeps the reference. Later
        // clicks therefore still take this branch and build a new model each time.
        if (m_ViewModel == null) {
            LogUtil.e(this, "--- Kiting model is null");
            m_ViewModel = new DepositCardViewModel();
            final DepositCardViewModel newModel = (DepositCardViewModel) m_ViewModel;
            saveToModel();
            m_ViewModel = null;
            // Fields not covered by the key map are filled by hand: the current user's id, the
            // province from the city picker, and the account type from the radio buttons.
            newModel.setUserId(Const.getUSER().getUserId());
            newModel.setProvince(mBankProvice);
            newModel.setAccountType(mType1RB.isChecked() ? EnumBankAccountType.Private : EnumBankAccountType.Public);

            LogUtil.e(this, "--- Kiting model getBankUserName= " + newModel.getBankUserName());
            LogUtil.e(this, "--- Kiting model getBankName= " + newModel.getBankName());
            LogUtil.e(this, "--- Kiting model getBranchName= " + newModel.getBranchName());
            LogUtil.e(this, "--- Kiting model 1111 getBankAccount= " + newModel.getBankAccount());
            LogUtil.e(this, "--- Kiting model getProvince= " + newModel.getProvince());
            LogUtil.e(this, "--- Kiting model getCity= " + newModel.getCity());
            LogUtil.e(this, "--- Kiting model getDepositCardId= " + newModel.getDepositCardId());
            LogUtil.e(this, "--- Kiting model getAccountType= " + newModel.getAccountType());

            // Without a payment password no dialog is shown; the user is sent to the set-password
            // page instead.
            if (Const.getUSER().isHavePaymentPassword()) {//已经设置过支付密码
                showInputPwdDialog(true, newModel, amount);
            } else {
                ToastUtil.showShort(BaseActivity.getActivity(), "请先设置支付密码");
                mBaseFragment.launch(true, BaseFragment.FragmentEnum.SetPayPwdFragemnt);
            }
        } else {
            LogUtil.e(this, "--- Kiting model 2222 getBankAccount= " + ((DepositCardViewModel) m_ViewModel).getBankAccount());
            if (Const.getUSER().isHavePaymentPassword()) {//已经设置过支付密码
                // A saved card is sent as restored, and initModelIsNull is false so the callbacks
                // leave m_ViewModel in place.
                showInputPwdDialog(false, (DepositCardViewModel) m_ViewModel, amount);
            } else {
                ToastUtil.showShort(BaseActivity.getActivity(), "请先设置支付密码");
                mBaseFragment.launch(true, BaseFragment.FragmentEnum.SetPayPwdFragemnt);
            }
        }
    }

    /**
     * 显示输入密码的dialog
     *
     * @param initModelIsNull 进入时是否没有银行卡model
     * @param model           银行卡信息
     * @param amount          提现金额
     */
    private void showInputPwdDialog(final boolean initModelIsNull, final DepositCardViewModel model, final Double amount) {
        // The request is sent only from onInputFinish, so closing the dialog without entering a
        // password sends nothing.
        InputPayPwdDialog inputPayPwdDialog = new InputPayPwdDialog(BaseActivity.getActivity());
        inputPayPwdDialog.show("提现金额", amount, new InputPayPwdDialog.onInputFinishListener() {
            @Override
            public void onInputFinish(String psw) {
                requestKiting(initModelIsNull, model, amount, psw);
            }
        });
    }

    /**
     * 发起提现请求
     *
     * @param initModelIsNull 进入时是否没有银行卡model
     * @param model           银行卡信息
     * @param amount          提现金额
     * @param psw             支付密码
     */
    private void requestKiting(final boolean initModelIsNull, DepositCardViewModel model, final Double amount, String psw) {
        // A single request carries the amount, the full card model and the entered password.
        WithdrawRequest request = new WithdrawRequest();
        request.setAmount(amount);
        request.setBankCard(model);
        request.setPaymentPassword(psw);
        ExiuNetWorkFactory.getInstance().walletWithdraw(request, new ExiuCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                ToastUtil.showShort(mActivity, "提现成功");
                // For a card entered on this page, a BANK_ACCOUNT_LIST local broadcast is sent
                // after success so registered receivers can react to the newly used card.
                // m_ViewModel is also reset to null.
                if (initModelIsNull) {
                    m_ViewModel = null;
                    Intent intent = new Intent("BANK_ACCOUNT_LIST");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);//发送广播
                }
                // The success dialog is shown for both new and saved cards.
                showKitingSuccessDialog(amount);//显示提现成功信息
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // The base callback's failure handling runs first, then a new-card model reference
                // is dropped so the form stays in new-card mode.
                super.onFailure(errorInfo);
                if (initModelIsNull) {
                    m_ViewModel = null;
                }
            }
        });
    }

    /**
     * 提现成功，显示提示信息
     *
     * @param amount 提现金额
     */
    private void showKitingSuccessDialog(double amount) {
        // The dialog header's close button only dismisses the dialog, while the finish button also
        // pops this page off the fragment stack.
        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);

        LinearLayout view = (LinearLayout) View.inflate(BaseActivity.getActivity(), R.layout.dialog_account_balance_withdraw, null);
        ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(BaseActivity.getActivity());
        exiuViewHeader1.initView("提现详情", 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, BaseActivity.getMainColor());
        // The header is inserted at index 0 so it sits above the inflated content.
        view.addView(exiuViewHeader1, 0);
        ((ImageView) view.findViewById(R.id.bank_success_img)).setBackgroundDrawable(getResources().getDrawable(R.drawable.cash));
        ((TextView) view.findViewById(R.id.bank_success_amount_title)).setText("提现金额： ");
        ((TextView) view.findViewById(R.id.balance)).setText("￥" + amount);

        Button finish = (Button) view.findViewById(R.id.finish);
        finish.setBackgroundResource(BaseActivity.getCommonCornerBtBgr());
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mBaseFragment.popStack();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 选择城市省份
     */
    private void chooseBankCity() {
        // The picker returns "province,city" or a single name. For "A,B", province is A and city
        // is B, except when B is 市辖区 or 县, where city falls back to A. For "A,市辖区" both become A,
        // and a value with no comma sets both to itself. Parts after the second are ignored.
        final IExiuSelectView.SelectItemModel mCityModel = Area.getSelectModel2();
        ExiuSelectViewBase.buildSelectView(BaseActivity.getActivity(), mCityModel, new IExiuSelectView.ISelectDone() {
            @Override
            public void selectDone(boolean confirm) {
                String result = mCityModel.getSelectedValues();
                // An empty selection leaves the previous province and city untouched.
                if (!TextUtils.isEmpty(result)) {
                    if (result.contains(",")) {//A,B
                        String[] all = result.split(",");//A  B
                        if (!all[1].equals("市辖区") && !all[1].equals("县")) {
                            mBankCity = all[1];
                        } else {
                            mBankCity = all[0];//A
                        }
                        mBankProvice = all[0];
                    } else {
                        mBankCity = result;
                        mBankProvice = result;
                    }
                    LogUtil.e(this, "---- mBankProvice = " + mBankProvice + " , mBankCity = " + mBankCity);
                    mCityCtrl.setText(mBankCity);
                }
            }
        });
    }

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves the city row, the bank row and the withdraw button, dispatching
            // on view id.
            int id = v.getId();
            if (id == R.id.bank_add_city_layout) {
                chooseBankCity();
            } else if (id == R.id.bank_add_type_layout) {
                chooseBank();
            } else if (id == R.id.bank_kiting_btn) {
                buildModeltoRequestKiting();
            }
        }
    };

    /**
     * 选择银行
     */
    private void chooseBank() {
        final IExiuSelectView.SelectItemModel bankModel = getBankModel();
        ExiuSelectViewBase.buildSelectView(BaseActivity.getActivity(), bankModel, new IExiuSelectView.ISelectDone() {
            @Override
            public void selectDone(boolean confirm) {
                // The selected bank name is copied straight into the bank control, which is read
                // by the "bankName" key.
                String result = bankModel.getSelectedValues();
                mBankName.setText(result);
            }
        });
    }

    /**
     * 银行选择Model
     *
     * @return model
     */
    public IExiuSelectView.SelectItemModel getBankModel() {
        // Builds a single-select list of the twelve banks below, each with its logo bitmap, titled
        // 所属银行 and coloured with the app's main colour. The bitmaps are loaded again on every
        // call.
        IExiuSelectView.SelectItemModel outModel = new IExiuSelectView.SelectItemModel();
        List<BankModel> bankModels = new ArrayList<BankModel>();
        List<IExiuSelectView.SelectItemModel> childModelList = new ArrayList<IExiuSelectView.SelectItemModel>();
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.gs), "工商银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.ny), "农业银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.zs), "招商银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.js), "建设银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.jt), "交通银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.pa), "平安银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.zx), "中信银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.pf), "浦发银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.gf), "广发银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.gd), "光大银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.ms), "民生银行"));
        bankModels.add(new BankModel(BitmapUtil.getBitmapFromResources(mActivity, R.drawable.bj), "北京银行"));
        // Each bank becomes one child item whose node text is the bank name, and that name is what
        // chooseBank later reads back.
        for (int i = 0; i < bankModels.size(); i++) {
            BankModel bank = bankModels.get(i);
            IExiuSelectView.SelectItemModel itemModel = new IExiuSelectView.SelectItemModel();
            itemModel.setNode(bank.getName());
            itemModel.setBitmap(bank.getBitmap());
            childModelList.add(itemModel);
        }
        outModel.setiExiuSelectViewClass(ExiuListSelectView.class);
        outModel.setChildList(childModelList);
        outModel.setMulti(false);
        outModel.setHeadTitle("所属银行");
        outModel.setHeaderColor(BaseActivity.getMainColor());
        return outModel;
    }

    /**
     * Pairs a bank logo with its name; only getBankModel uses it, to build the picker items.
     */
    private class BankModel {

        private Bitmap bitmap;//银行logo
        private String name;//银行名

        public BankModel(Bitmap bitmap, String name) {
            this.bitmap = bitmap;
            this.name = name;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 延迟弹出软键盘
     */
    private void initImm() {
        // The keyboard opens 300 ms later on the Timer's own thread, giving the focus requests in
        // displayImmByModel time to take effect first.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CommonUtil.showImm(BaseActivity.getActivity());
            }
        }, 300);
    }

}
