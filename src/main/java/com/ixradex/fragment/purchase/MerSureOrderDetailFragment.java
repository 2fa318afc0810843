/*
 * Shows the order confirmation for the buy-cart request stored under "submitBuyCartRequest". It
 * rebuilds the view whenever the fragment becomes visible again, so changes stored under that key
 * while it was hidden appear on screen, such as the address the address list puts before popping.
 */
package com.ixradex.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.view.ExiuMerOrderDetailView;

public class MerSureOrderDetailFragment extends BaseFragment {
	private SubmitBuyCartRequest submitBuyCartRequest;

	private ExiuMerOrderDetailView exiuMerOrderDetailView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		exiuMerOrderDetailView = new ExiuMerOrderDetailView(getActivity());
		exiuMerOrderDetailView.setFragment(MerSureOrderDetailFragment.this);
		// The request is read from the shared store, not from arguments, so the caller must put it
		// before launching.
		submitBuyCartRequest = (SubmitBuyCartRequest) get("submitBuyCartRequest");
		exiuMerOrderDetailView.initView(submitBuyCartRequest,
				R.layout.fragment_mer_order_detail);
		return exiuMerOrderDetailView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only on becoming visible. A null stored request leaves the current content as it is.
		if (!hidden) {
			submitBuyCartRequest = (SubmitBuyCartRequest) get("submitBuyCartRequest");
			if (submitBuyCartRequest != null) {
				// Clears the current children so the view is rebuilt from the refreshed request.
				exiuMerOrderDetailView.removeAllViews();
				exiuMerOrderDetailView.initView(submitBuyCartRequest,
						R.layout.fragment_mer_order_detail);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
