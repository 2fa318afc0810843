/*
 * Displays an AcrOrderViewModel on an ExiuEditView. Both constructors map the model fields
 * acrOrderNo and createDate to view ids. doAfterViewReady sets the header, feeds the model to the
 * product list, then calls restoreFromModel and setEditable(false). setFragment must be called
 * before the view is ready, because the product list and the back button use the fragment.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.OrderDetailListViewCtrl;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;

public class MessageDetailView extends ExiuEditView {
	
	private BaseFragment fragment;
	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public MessageDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_ViewMap.put("acrOrderNo",R.id.orderId);//订单号
		m_ViewMap.put("createDate",R.id.time);//时间
		
	}
	public MessageDetailView(Context context) {
		super(context);
		
		// This constructor registers the field mappings, as does the one taking XML
		// attributes.
		m_ViewMap.put("acrOrderNo",R.id.orderId);//订单号
		m_ViewMap.put("createDate",R.id.time);//时间
	}
	
	@Override
	protected void doAfterViewReady() {
		super.doAfterViewReady();
		
		ExiuViewHeader1 header = (ExiuViewHeader1) findViewById(R.id.header);
		header.initView("个人消息", 0, clickListener);
		
		AcrOrderViewModel m = (AcrOrderViewModel) m_ViewModel;
		
		OrderDetailListViewCtrl orderDetailView = (OrderDetailListViewCtrl) findViewById(R.id.order_adjust_product_list);
		orderDetailView.initView(fragment, m);
		orderDetailView.setOnlyShowFirst(true);
		
		// Fields are restored before editing is disabled, leaving the filled views read-only.
		restoreFromModel();
		setEditable(false);
	}
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back view reacts to clicks, and it pops the fragment's stack.
			if (v.getId() == R.id.id_backView) {//返回
				fragment.popStack();
			}
			
		}
	};
	
}
