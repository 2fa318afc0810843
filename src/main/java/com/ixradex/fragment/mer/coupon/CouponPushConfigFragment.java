/*
 * Lets the merchant set a quantity and a total price for pushing one store coupon, validates them,
 * and builds a SubmitOrderRequest holding a single coupon entry. onCreate reads the customer flag
 * and user id, and onCreateView reads the coupon model and shapes the form by coupon type. Cash
 * coupons hide the quantity spinner and show the total value of the available coupons instead.
 * From a customer's page the button submits the order at once for that user and opens the result
 * screen on success. Otherwise the request is handed to the select screen without any network
 * call.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuIntegerControl;
import com.ixradex.component.ExiuNumSpinCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.enums.EnumCouponType;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.SubmitOrderProductOrCoupon;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponPushConfigFragment extends BaseFragment implements ICouponConst {

    /**
     * The model must be stored under this key before launch. onCreateView reads it without a null
     * check.
     */
    public static final String STORE_COUPON_VIEW_MODEL = genkey(CouponPushConfigFragment.class, "store_coupon_view_model");
    private StoreCouponViewModel mModel;
    private String mCouponType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object fromCustomer = get("fromCustomer");
        if (fromCustomer != null) {
            this.isFromCustomer = (Boolean) fromCustomer;
        }
        Object userId = get("customerUserId");
        if (userId != null) {
            this.customerUserId = (Integer) userId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mModel = (StoreCouponViewModel) get(STORE_COUPON_VIEW_MODEL);

        View view = inflater.inflate(R.layout.coupon_push_config, container, false);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.coupon_header);
        header.initView("推送券卡", 0, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    popStack();
                }
            }
        }, BaseActivity.getMainColor());

        TextView tvType = (TextView) view.findViewById(R.id.coupon_push_config_tv_type);
        TextView tvName = (TextView) view.findViewById(R.id.coupon_push_config_tv_name);
        final ExiuNumSpinCtrl ctrlNum = (ExiuNumSpinCtrl) view.findViewById(R.id.coupon_push_config_ctrl_num);
        final ExiuIntegerControl ctrlPrice = (ExiuIntegerControl) view.findViewById(R.id.coupon_push_config_ctrl_price);

        mCouponType = mModel.getCouponDefine().getCouponType();
        //设置卡券类型名称
        tvType.setText(DisplayUtil.showCouponType(mCouponType));
        tvName.setText(mModel.getCouponDefine().getCouponName());
        LinearLayout numLayout = (LinearLayout) view.findViewById(R.id.coupon_push_config_layout_num);
        final TextView priceCtrl = (TextView) view.findViewById(R.id.coupon_push_config_ctrl_cz_price);
        LinearLayout priceLayout = (LinearLayout) view.findViewById(R.id.coupon_push_config_layout_price);
        // For cash coupons the shown total is available count times face value; for example 5 ×
        // 20.0 = 100.0, shown as "100". Every other type shows the quantity spinner instead.
        if (mCouponType.equals(EnumCouponType.Cash)) {
            numLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            priceCtrl.setText(formatDouble(mModel.getCurrentAvailableCount() * mModel.getCouponDefine().getCouponFaceValue()));
        } else {
            numLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
        }
        // The price starts at 0. The quantity spinner is initialised with 1 and the coupon's
        // available count.
        ctrlPrice.setInputValue(0);
        ctrlPrice.requestFocus();
        ctrlNum.initView(1, false, mModel.getCurrentAvailableCount());
        Button btNext = (Button) view.findViewById(R.id.coupon_push_config_bt_next);

        // Both click handlers run the same validation and build the same request. Only the
        // customer path adds the user id and order type and submits over the network.
        if (isFromCustomer) {
            //车主详情界面 推送
            btNext.setText("推送");
            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: quantity at least 1, then price present and not
                    // negative, then (cash only) price not above the displayed total. The quantity
                    // check also runs for cash, where the spinner is hidden.
                    if (ctrlNum.getInputValue() == null || ctrlNum.getInputValue().intValue() < 1) {
                        ToastUtil.showShort(BaseActivity.getActivity(),"推送数量不能小于1");
                    } else if (ctrlPrice.getInputValue() == null || ctrlPrice.getInputValue() < 0) {
                        ToastUtil.showShort(BaseActivity.getActivity(),"请输入正确的推送总价");
                    } else {
                        // The upper bound is the displayed total text parsed as an integer.
                        if (mCouponType.equals(EnumCouponType.Cash) && ctrlPrice.getInputValue() > Integer.parseInt(priceCtrl.getText().toString())) {
                            ToastUtil.showShort(BaseActivity.getActivity(),"推送总价不能高于推送金额");
                        } else {
                            final SubmitOrderRequest request = new SubmitOrderRequest();
                            request.setStoreId(Const.getSTORE().getStoreId());
                            Integer intValue = ctrlPrice.getInputValue();
                            // The earlier check has already excluded null and negative values, so
                            // this always stores the entered price as a Double; for example 30 →
                            // 30.0.
                            request.setFinalAmount(intValue == null||intValue < 0 ? null:Double.valueOf(intValue));

                            SubmitOrderProductOrCoupon temp = new SubmitOrderProductOrCoupon();
                            temp.setCouponStoreId(mModel.getCouponStoreId());
                            // For cash the entry's count is the displayed total value, and for
                            // discount it is the spinner quantity. Any other type leaves count
                            // unset.
                            if (mCouponType.equals(EnumCouponType.Cash)) {
                                temp.setCount(Integer.parseInt(priceCtrl.getText().toString()));
                            } else if(mCouponType.equals(EnumCouponType.Discount)) {
                                temp.setCount(ctrlNum.getInputValue().intValue());
                            }
                            List<SubmitOrderProductOrCoupon> list = new ArrayList<>();
                            list.add(temp);
                            request.setProductsOrCoupons(list);
                            request.setUserId(customerUserId);
                            request.setOrderType(EnumOrderType.CarOwnerCoupon);

                            // Only success is handled. The model and request are stored for the
                            // result screen, using the key defined on CouponPushTargetFragment.
                            ExiuNetWorkFactory.getInstance().orderSubmit(request, new ExiuCallBack<OrderViewModel>() {
                                @Override
                                public void onSuccess(OrderViewModel result) {
                                    put(STORE_COUPON_VIEW_MODEL, mModel);
                                    put(CouponPushTargetFragment.SUBMIT_ORDER_REQUEST, request);
                                    launch(true, FragmentEnum.CouponPushResultFragment);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ctrlNum.getInputValue() == null || ctrlNum.getInputValue().intValue() < 1) {
                        ToastUtil.showShort(BaseActivity.getActivity(),"推送数量不能小于1");
                    } else if (ctrlPrice.getInputValue() == null || ctrlPrice.getInputValue() < 0) {
                        ToastUtil.showShort(BaseActivity.getActivity(),"请输入正确的推送总价");
                    } else {
                        if (mCouponType.equals(EnumCouponType.Cash) && ctrlPrice.getInputValue() > Integer.parseInt(priceCtrl.getText().toString())) {
                            ToastUtil.showShort(BaseActivity.getActivity(),"推送总价不能高于推送金额");
                        } else {
                            final SubmitOrderRequest request = new SubmitOrderRequest();
                            request.setStoreId(Const.getSTORE().getStoreId());
                            Integer intValue = ctrlPrice.getInputValue();
                            request.setFinalAmount(intValue == null||intValue < 0 ? null:Double.valueOf(intValue));

                            SubmitOrderProductOrCoupon temp = new SubmitOrderProductOrCoupon();
                            temp.setCouponStoreId(mModel.getCouponStoreId());
                            if (mCouponType.equals(EnumCouponType.Cash)) {
                                temp.setCount(Integer.parseInt(priceCtrl.getText().toString()));
                            } else if(mCouponType.equals(EnumCouponType.Discount)) {
                                temp.setCount(ctrlNum.getInputValue().intValue());
                            }

                            List<SubmitOrderProductOrCoupon> list = new ArrayList<>();
                            list.add(temp);
                            request.setProductsOrCoupons(list);

                            // Nothing is submitted here; the select screen receives the request
                            // under its own key.
                            put(CouponPushSelectFragment.SUBMIT_ORDER_REQUEST, request);
                            launch(true, FragmentEnum.CouponPushSelectFragment);
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * 若为整数,则去掉小数点后的0
     */
    private String formatDouble(double source) {
        // The int cast truncates, so equality holds only for whole numbers in int range: 100.0 →
        // "100", 12.5 → "12.5". Values beyond the int range saturate the cast, fail the test and
        // print as a double.
        int temp = (int) source;
        if (temp == source) {
            return String.valueOf(temp);
        } else {
            return String.valueOf(source);
        }
    }

    /**
     * These stay false and 0 when the keys are absent, which selects the non-customer path.
     */
    private boolean isFromCustomer;
    private int customerUserId;
}
