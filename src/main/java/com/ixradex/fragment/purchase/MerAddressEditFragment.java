/*
 * Builds the consignee-address editor by creating an ExiuMerAddressEditView and handing it this
 * fragment, the pending buy-cart request and an address model to fill. Both inputs are read from
 * the fragment's shared get store, under "address" and "submitBuyCartRequest". A null address
 * selects create mode (flag false, empty model); otherwise the stored address is edited (flag
 * true).
 */
package com.ixradex.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.store.StoreConsigneeAddressViewModel;
import com.ixradex.view.ExiuMerAddressEditView;

public class MerAddressEditFragment extends BaseFragment {
	/**
	 * Static, so one value is shared by every instance of this fragment and is overwritten on each
	 * onCreateView.
	 */
	private static StoreConsigneeAddressViewModel addressViewModel;
	private SubmitBuyCartRequest submitBuyCartRequest;
	/**
	 * Starts as a fresh empty model, which the form uses when no address was passed in.
	 */
	private StoreConsigneeAddressViewModel addressRequest=new StoreConsigneeAddressViewModel();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        final ExiuMerAddressEditView addressEditView = new ExiuMerAddressEditView(getActivity());
		addressViewModel=(StoreConsigneeAddressViewModel)get("address");
		submitBuyCartRequest=(SubmitBuyCartRequest) get("submitBuyCartRequest");
		if (addressViewModel==null) {
			addressEditView.setFragment(MerAddressEditFragment.this,submitBuyCartRequest,false);
			addressEditView.initView(addressRequest, R.layout.fragment_mer_addressedit);
		} else {
			addressEditView.setFragment(MerAddressEditFragment.this,submitBuyCartRequest,true);
			// Reference assignment, so the view receives the very object stored under "address",
			// not a copy.
			addressRequest=addressViewModel;
			addressEditView.initView(addressRequest, R.layout.fragment_mer_addressedit);
		}
		return addressEditView;
	}

}
