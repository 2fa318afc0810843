/*
 * Builds small shared views from BaseActivity's current activity: an inflated empty-list view, a
 * VIP level rules dialog whose header close button dismisses it, and a listener that toggles a
 * child view by keyboard state.
 */
package com.ixradex.util;

import android.app.Dialog;
import android.view.View;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.KeyboardLayout;

public class HelpViewUtil {
	public static View getPublish(){
		View v=View.inflate(BaseActivity.getActivity(), R.layout.listview_empty_view, null);
		return v;
	}
	/**
	 * Returned unshown, so the caller decides when to show it.
	 */
	public static Dialog getVIPlevelDialog(){
		final Dialog dialog = new Dialog(
				BaseActivity.getActivity(), R.style.Transparent);
		View view = View.inflate(BaseActivity.getActivity(), R.layout.owner_fanslevel_regular_view, null);
		ExiuViewHeader1 mTop=(ExiuViewHeader1) view.findViewById(R.id.header);
		mTop.initView("VIP级别规则", 0,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		},BaseActivity.getMainColor());
		dialog.setContentView(view);
		return dialog;
	}

	public static void setKeyboardStateListener(final KeyboardLayout view, final int hideView){
		view.setOnKeyboardStateListener(new KeyboardLayout.onKeyboardChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
				// State -3 hides the view with the given id and -2 shows it again; any other state
				// leaves it as it is.
				switch (state) {
					case -3:
						view.findViewById(hideView).setVisibility(View.GONE);
						break;
	
					case -2:
						view.findViewById(hideView).setVisibility(View.VISIBLE);
						break;
				}
			}
		});
	}
}
