/*
 * Extends the shared dialog helper with two builders that create a dialog, show it at once and
 * return it, so the caller can dismiss it later.
 */
package com.ixradex.component.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The dialogs of com.ixradex.util.DialogUtil plus a confirm dialog and a dialog around a view.
 */
public class DialogUtil extends com.ixradex.util.DialogUtil {

	/**
	 * Asks to confirm the message; the listener runs on OK.
	 */
	public static Dialog showDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
		// The cancel button has no listener, so it only closes the dialog.
		return new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", onOk)
				.setNegativeButton("取消", null).show();
	}

	public static Dialog showCustomDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}
}
