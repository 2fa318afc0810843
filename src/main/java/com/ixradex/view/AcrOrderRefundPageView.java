/*
 * Shows an order's refund details (apply time, confirm time and refund amount), bound to the
 * AcrOrderViewModel and filled in initView.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.model.acrorder.AcrOrderViewModel;

public class AcrOrderRefundPageView extends ExiuEditView {

	public AcrOrderRefundPageView(Context context) {
		super(context);
	}

	public AcrOrderRefundPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(AcrOrderViewModel viewModel, int requestCode) {
		super.initView(viewModel, requestCode);
		
		m_ViewMap.put("applyRefundDate", R.id.order_refund_apply_time);
		m_ViewMap.put("confirmRefundDate", R.id.order_refund_confirm_time);
		m_ViewMap.put("acrOrderRefundAmount", R.id.order_refund_price);
		RelativeLayout mApplyRefundLayout = (RelativeLayout) findViewById(R.id.order_refund_apply_layout);
		RelativeLayout mConfirmRefundLayout = (RelativeLayout) findViewById(R.id.order_refund_confirm_layout);
		// Each time row is hidden when its date is null; a refund that was applied for but not
		// confirmed shows only the apply row, with the amount still bound.
		mApplyRefundLayout.setVisibility(viewModel.getApplyRefundDate() == null ? View.GONE : View.VISIBLE);
		mConfirmRefundLayout.setVisibility(viewModel.getConfirmRefundDate() == null ? View.GONE : View.VISIBLE);
		restoreFromModel();
	}
}
