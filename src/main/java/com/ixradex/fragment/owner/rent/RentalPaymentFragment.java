/*
 * Confirmation screen shown before paying a rental car order. It fills its fields from the
 * RentalCarOrderViewModel argument. The submit button registers a finish listener on
 * OwnerPaymentFragment, then launches that fragment with a one-order payment request. When the
 * payment screen reports back, a successful payment triggers an order-list refresh event. The back
 * stack is then popped to either the order center or the order details, depending on where this
 * screen was opened from.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.model.rentalcar.RentalCarOrderViewModel;
import com.ixradex.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

public class RentalPaymentFragment extends BaseFragment {

    private RentalCarOrderViewModel mModel;
    private boolean isList = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Both "isList" and "model" must be put by the caller; a missing isList throws on
        // unboxing, and its value decides which screen the payment returns to.
        isList = (Boolean) get("isList");
        mModel = (RentalCarOrderViewModel) get("model");
        View inflate = inflater
                .inflate(R.layout.owner_rentalpayment_fragment_layout, null);
        initTop(inflate);
        initClick(inflate);
        initData(inflate);
        return inflate;
    }

    private void initTop(View inflate) {
        ExiuViewHeader1 header = (ExiuViewHeader1) inflate
                .findViewById(R.id.header);
        header.initView("确认支付", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popStack();
            }
        }, BaseActivity.getMainColor());
    }

    private void initClick(View inflate) {
        inflate.findViewById(R.id.submit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener is registered before launching so it is in place when the
                        // payment screen finishes.
                        OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {
                            
                            @Override
                            public void onPayFinished(Boolean successful) {
                                LogUtil.e(this, "---- 支付回调：successful = " + successful);
                                // Only a successful payment posts the refresh; either way the
                                // stack pops back to the list or the details screen the user came
                                // from.
                                if (successful) {
                                    EventBus.getDefault().post(
                                            new RentalCarOrderRefreshType(1));
                                }
                                if (isList) {
                                    popStack(RentalCarOrderCenterFragment.class.getName());
                                } else {
                                    popStack(RentalCarOrderDetailsFragment.class.getName());
                                }
                            }
                        });
                        OrderPaymentViewModel orderPaymentViewModel = new OrderPaymentViewModel();
                        orderPaymentViewModel
                                .setTradeType(TradeType.RentalCarOrder.getValue());

                        // The request takes a list of order ids as strings; this screen always
                        // pays exactly one order.
                        ArrayList<String> arrayList = new ArrayList<String>();
                        arrayList.add(String.valueOf(mModel.getOrderId()));
                        orderPaymentViewModel.setOrderId(arrayList);

                        put("OrderPaymentViewModel", orderPaymentViewModel);
                        launch(true, BaseFragment.FragmentEnum.OwnerPaymentFragment);
                    }
                });
    }

    private void initData(View inflate) {
        TextView timestart = (TextView) inflate.findViewById(R.id.timestart);
        TextView timeend = (TextView) inflate.findViewById(R.id.timeend);

        timestart.setText(mModel.getRentalStartDate());
        timeend.setText(mModel.getRentalEndDate());

        // Both dates must be in the "yyyy-MM-dd HH:mm:ss" form; the result of
        // DateUtil.formatDuring is shown as a bare number.
        Date starttime = DateUtil.parseDate(mModel.getRentalStartDate(),
                "yyyy-MM-dd HH:mm:ss");
        Date endtime = DateUtil.parseDate(mModel.getRentalEndDate(),
                "yyyy-MM-dd HH:mm:ss");
        TextView date = (TextView) inflate.findViewById(R.id.date);
        long time = DateUtil.formatDuring(starttime, endtime);
        date.setText(String.valueOf(time));

        TextView price = (TextView) inflate.findViewById(R.id.price);
        price.setText(mModel.getQuotePrice() + "元/天");

        TextView insurance = (TextView) inflate.findViewById(R.id.insurance);
        insurance.setText(mModel.getInsurancePrice() + "元/天");

        TextView tvSDEW = (TextView) inflate.findViewById(R.id.tvSDEW);
        // A zero excluding-insurance price shows "未购买" instead of a price: 0 gives that text and
        // 30 gives "30元/天".
        tvSDEW.setText(mModel.getExcludingInsurancePrice().doubleValue() == 0.0d
                ? "未购买"
                : mModel.getExcludingInsurancePrice() + "元/天");

        TextView deposit = (TextView) inflate.findViewById(R.id.deposit);
        deposit.setText(mModel.getDepositAmount() + "元");

        TextView feecal = (TextView) inflate.findViewById(R.id.oilFeeCalMethod);
        feecal.setText(mModel.getOilFeeCalMethod());

        TextView tvCountPrice = (TextView) inflate
                .findViewById(R.id.tvCountPrice);
        // The total is shown as delivered in the model, not recomputed from the daily prices
        // above.
        tvCountPrice.setText(mModel.getFinalAmount() + "元");
    }

}
