/*
 * Sets up every instance in its constructor. JavaScript and DOM storage are enabled, and a plain
 * WebViewClient makes navigations load in this view instead of being handed to another app. load
 * adds only a guard against missing addresses.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript and DOM storage on that opens links inside itself.
 */
public class ExiuWebView extends WebView {

	public ExiuWebView(Context context) {
		this(context, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public ExiuWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	/** Loads the page; an empty address loads nothing. */
	public void load(String url) {
		// TextUtils.isEmpty treats null and "" alike, so both are skipped.
		if (!TextUtils.isEmpty(url)) {
			loadUrl(url);
		}
	}
}
