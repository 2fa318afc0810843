/*
 * Wraps SharedPreferences files opened by name: the global one, any named one, and the current
 * user's, whose name is itself read from the global store. Every put commits at once, so the value
 * is written when the call returns.
 */
package com.ixradex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixradex.Const;
import com.ixradex.ExiuApplication;

/**
 * Preferences: one global store, one store per name (a user's own store is named by the user
 * name), and the store of the user named under Const.CURRENTUSERNAME.
 */
public class SPHelper {

	private static final String GLOBAL = "exiu";

	private final SharedPreferences sp;

	private SPHelper(String name) {
		sp = ExiuApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static SPHelper getInstance() {
		// Makes a new wrapper on each call. Android hands back the same preferences object for a
		// given name, so all wrappers of one name see the same values.
		return new SPHelper(GLOBAL);
	}

	public static SPHelper getInstance(String name) {
		return new SPHelper(name);
	}

	/**
	 * The current user's store, or null while no user name is recorded.
	 */
	public static SPHelper getIndividualInstance() {
		// Both a missing and an empty stored name give null, so callers must check the result
		// before using it.
		String name = getInstance().getString(Const.CURRENTUSERNAME, "");
		return TextUtils.isEmpty(name) ? null : getInstance(name);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
