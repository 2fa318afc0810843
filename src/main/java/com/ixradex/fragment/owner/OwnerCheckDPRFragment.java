/*
 * Uses an ExiuCheckDPRView, set up with this fragment and the "type" argument, directly as the
 * fragment's whole view.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.ExiuCheckDPRView;

/**
 * 按传入的 type 显示 ExiuCheckDPRView
 */
public class OwnerCheckDPRFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Kept as a boxed Integer, so a missing argument is passed on as null.
		Integer type = (Integer) get("type");

		ExiuCheckDPRView exiuCheckDPRView = new ExiuCheckDPRView(BaseActivity.getActivity());
		exiuCheckDPRView.setType(this, type);

		return exiuCheckDPRView;
	}
}
