/*
 * Handles a tap on a rental-car listing by checking the user's qualification and then either
 * opening an order-confirmation dialog or sending the user to a qualification fragment. The dialog
 * fills in pickup and return times and fetches a deposit amount. It keeps a running total of the
 * daily quote times rental days plus the deposit. The fields rentalDays, depositAmount, countPrice
 * and oilFeeCalMethod are shared by the dialog listeners and getCountPrice, which needs
 * showOrderDialog to have assigned timestart, timeend and count first. Confirming checks the
 * times, submits an order, and on success opens order details and later notifies the launch
 * listener.
 */
package com.ixradex.fragment.owner.rent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.route.ExiuSelectLocationCtlr;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.model.chargingrule.EvaluatePriceRequest;
import com.ixradex.model.chargingrule.RouteMatrixResponse;
import com.ixradex.model.enums.EnumChargingRuleType;
import com.ixradex.model.enums.EnumOilFeeCalMethod;
import com.ixradex.model.rentalcar.RentalCarCostRequest;
import com.ixradex.model.rentalcar.RentalCarCostViewModel;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.model.rentalcar.SubmitRentalCarOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ScreenUtil;

import java.util.Date;

class MyOnclickListener implements View.OnClickListener {
    /**
     * Passed to the qualification check and forwarded to the qualification fragment under the key
     * "type".
     */
    private int type;

    private RentalCarPublishViewModel modelData;

    private BaseFragment fragment;

    /**
     * Sets the request's provider flag and picks order-details type 6 (provider) or 5 (other);
     * when true, the constructor also fetches a quote.
     */
    private boolean isServiceProvider;

    /**
     * Deposit from the cost-list response; it stays 0 until that callback arrives and is added
     * once to the total.
     */
    private double depositAmount;

    /**
     * Optional matched listing whose dates take precedence in the dialog when both are set and
     * differ.
     */
    private RentalCarPublishViewModel matchData;

    private IExiuNetWork instanceNet;

    private OwnerDateTimeCtrl timestart;

    private OwnerDateTimeCtrl timeend;

    /**
     * Told false when a submission starts and true one second after a successful submission.
     */
    private DialogLaunchLintener lintener;

    private TextView feecal;

    /**
     * False means same-volume return (the initial choice), true means charging by mileage; it is
     * read when the order is built.
     */
    private boolean oilFeeCalMethod;

    /**
     * Keeps its previous value when either time is empty, so the total then uses the last computed
     * day count.
     */
    private double rentalDays;

    private TextView count;

    /**
     * Last computed total; it is reset to 0 on cancel and on successful submission.
     */
    private double countPrice;

    public interface DialogLaunchLintener {
        void isLaunch(boolean islaunch);
    }

    public MyOnclickListener(RentalCarPublishViewModel data, final int type, Boolean isServiceProvider,
            BaseFragment fragment) {
        modelData = data;
        this.type = type;
        this.fragment = fragment;
        this.isServiceProvider = isServiceProvider;
        if (isServiceProvider == true) {
            EvaluatePriceRequest request = new EvaluatePriceRequest();
            request.setChargingRuleType(EnumChargingRuleType.RentalCar);
            // The quote arrives asynchronously and overwrites the model's quote price, so a dialog
            // opened before the response shows the older or missing quote.
            ExiuNetWorkFactory.getInstance().getEvaluatePriceChargingRule(request,
                    new ExiuCallBack<RouteMatrixResponse>() {
                        @Override
                        public void onSuccess(RouteMatrixResponse result) {
                            modelData.setQuotePrice(result.getSpendPrice());
                        }
                    });
        }
    }

    public void setMatchModel(RentalCarPublishViewModel matchData) {
        this.matchData = matchData;
    }

    @Override
    public void onClick(View v) {

        // Result 0 opens the order dialog and 1 opens the qualification fragment; any other value
        // does nothing.
        CheckDPRUtils.checkQualification(type, new CheckDPRUtils.CheckQualificationResultListener() {
            @Override
            public void onCheckFinish(int isSubmitDPR) {
                if (isSubmitDPR == 0) {
                    showOrderDialog();
                } else if (isSubmitDPR == 1) {
                    fragment.put("type", type);
                    fragment.launch(true, OwnerCheckDPRFragment.class);
                }
            }
        });

    }

    /**
     * 确定订单弹出框
     */

    private void showOrderDialog() {
        instanceNet = ExiuNetWorkFactory.getInstance();
        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.TRANSDIALOG);
        EvaluatePriceRequest upRequest = new EvaluatePriceRequest();
        upRequest.setChargingRuleType(EnumChargingRuleType.CarPool);
        View view = View.inflate(fragment.getActivity(), R.layout.owner_rental_match_cofirm, null);

        timestart = (OwnerDateTimeCtrl) view.findViewById(R.id.timestart);
        timeend = (OwnerDateTimeCtrl) view.findViewById(R.id.timeend);

        // The matched listing's dates are used only if both exist and are not equal; for example,
        // identical start and end dates fall back to the listing's own dates.
        if (matchData != null && matchData.getRentalStartDate() != null && matchData.getRentalEndDate() != null
                && !matchData.getRentalEndDate().equals(matchData.getRentalStartDate())) {
            timestart.initView(replace(matchData.getRentalStartDate()), 4,
                    view);
            timeend.initView(replace(matchData.getRentalEndDate()), 4,
                    view);
        } else {
            timestart.initView(replace(modelData.getRentalStartDate()), 4,
                    view);
            timeend.initView(replace(modelData.getRentalEndDate()), 4, view);
        }
        // Editing either time recomputes the total through getCountPrice.
        timestart.setOnChangeTextListener(changeText);
        timeend.setOnChangeTextListener(changeText);
        feecal = (TextView) view.findViewById(R.id.oilFeeCalMethod);

        ExiuSelectLocationCtlr selectLocationCtlr = (ExiuSelectLocationCtlr) view.findViewById(R.id.hand_over_place);
        selectLocationCtlr.setTextSize(13);

        if (modelData != null && modelData.getHandOverPlace() != null) {
            selectLocationCtlr.setText(modelData.getHandOverPlace().getAddress());
            selectLocationCtlr.setInputValue(modelData.getHandOverPlace());
        }
        TextView quote = (TextView) view.findViewById(R.id.quote);
        // A missing quote shows a bare "0" with no per-day suffix.
        quote.setText(modelData.getQuotePrice() == null ? "0" : modelData.getQuotePrice() + "/天");

        final TextView abatement = (TextView) view.findViewById(R.id.abatement);

        count = (TextView) view.findViewById(R.id.count);

        // The deposit arrives later, so the total is recomputed after it is stored; before that
        // the total excludes the deposit.
        instanceNet.rentalCarGetCostList(new RentalCarCostRequest(), new ExiuCallBack<RentalCarCostViewModel>() {
            @Override
            public void onSuccess(RentalCarCostViewModel result) {
                if (result != null) {
                    depositAmount = result.getDepositAmount();
                    abatement.setText("￥" + depositAmount);
                    getCountPrice();
                }
            }
        });

        feecal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeeCalDialog();
            }
        });

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the total here keeps a cancelled dialog's amount out of the next
                // computation.
                countPrice = 0.0;
            }
        });

        final Button confirm = (Button) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in order: start time present, end time present, then the end must
                // be after the start according to DateUtil.timeComparison.
                if (TextUtils.isEmpty(timestart.getInputValue())) {
                    ToastUtil.showShort(fragment.getActivity(), "请选择开始时间！");
                } else if (TextUtils.isEmpty(timeend.getInputValue())) {
                    ToastUtil.showShort(fragment.getActivity(), "请选择结束时间！");
                } else if (!DateUtil.timeComparison(timestart.getInputValue(), timeend.getInputValue())) {
                    ToastUtil.showShort(fragment.getActivity(), "结束时间要大于开始时间！");
                } else {
                    // Disabling the button blocks repeat submissions until the callback re-enables
                    // it, on either success or failure.
                    confirm.setClickable(false);
                    if (lintener != null) {
                        lintener.isLaunch(false);
                    }
                    SubmitRentalCarOrderRequest order = new SubmitRentalCarOrderRequest();
                    order.setIsServiceProviderRequest(isServiceProvider);
                    order.setRequestUserId(Const.getUSER().getUserId());
                    order.setRentalCarPublishId(modelData.getRentalCarPublishId());
                    order.setQuotePrice(modelData.getQuotePrice() == null ? 0 : modelData.getQuotePrice());
                    order.setHandOverPlace(modelData.getHandOverPlace());
                    order.setRentalStartDate(timestart.getInputValue());
                    order.setRentalEndDate(timeend.getInputValue());
                    // The total is recomputed here from the current dates, quote and deposit.
                    getCountPrice();
                    // The submitted amount is the freshly computed total, not the figure shown
                    // when the dialog opened.
                    order.setFinalAmount(countPrice);
                    // Maps the boolean choice onto the two oil-fee enum values.
                    if (oilFeeCalMethod == true) {
                        order.setOilFeeCalMethod(EnumOilFeeCalMethod.Mileage);
                    } else {
                        order.setOilFeeCalMethod(EnumOilFeeCalMethod.SameVolume);
                    }
                    instanceNet.rentalCarSubmitOrder(order, new ExiuCallBack<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            confirm.setClickable(true);
                            countPrice = 0.0;
                            // A null result leaves the dialog open with the button clickable
                            // again, and the listener is not told to relaunch.
                            if (result != null) {
                                if (isServiceProvider == true) {
                                    fragment.put("type", 6);
                                } else {
                                    fragment.put("type", 5);
                                }
                                fragment.put("mTab", 1);
                                fragment.put("orderId", result);
                                fragment.launch(true, RentalCarOrderDetailsFragment.class);
                                dialog.dismiss();
                                // The listener is told to relaunch one second after the details
                                // fragment is launched and the dialog is dismissed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lintener != null) {
                                            lintener.isLaunch(true);
                                        }
                                    }
                                }, 1000);
                            }
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            super.onFailure(errorInfo);
                            confirm.setClickable(true);
                        }
                    });
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    public void setDialogLaunchLintener(MyOnclickListener.DialogLaunchLintener lintener) {
        this.lintener = lintener;
    }

    /**
     * 不计免赔说明窗口
     */
    protected void showDepositDescDiolog(View v) {

        // Builds a white-text popup 200dp wide holding a 100dp-wide text view, then places it
        // 173dp left of and 30px below the anchor view's screen position.
        TextView vtext = new TextView(BaseActivity.getActivity());

        vtext.setText("不计免赔：保险事故发生后，按照对应投保的险种规定的免赔率计算的、应当由被保险人自行承担的免赔金额部分，保险公司负责赔偿 ");
        vtext.setTextColor(0xffffffff);
        vtext.setBackgroundResource(R.drawable.deposit_bg);
        vtext.setWidth(ScreenUtil.dp2px(BaseActivity.getActivity(), 100));
        int padding = ScreenUtil.dp2px(BaseActivity.getActivity(), 10);
        vtext.setPadding(padding, padding, padding, padding);

        PopupWindow popupWindow = new PopupWindow(vtext, ScreenUtil.dp2px(BaseActivity.getActivity(), 200),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int[] i = new int[2];
        v.getLocationOnScreen(i);

        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                i[0] - ScreenUtil.dp2px(BaseActivity.getActivity(), 173), i[1] + 30);

    }

    /**
     * Shared by both time controls so that any change to either time refreshes the displayed
     * total.
     */
    private OwnerDateTimeCtrl.OnChangeTextListener changeText = new OwnerDateTimeCtrl.OnChangeTextListener() {
        @Override
        public void change(View v) {
            getCountPrice();
        }
    };

    private void showFeeCalDialog() {
        // Lets the user pick the oil-fee method with two radio buttons; any change dismisses the
        // dialog, and dismissal updates the label.
        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.Transparent);

        View windowView = View.inflate(fragment.getActivity(), R.layout.dialog_oilfeecal_method, null);
        ExiuViewHeader1 topBar = (ExiuViewHeader1) windowView.findViewById(R.id.topbar);

        topBar.initView("油费计算方式", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, BaseActivity.getMainColor());

        final RadioButton mileage = (RadioButton) windowView.findViewById(R.id.mileage);
        final RadioButton sameVolume = (RadioButton) windowView.findViewById(R.id.samevolume);
        // The initial checks are set before the listeners are attached, so they do not trigger
        // those listeners or dismiss the dialog.
        sameVolume.setChecked(!oilFeeCalMethod);
        mileage.setChecked(oilFeeCalMethod);
        // The flag is set through the other button's listener: checking mileage unchecks
        // sameVolume, whose listener then sets oilFeeCalMethod to true. The reverse path, checking
        // sameVolume, sets it to false.
        mileage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sameVolume.setChecked(false);
                } else {
                    sameVolume.setChecked(true);
                    oilFeeCalMethod = false;
                }
                dialog.dismiss();
            }
        });
        sameVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mileage.setChecked(false);
                } else {
                    mileage.setChecked(true);
                    oilFeeCalMethod = true;
                }
                dialog.dismiss();
            }
        });

        // The label is refreshed from the flag on every dismissal, including one from the header's
        // close button with no change.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (oilFeeCalMethod) {
                    feecal.setText("按行驶里程计算");
                } else {
                    feecal.setText("原油位返还(推荐)");
                }
            }
        });

        dialog.setContentView(windowView);
        dialog.show();
    }

    /**
     * Computes quote times days plus deposit, shows it as a currency string and stores it in
     * countPrice; for example, a quote of 200, 3 days and a 50 deposit give 650. It always returns
     * null, so callers rely on countPrice.
     */
    public Double getCountPrice() {
        // With either time empty, it shows a toast but still recomputes the total using the
        // previous rentalDays.
        if (TextUtils.isEmpty(timestart.getInputValue()) || TextUtils.isEmpty(timeend.getInputValue())) {
            ToastUtil.showShort(fragment.getActivity(), "请设置取车与还车时间");
        } else {
            Date dateStart = DateUtil.parseDate(timestart.getInputValue(), DateUtil.PATTERN);
            Date dateEnd = DateUtil.parseDate(timeend.getInputValue(), DateUtil.PATTERN);

            // Both inputs are parsed with DateUtil.PATTERN, and the day count comes from
            // DateUtil.formatDuring.
            rentalDays = DateUtil.formatDuring(dateStart, dateEnd);// 租用天数
        }
        // A null quote counts as 0, so the total is then just the deposit.
        countPrice = (modelData.getQuotePrice() == null ? 0 : modelData.getQuotePrice()) * rentalDays
                + depositAmount;
        count.setText("￥" + CommonUtil.doubleTwoSmall(countPrice));
        return null;
    }

    /**
     * Turns hyphen-separated dates into slash-separated ones for the date controls, so
     * "yyyy-MM-dd" becomes "yyyy/MM/dd". A null or empty input gives an empty string.
     */
    private String replace(String startDate) {
        String str = "";
        if (!TextUtils.isEmpty(startDate)) {
            String date = startDate.replace("-", "/");
            // The substring spans the whole string, so str equals the replaced date.
            str = date.substring(0, date.length());
        }
        return str;
    }
}
