/*
 * First tab of the customer management pager: the same customer list view as the history tab but
 * with the history flag false, given the parent manager fragment.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.MerMyCustomerView;

public class MerMyCustomerFragement extends BaseFragment {
    private MerCustomerManageFragment fragment;
    private MerMyCustomerView merMyCustomerView;

    public MerMyCustomerFragement() {
    }

    public MerMyCustomerFragement(MerCustomerManageFragment merCustomerMangFragment) {
        this.fragment = merCustomerMangFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        merMyCustomerView = new MerMyCustomerView(getActivity());
        merMyCustomerView.setFragment(this, false, fragment);
        merMyCustomerView.initView();
        return merMyCustomerView;
    }

    /**
     * Releases the view's receiver when the fragment is destroyed; the view is still null if the
     * fragment never created its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (merMyCustomerView != null) {
            merMyCustomerView.unregisterReceiver();
        }
    }
}
