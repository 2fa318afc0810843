/*
 * Shows the current user's shopping cart and rebuilds it from stored data whenever the fragment
 * becomes visible. Entries come from an SPHelper store named after the user name plus "shopCar":
 * "count" holds the entry total, and keys "1" to count hold one JSON store each. On becoming
 * visible the fragment first registers its receiver and then sends MESSAGE_SHOPING locally. The
 * receiver then refreshes the cart view once and unregisters itself.
 */
package com.ixradex.fragment.mer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.model.acrstore.AcrStoreBuyCartViewModel;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.SPHelper;
import com.ixradex.util.ScreenUtil;
import com.ixradex.view.ExiuShoppingCartView;

import java.util.ArrayList;
import java.util.List;

public class MerShopingFragement extends BaseFragment {
	
	public static String MESSAGE_SHOPING= "com.EXIU.MESSAGE_SHOPING";
	/**
	 * Static, so all instances share it, and every getSelectProduct call replaces it with a new
	 * request.
	 */
	private static  SubmitBuyCartRequest submitBuyCartRequest;
	private MerMainFragment merMainFragment;
	private ExiuShoppingCartView cartView;
	/**
	 * Handles one broadcast per registration: after refreshing it unregisters itself, so each
	 * later visibility change has to register it again.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(MESSAGE_SHOPING)){
				cartView.refrash(getSelectProduct());
				if (broadcastReceiver!= null){
					LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(broadcastReceiver);
				}
			}
		}
	};
	
	public MerShopingFragement() {
	}
	
	/**
	 * merMainFragment is set only here, so an instance built with the no-arg constructor passes
	 * null to the cart view.
	 */
	public MerShopingFragement(MerMainFragment merMainFragment) {
		this.merMainFragment = merMainFragment;
	}

	public static MerShopingFragement newInstance(MerMainFragment merMainFragment) {
		MerShopingFragement fragment = new MerShopingFragement(merMainFragment);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cartView = new ExiuShoppingCartView(getActivity());
		// Adds 50 dp of bottom padding, converted to pixels for the current screen.
		cartView.setPadding(0, 0, 0, ScreenUtil.dp2px(BaseActivity.getActivity(), 50.0F));
		cartView.initView(getSelectProduct(), merMainFragment,true);
		return cartView;
	}
	
	private SubmitBuyCartRequest getSelectProduct() {
		submitBuyCartRequest = new SubmitBuyCartRequest();
		SPHelper spHelper = SPHelper.getInstance(Const.getUSER().getUserName()+"shopCar");
		int count = spHelper.getInt("count", 0);
		List<AcrStoreBuyCartViewModel> lists = new ArrayList<AcrStoreBuyCartViewModel>();
		// Keys start at 1, not 0: with count 3 the keys "1", "2" and "3" are read in that order,
		// and with no stored count the list is empty.
		for (int i = 1; i <= count; i++) {
			String json = spHelper.getString(String.valueOf(i), "");
			AcrStoreBuyCartViewModel store = GsonHelper.fromJson(json,
					AcrStoreBuyCartViewModel.class);
			lists.add(store);
		}
		submitBuyCartRequest.setAcrStoreList(lists);
		return submitBuyCartRequest; 
       
    }
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && cartView!=null){
			// The receiver is registered before the broadcast it is meant to handle is sent. The
			// cartView check skips calls that arrive before onCreateView.
			registBroadcasetReceiver();
			sendBroadcast();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Same register-then-send sequence as setUserVisibleHint, used when the fragment is shown
		// or hidden rather than paged.
		if (!hidden && cartView!=null){
			registBroadcasetReceiver();
			sendBroadcast();
		}
	}
	
	public void registBroadcasetReceiver(){
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter(MESSAGE_SHOPING));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
        if (broadcastReceiver!= null){
        	LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(broadcastReceiver);
        }
	}
	
	private void sendBroadcast() {
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
				new Intent(MESSAGE_SHOPING));
	}
}
