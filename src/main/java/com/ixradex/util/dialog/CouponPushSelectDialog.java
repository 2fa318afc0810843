/*
 * Shows a message with one unchecked box and reports the box's state when OK is pressed.
 */
package com.ixradex.util.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * Confirms pushing coupons to one place, with a box to push them to the other place as well.
 */
public class CouponPushSelectDialog extends RepickDialog {

	public interface PushSelectListener {
		void confirm(boolean isBothSelected);
	}

	public CouponPushSelectDialog(Context context) {
		super(context);
	}

	public void show(String msg, String msg2, final PushSelectListener listener) {
		final CheckBox both = new CheckBox(mContext);
		both.setText(msg2);
		show(msg, both, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK always closes and confirms. false means the box was left unchecked.
				mDialog.dismiss();
				listener.confirm(both.isChecked());
			}
		});
	}
}
