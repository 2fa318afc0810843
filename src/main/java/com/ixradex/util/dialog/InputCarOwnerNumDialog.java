/*
 * Asks for a whole number in a numeric field and passes it to the listener.
 */
package com.ixradex.util.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Asks how many passengers rode along.
 */
public class InputCarOwnerNumDialog extends RepickDialog {

	public interface onConfirmListener {
		void onConfirm(int num);
	}

	public InputCarOwnerNumDialog(Context context) {
		super(context);
	}

	public void show(final onConfirmListener listener) {
		final EditText num = edit("乘客人数", InputType.TYPE_CLASS_NUMBER);
		show("请输入乘客人数", num, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Empty text, or a number too big for an int, throws here. The field then
					// shows an error and the dialog stays open. Zero is accepted.
					int n = Integer.parseInt(num.getText().toString().trim());
					mDialog.dismiss();
					listener.onConfirm(n);
				} catch (NumberFormatException e) {
					num.setError("请输入乘客人数");
				}
			}
		});
	}
}
