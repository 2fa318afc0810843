/*
 * Shows the details of one store customer, taken from the arguments stored under
 * storeCustomerViewModel and historyCustomer, which the launcher must supply.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.storecustomer.StoreCustomerViewModel;
import com.ixradex.view.MerCustomerDetailView;

public class MerCustomerDetailFragment extends BaseFragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MerCustomerDetailView customerDetailView = new MerCustomerDetailView(BaseActivity.getActivity());
        StoreCustomerViewModel customerViewModel = (StoreCustomerViewModel) get("storeCustomerViewModel");
        // Unboxing to boolean throws if the historyCustomer value is absent; the flag and this
        // fragment are handed to the view before initView builds the layout.
        boolean historyCustorm = (boolean) get("historyCustomer");
        customerDetailView.setFragment(this, historyCustorm);
        customerDetailView.initView(customerViewModel, R.layout.mer_customer_detail);
        return customerDetailView;
    }
}
