/*
 * Shows the logistics template screen for the current parts store, passing that store's ID, the
 * "form" value put on this fragment and this fragment as host.
 */
package com.ixradex.fragment.acr.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.ExiuLogisticsTemplateView;

/**
 * 配件门店 相关页面
 */
public class AcrShoppingFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ExiuLogisticsTemplateView view = new ExiuLogisticsTemplateView(getActivity());

		String form = (String) get("form");
		int request= Const.getACRSTORE().getStoreId();
		view.initView(request,getActivity(),form);
        view.setFragment(this);
		return view;
	}
}
