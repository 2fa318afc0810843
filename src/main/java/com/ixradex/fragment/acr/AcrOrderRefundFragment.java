/*
 * Shows an order's refund status read-only. The model obtained through get is handed to
 * AcrOrderRefundPageView along with its layout, and the header back button is the only action.
 */
package com.ixradex.fragment.acr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.view.AcrOrderRefundPageView;

public class AcrOrderRefundFragment extends BaseFragment {

	private static final String TAG = AcrOrderRefundFragment.class
			.getSimpleName();
	private AcrOrderViewModel mModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in onCreate so it is set before onCreateView passes it to the page view.
		mModel = (AcrOrderViewModel) get("model");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.exiu_fragment_order_refund,
				container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 topbar = (ExiuViewHeader1) view
				.findViewById(R.id.topbar);
		topbar.initView("退款状态", 0, onClickListener);
	}

	private void initView(View view) {
		AcrOrderRefundPageView page = (AcrOrderRefundPageView) view
				.findViewById(R.id.order_refund_page_view);
		page.initView(mModel, R.layout.exiu_order_refund_page);
	}

	/**
	 * Every other click is ignored. Unlike the other order screens, back here does not hide the
	 * soft keyboard.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};

}
