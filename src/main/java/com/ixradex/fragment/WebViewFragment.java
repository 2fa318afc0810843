/*
 * Shows a web page whose title and URL come from the fragment arguments, with the title in the
 * header. The header's back button first steps back through the page's own history and pops the
 * fragment only when no history is left.
 */
package com.ixradex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.ExiuWebView;

public class WebViewFragment extends BaseFragment {

	private ExiuWebView webView;
	private String mTitle, mUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or empty title or URL is replaced with "", so the header and load never
		// receive null.
		String title = (String) get(Keys.WEB_TITLE);
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		mTitle = title;
		String url = (String) get(Keys.WEB_URL);
		if (TextUtils.isEmpty(url)) {
			url = "";
		}
		mUrl = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView(mTitle, 0, onClickListener);
		mTop.setBgColor(BaseActivity.getMainColor());
	}

	private void initView(View view) {
		webView = (ExiuWebView) view.findViewById(R.id.webview);
		webView.load(mUrl);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				// After the user follows two links, the first two back presses move within the
				// page history and the third pops the fragment. The null check covers a click that
				// arrives before initView has assigned webView.
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					popStack();
				}
			}
		}
	};
}
