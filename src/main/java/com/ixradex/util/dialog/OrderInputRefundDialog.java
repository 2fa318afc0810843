/*
 * Asks for a decimal amount and passes it, or null, to the listener.
 */
package com.ixradex.util.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Confirms a refund and asks for its amount; the amount is null when no number was entered.
 */
public class OrderInputRefundDialog extends RepickDialog {

	public interface InputRefundListener {
		void confirm(Double amount);
	}

	public OrderInputRefundDialog(Context context) {
		super(context);
	}

	public void show(String msg, final InputRefundListener listener) {
		final EditText amount = edit("退款金额", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		show(msg, amount, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Double value;
				try {
					value = Double.valueOf(amount.getText().toString().trim());
				} catch (NumberFormatException e) {
					// Empty text or a lone "." cannot be parsed and gives null, while "12.5" gives
					// 12.5.
					value = null;
				}
				// Unlike the other input dialogs, OK closes this one even when nothing valid was
				// entered.
				mDialog.dismiss();
				listener.confirm(value);
			}
		});
	}
}
