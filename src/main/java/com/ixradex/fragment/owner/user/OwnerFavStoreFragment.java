/*
 * Shows one store's details by reading the StoreViewModel that an earlier screen stored under
 * BaseFragment.Keys.StoreDetailModel and passing it to a new ExiuStoreDetailView, which this
 * fragment returns as its whole view.
 */
package com.ixradex.fragment.owner.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.view.ExiuStoreDetailView;

public class OwnerFavStoreFragment extends BaseFragment {

	public OwnerFavStoreFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		
		StoreViewModel model = (StoreViewModel) get(BaseFragment.Keys.StoreDetailModel);
		ExiuStoreDetailView detailView = new ExiuStoreDetailView(getActivity());
		detailView.setFragment(this);
		detailView.initView(model, R.layout.exiu_storedetailview);
		
		return detailView;
	}

}
