/*
 * Builds an OwnerUserCollectExpView in code and hands it this fragment, which initView uses.
 */
package com.ixradex.fragment.owner.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.OwnerUserCollectExpView;

public class OwnerUserCollectExpFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		OwnerUserCollectExpView view = new OwnerUserCollectExpView(getActivity());
		view.initView(this);
		return view;
	}
}
