/*
 * Shows a title with an amount above a numeric password field, and passes what was typed to the
 * listener.
 */
package com.ixradex.util.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Shows an amount under its title and asks for the payment password.
 */
public class InputPayPwdDialog extends RepickDialog {

	public interface onInputFinishListener {
		void onInputFinish(String psw);
	}

	public InputPayPwdDialog(Context context) {
		super(context);
	}

	public void show(String title, double amount, final onInputFinishListener listener) {
		final EditText pwd = edit("支付密码", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The amount gets two decimals, so the title "Pay" with 12.5 shows "Pay：￥12.50".
		show(title + "：￥" + String.format("%.2f", amount), pwd, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String psw = pwd.getText().toString();
				// The text is not trimmed. Only an empty field keeps the dialog open.
				if (psw.length() > 0) {
					mDialog.dismiss();
					listener.onInputFinish(psw);
				}
			}
		});
	}
}
