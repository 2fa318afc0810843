/*
 * Shows delivery details for one order, using the AcrOrderViewModel stored under "model". When a
 * model is present, it fills the logistics page view and hides both delivery sections. It then
 * reveals only the section matching the order's delivery type: the express section for Express,
 * the store's own section for Self. With no model, the page view and both sections are left as
 * inflated.
 */
package com.ixradex.fragment.mer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.enums.EnumDeliveryType;
import com.ixradex.view.MerOrderLookExpressView;

/**
 * 
 * 查看物流
 *
 */
public class MerOrderLookExpressFragment extends BaseFragment {

	private static final String TAG = MerOrderLookExpressFragment.class.getSimpleName();
	
	private AcrOrderViewModel mModel;

	private LinearLayout mExpressOtherLayout;
	private LinearLayout mExpressMeLayout;
	
	public MerOrderLookExpressFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mModel = (AcrOrderViewModel) get("model");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mer_order_look_express, container, false);
		initTop(view);
		initView(view);
		return view;
	}

	/**
	 * At most one section becomes visible; any other delivery type leaves both hidden.
	 */
	private void displayUI(String type) {
		if (type.equals(EnumDeliveryType.Express)) {
			mExpressOtherLayout.setVisibility(View.VISIBLE);
		} else if (type.equals(EnumDeliveryType.Self)) {
			mExpressMeLayout.setVisibility(View.VISIBLE);
		}
	};
	
	private void initTop(View view) {
		final ExiuViewHeader1 topbar = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		topbar.initView("查看物流", 0, onClickListener);
		topbar.setBgColor(getResources().getColor(R.color._5fbe2c));
	}

	private void initView(View view) {
		MerOrderLookExpressView page = (MerOrderLookExpressView) view.findViewById(R.id.order_express_page_view);
		// Without a model nothing below runs, so the section fields stay null and displayUI is
		// never reached.
		if (mModel != null) {
			page.initView(mModel, R.layout.view_mer_order_look_express);
			mExpressOtherLayout = (LinearLayout) view.findViewById(R.id.mer_order_express_other_layout);
			mExpressMeLayout = (LinearLayout) view.findViewById(R.id.mer_order_express_me_layout);
			// Both sections start hidden so that only the one chosen by displayUI ends up shown.
			mExpressOtherLayout.setVisibility(View.GONE);
			mExpressMeLayout.setVisibility(View.GONE);
			
			displayUI(mModel.getDeliveryType());
		}
	}
	
	/**
	 * Only the header back button is handled; it pops this fragment.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};
	
}
