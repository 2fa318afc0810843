/*
 * Shows one store's detail page. It reads the store id from the shared store, fetches that store
 * over the network, and fills an ExiuMerStoreDetailView with the result only when the callback
 * succeeds.
 */
package com.ixradex.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrstore.GetAcrStoreRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.view.ExiuMerStoreDetailView;

public class MerStoreDetailFragment extends BaseFragment {
	/**
	 * Static, so shared by all instances; it holds -1 until the stored "acrStoreId" overwrites it.
	 */
	private static Integer acrStoreId = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ExiuMerStoreDetailView exiuMerStoreDetailView = new ExiuMerStoreDetailView(
				getActivity());
		acrStoreId = (Integer) get("acrStoreId");
		exiuMerStoreDetailView.setFragment(this);
		ExiuCallBack exiuCallBack = new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				// The result is passed untyped; the view chooses how to read it.
				exiuMerStoreDetailView.initView(result,
						R.layout.view_mer_store_detail);
			}
		};
		GetAcrStoreRequest getAcrStoreForSRequest=new GetAcrStoreRequest();
		getAcrStoreForSRequest.setAcrStoreId(acrStoreId);
		ExiuNetWorkFactory.getInstance().getAcrStore(acrStoreId, exiuCallBack);
		// Returned before the response arrives, so it shows nothing until onSuccess inflates the
		// layout.
		return exiuMerStoreDetailView;
	}

}
