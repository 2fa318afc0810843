/*
 * Builds every dialog in code: a centred message, an optional content view and a row with Cancel
 * and OK. Subclasses pass their own fields and an OK handler to the protected show. That handler
 * decides whether to close, through the shared mDialog.
 */
package com.ixradex.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks to confirm a message: Cancel closes it, OK closes it and calls the listener. The input
 * dialogs beside it add their fields to the same frame.
 */
public class RepickDialog {

	public interface RepickDialogListener {
		void confirm();
	}

	protected final Context mContext;
	/**
	 * Replaced by each show, so a handler that dismisses closes the dialog this object showed most
	 * recently.
	 */
	protected Dialog mDialog;

	public RepickDialog(Context context) {
		mContext = context;
	}

	public void show(String msg, final RepickDialogListener listener) {
		show(msg, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// A null listener is allowed, and OK then only closes the dialog.
				if (listener != null)
					listener.confirm();
			}
		});
	}

	/**
	 * Shows the message, the content view (if any) and Cancel and OK; onOk decides whether to
	 * close.
	 */
	protected void show(String msg, View content, View.OnClickListener onOk) {
		// 16dp of padding, turned into pixels with the screen density.
		int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView text = new TextView(mContext);
		text.setText(msg);
		text.setGravity(Gravity.CENTER);
		root.addView(text);
		if (content != null)
			root.addView(content);
		LinearLayout buttons = new LinearLayout(mContext);
		Button cancel = new Button(mContext);
		cancel.setText("取消");
		Button ok = new Button(mContext);
		ok.setText("确定");
		// Width 0 with weight 1 on each button splits the row into two equal halves. -2 is
		// wrap_content for the height.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
		root.addView(buttons);
		mDialog = new Dialog(mContext);
		mDialog.setContentView(root);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel never calls a listener.
				mDialog.dismiss();
			}
		});
		// OK does not close the dialog by itself, so onOk must call mDialog.dismiss.
		ok.setOnClickListener(onOk);
		mDialog.show();
	}

	/** A text field with the hint and input type. */
	protected EditText edit(String hint, int inputType) {
		EditText edit = new EditText(mContext);
		edit.setHint(hint);
		edit.setInputType(inputType);
		return edit;
	}
}
