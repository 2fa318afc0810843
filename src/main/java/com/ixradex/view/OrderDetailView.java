/*
 * Fills an order detail screen from one AcrOrderViewModel by mapping model field names to view ids
 * in m_ViewMap, which restoreFromModel then uses to write the values into the views. Separately it
 * writes two reminder texts computed from the creation date and fills the product list control
 * with the same model. The base initView runs first with the model and layout, and
 * restoreFromModel runs last, after every mapping has been added.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.OrderDetailListViewCtrl;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.LogUtil;

import org.joda.time.DateTime;

public class OrderDetailView extends ExiuEditView {

    /**
     * Host fragment passed to initView; the product list control receives the same fragment.
     */
    private BaseFragment mBaseFragment;

    public OrderDetailView(Context context) {
        super(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called with a non-null model, since its getters are called right away for logging
     * and dates.
     */
    public void initView(BaseFragment baseFragment, AcrOrderViewModel acrOrderViewModel, int layoutID) {
        super.initView(acrOrderViewModel, layoutID);
        this.mBaseFragment = baseFragment;

        LogUtil.e(this, "端 = " + Const.getAPP() + " , status = " + acrOrderViewModel.getDetailStatus());
        LogUtil.e(this, "---- 订单id = " + acrOrderViewModel.getAcrOrderNo());
        LogUtil.e(this, "---- 退款时间 = " + acrOrderViewModel.getApplyRefundDate());
        LogUtil.e(this, "---- 订单金额 = " + acrOrderViewModel.getAmount());
        LogUtil.e(this, "---- 订单创建时间 = " + acrOrderViewModel.getCreateDate());
        LogUtil.e(this, "---- 订单付款时间 = " + acrOrderViewModel.getPayDate());
        LogUtil.e(this, "---- 发货时间 = " + acrOrderViewModel.getDeliveryDate());
        LogUtil.e(this, "---- 完成时间 = " + acrOrderViewModel.getFinishDate());
        LogUtil.e(this, "---- 收货人地址 = " + acrOrderViewModel.getAddress());
        LogUtil.e(this, "---- 退款金额 = " + acrOrderViewModel.getAcrOrderRefundAmount());
        //绑定数据
        m_ViewMap.put("acrOrderNo", R.id.order_id);
        // Each key is a model field name; restoreFromModel writes that field's value into the view
        // with the given id.
        m_ViewMap.put("createDate", R.id.order_create_date);
        m_ViewMap.put("payDate", R.id.order_pay_date);
        m_ViewMap.put("deliveryDate", R.id.order_deliveried_date);
        m_ViewMap.put("finishDate", R.id.order_finish_date);
        m_ViewMap.put("detailStatus", R.id.order_status);// 状态
        // 商家备注
        m_ViewMap.put("sellerRemark", R.id.order_seller_remark);

        // 自动提醒
        final TextView mRemindCloseTv = (TextView) findViewById(R.id.order_remind_close_receive_tv);
        final TextView mRemindBuyTv = (TextView) findViewById(R.id.order_remind_buy_receive_tv);
        // Both reminder times are counted from the creation date and formatted to the hour: an
        // order created at hour 14 shows hour 14 one day later for closing and seven days later
        // for receiving.
        DateTime dateTime = new DateTime(acrOrderViewModel.getCreateDate());
        String closeTime = dateTime.plusDays(1).toString("yyyy-MM-dd HH");
        String receiveTime = dateTime.plusDays(7).toString("yyyy-MM-dd HH");
        // The formatted time is put into the string resource through the activity returned by
        // BaseActivity.getActivity().
        mRemindCloseTv.setText(BaseActivity.getActivity().getString(R.string.auto_remind_close, closeTime));
        mRemindBuyTv.setText(BaseActivity.getActivity().getString(R.string.auto_remind_receive, receiveTime));
        m_ViewMap.put("acrOrderRefundAmount", R.id.order_remind_refund);

        //物品列表
        OrderDetailListViewCtrl orderProductList = (OrderDetailListViewCtrl) findViewById(R.id.order_product_list);
        // The product list is filled by its own control from the whole model, not through
        // m_ViewMap.
        orderProductList.initView(baseFragment, acrOrderViewModel);

        // 地址
        m_ViewMap.put("contact", R.id.order_address_name);
        m_ViewMap.put("phone", R.id.order_address_phone);
        m_ViewMap.put("address", R.id.order_address_address);
        //买家备注
        if (Const.getAPP() == TerminalSource.Android_AcrStore) {
            m_ViewMap.put("buyerRemark", R.id.order_buy_remark);
        } else if (Const.getAPP() == TerminalSource.Android_Store) {
            m_ViewMap.put("buyerRemark", R.id.mer_order_buy_remark);
        }
        // 退款时间
        m_ViewMap.put("applyRefundDate", R.id.order_refund_time);
        // The key acrOrderRefundAmount2 is mapped to the refund price view, while
        // acrOrderRefundAmount above goes to the refund reminder view.
        m_ViewMap.put("acrOrderRefundAmount2", R.id.order_refund_price);

        // Runs after all keys are in m_ViewMap, so a mapping added after this line would not be
        // filled by this call.
        restoreFromModel();
    }
}
