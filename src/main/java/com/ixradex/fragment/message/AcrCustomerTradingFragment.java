/*
 * Shows customer trading records for the store from Const.getACRSTORE(). It builds a
 * CustomerTradingView in code and returns it as the fragment's root view, without inflating a
 * layout.
 */
package com.ixradex.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.CustomerTradingView;

public class AcrCustomerTradingFragment extends BaseFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		CustomerTradingView customerTradingView = new CustomerTradingView(getActivity());
		customerTradingView.initView(Const.getACRSTORE().getStoreId());
		return customerTradingView;
	}
}
