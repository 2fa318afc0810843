/*
 * Reads, writes and clears a cart kept as numbered JSON entries, one per store, in a preferences
 * file named after the user that Const.getUSER() returns.
 */
package com.ixradex.util;

import android.app.Activity;

import com.ixradex.Const;
import com.ixradex.model.acrstore.AcrStoreBuyCartViewModel;
import com.ixradex.model.acrorder.SubmitBuyCartRequest;
import com.ixradex.net.netutils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cart in the preferences named user name + "shopCar": "count" holds N and the keys
 * "1" to "N" one store's JSON each.
 */
public class ShoppingCartUtil {

	private static SPHelper sp() {
		// Const.getUSER() must return a user here, or this call fails.
		return SPHelper.getInstance(Const.getUSER().getUserName() + "shopCar");
	}

	public static SubmitBuyCartRequest getShoppingCart(Activity activity) {
		SPHelper sp = sp();
		List<AcrStoreBuyCartViewModel> list = new ArrayList<AcrStoreBuyCartViewModel>();
		// Entries are read from key "1" up to the stored count. With no count stored, the cart is
		// empty.
		for (int i = 1; i <= sp.getInt("count", 0); i++)
			list.add(GsonHelper.fromJson(sp.getString(String.valueOf(i), ""), AcrStoreBuyCartViewModel.class));
		SubmitBuyCartRequest request = new SubmitBuyCartRequest();
		request.setAcrStoreList(list);
		return request;
	}

	/** Stores one store's JSON under the key; index is its place from 0, so the count is index + 1. */
	public static void saveDate(String key, String json, int index) {
		SPHelper sp = sp();
		sp.putString(key, json);
		// The count is overwritten, not raised. Saving index 2 after index 4 therefore leaves a
		// count of 3, and keys "4" and "5" are no longer read.
		sp.putInt("count", index + 1);
	}

	public static void clearDate() {
		SPHelper sp = sp();
		for (int i = sp.getInt("count", 0); i > 0; i--)
			sp.remove(String.valueOf(i));
		sp.remove("count");
	}
}
