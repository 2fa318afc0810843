/*
 * Shows the store search screen by creating a MerStoreQueryView and letting it initialise itself
 * with this fragment as its host.
 */
package com.ixradex.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.MerStoreQueryView;

public class MerStoreQueryFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		MerStoreQueryView merStoreQueryView = new MerStoreQueryView(
				this.getActivity());
		merStoreQueryView.initView(MerStoreQueryFragment.this);
		return merStoreQueryView;
	}

	
}
