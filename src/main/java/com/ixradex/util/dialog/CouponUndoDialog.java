/*
 * Shows up to two boxes, one for each non-null message, and reports which of them were ticked when
 * OK is pressed.
 */
package com.ixradex.util.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * Chooses where listed coupons are withdrawn: the coupon centre (msg1) and/or the own store
 * (msg2). A null message leaves its place out.
 */
public class CouponUndoDialog extends RepickDialog {

	public interface CouponUndoListener {
		void undo(boolean center, boolean store);
	}

	public CouponUndoDialog(Context context) {
		super(context);
	}

	public void show(String msg1, String msg2, final CouponUndoListener listener) {
		LinearLayout boxes = new LinearLayout(mContext);
		boxes.setOrientation(LinearLayout.VERTICAL);
		final CheckBox center = box(boxes, msg1);
		final CheckBox store = box(boxes, msg2);
		show("撤销", boxes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK with neither box ticked does nothing and leaves the dialog open.
				if (center.isChecked() || store.isChecked()) {
					mDialog.dismiss();
					listener.undo(center.isChecked(), store.isChecked());
				}
			}
		});
	}

	private CheckBox box(LinearLayout parent, String msg) {
		CheckBox box = new CheckBox(mContext);
		box.setText(msg);
		// A box for a null message is made but never shown, so it stays unchecked and its flag is
		// always false.
		if (msg != null)
			parent.addView(box);
		return box;
	}
}
