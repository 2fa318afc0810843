/*
 * Shows an order's shipping info from an AcrOrderViewModel: carrier, tracking number, contact,
 * phone and pick-up address. initView logs the values, binds each model property to its view and
 * fills the form; saveModel writes the form back into the model.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.util.LogUtil;

public class AcrOrderExpressPageView extends ExiuEditView {

	public AcrOrderExpressPageView(Context context) {
		super(context);
	}

	public AcrOrderExpressPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(AcrOrderViewModel viewModel, int requestCode) {
		super.initView(viewModel, requestCode);
		
		LogUtil.e(this, "--- Expressinfo 快递名字: " + viewModel.getExpressName());
		LogUtil.e(this, "--- Expressinfo 快递单号: " + viewModel.getExpressNo());
		LogUtil.e(this, "--- Expressinfo 联系人: " + viewModel.getContact());
		LogUtil.e(this, "--- Expressinfo 联系电话: " + viewModel.getPhone());
		LogUtil.e(this, "--- Expressinfo 取货地址: " + viewModel.getAddress());
		
		// Bindings are added after super.initView and before restoreFromModel, which fills these
		// five views from the model.
		m_ViewMap.put("expressName", R.id.order_express_company);
		m_ViewMap.put("expressNo", R.id.order_express_no);
		m_ViewMap.put("contact", R.id.order_express_contact_tv);
		m_ViewMap.put("phone", R.id.order_pick_phone);
		m_ViewMap.put("address", R.id.order_pick_address);
		
		restoreFromModel();
	}
	
	public void saveModel() {
		saveToModel();
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
	}
}
