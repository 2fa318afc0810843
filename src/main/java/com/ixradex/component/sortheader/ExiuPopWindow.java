/*
 * A PopupWindow that is focusable, closes on touches outside it and has a half-transparent black
 * background. Its height is chosen each time it is shown, not in the constructor.
 */
package com.ixradex.component.sortheader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down of a sort header button, shown below the header. With isShowBooks (type 3 items) it
 * fills the space below the header, otherwise it is as tall as its content.
 */
public class ExiuPopWindow extends PopupWindow {

	public ExiuPopWindow(Context context, View contentView, boolean isShowBooks) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void showPopupWindow(View parent, boolean isShowBooks) {
		// Setting the height on every show lets one window switch between full height and content
		// height.
		setHeight(isShowBooks ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
		showAsDropDown(parent);
	}
}
