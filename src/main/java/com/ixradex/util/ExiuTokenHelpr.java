/*
 * Gives the request header name and a token for it. The token is a random UUID made on first use
 * and kept in the global preferences, so later calls, even after a restart, return the same value.
 */
package com.ixradex.util;

import android.text.TextUtils;

import java.util.UUID;

/**
 * The token header of the requests: a token made once for this installation and kept in the
 * global preferences.
 */
public class ExiuTokenHelpr {

	private static final String KEY = "ExiuToken";

	public static String getHeaderKey() {
		return KEY;
	}

	public static String getHeaderValue() {
		SPHelper sp = SPHelper.getInstance();
		String token = sp.getString(KEY, null);
		if (TextUtils.isEmpty(token)) {
			token = UUID.randomUUID().toString();
			sp.putString(KEY, token);
		}
		return token;
	}
}
