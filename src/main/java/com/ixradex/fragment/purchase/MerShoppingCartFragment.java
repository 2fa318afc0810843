/*
 * Shows the shopping cart by rebuilding the cart contents from per-user preferences and handing
 * them to an ExiuShoppingCartView. Each stored entry is a JSON string parsed into an
 * AcrStoreBuyCartViewModel. The resulting list replaces the store list of a static
 * SubmitBuyCartRequest before the view is initialised.
 */
package com.ixradex.fragment.purchase;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.acrstore.AcrStoreBuyCartViewModel;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.SPHelper;
import com.ixradex.view.ExiuShoppingCartView;

import java.util.ArrayList;
import java.util.List;

public class MerShoppingCartFragment extends BaseFragment {
	/**
	 * Static, so one request outlives fragment instances; only its store list is reset on each
	 * load, and other fields it holds persist.
	 */
	private static SubmitBuyCartRequest submitBuyCartRequest = new SubmitBuyCartRequest();
	private ExiuShoppingCartView cartView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cartView = new ExiuShoppingCartView(getActivity());
		// The cart must be loaded before initView so the view receives the filled list.
		getSelectProduct(getActivity());
		cartView.initView(submitBuyCartRequest, this, false);
		return cartView;
	}

	private void getSelectProduct(FragmentActivity activity) {
		// Preferences are kept per user, in a file named by the user name plus "shopCar".
		SPHelper instance = SPHelper.getInstance(Const.getUSER().getUserName()
				+ "shopCar");
		// A missing count gives 0, so the loop is skipped and the store list is set to an empty
		// list.
		int count = instance.getInt("count", 0);
		String data = "";
		List<AcrStoreBuyCartViewModel> lists = new ArrayList<AcrStoreBuyCartViewModel>();
		// cart entries are stored under keys "1".."count"
		for (int i = 1; i <= count; i++) {
			// A missing key reads as "" and is still passed to GsonHelper, and whatever it returns
			// is added. For example, count 2 reads keys "1" and "2" into two entries.
			data = instance.getString(String.valueOf(i), "");
			AcrStoreBuyCartViewModel acrStoreBuyCartViewModel = GsonHelper
					.fromJson(data, AcrStoreBuyCartViewModel.class);
			lists.add(acrStoreBuyCartViewModel);
		}
		submitBuyCartRequest.setAcrStoreList(lists);
	}


}
