/*
 * Shows the HTML string passed in the "BankPayInfo" extra inside a WebView that is built in code.
 * It returns no result to the caller.
 */
package com.ixradex.fragment.mer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the bank payment page: shows the bank page HTML that the server returned (extra
 * "BankPayInfo") and reports nothing, so an order stays unpaid until the server says otherwise.
 */
public class BankPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		String html = getIntent().getStringExtra("BankPayInfo");
		// A missing extra loads an empty page instead of passing null; the null base URL means
		// relative links in the HTML do not resolve to any site.
		webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
		setContentView(webView);
	}
}
