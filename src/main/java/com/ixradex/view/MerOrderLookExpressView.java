/*
 * Shows an order's delivery method, express company and number, and the contact, phone and address
 * in read-only form. It binds these six fields through the inherited ExiuEditView mechanism and
 * logs the express name and number first.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.util.LogUtil;

public class MerOrderLookExpressView extends ExiuEditView {

    public MerOrderLookExpressView(Context context) {
        super(context);
    }

    public MerOrderLookExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * The super call runs first, then the six key-to-id entries are added to m_ViewMap, and
     * restoreFromModel runs last so it has all of them.
     */
    public void initView(AcrOrderViewModel acrOrderViewModel, int mode) {
        super.initView(acrOrderViewModel, mode);
        LogUtil.e(this, "--- MerOrderLookExpressView 快递名字:" + acrOrderViewModel.getExpressName());
        LogUtil.e(this, "--- MerOrderLookExpressView 快递单号:" + acrOrderViewModel.getExpressNo());
        // The keys match the model's getter names, such as expressName for getExpressName.
        m_ViewMap.put("deliveryType", R.id.mer_order_express_way);
        m_ViewMap.put("expressName", R.id.mer_order_express_company);
        m_ViewMap.put("expressNo", R.id.mer_order_express_no);
        m_ViewMap.put("contact", R.id.order_address_name);
        m_ViewMap.put("phone", R.id.order_address_phone);
        m_ViewMap.put("address", R.id.order_address_address);
        restoreFromModel();
    }
}
