/*
 * Shows a multi-line reason field on RepickDialog's frame. It passes the trimmed text to the
 * listener, or reports that the field is empty.
 */
package com.ixradex.util.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the reason an after-sale request is refused.
 */
public class AfterSaleInputRefuseReasonDialog extends RepickDialog {

	public interface InputRefuseReasonDialogListener {
		void onInputEmpty();

		void confirm(String content);
	}

	public AfterSaleInputRefuseReasonDialog(Context context) {
		super(context);
	}

	public void show(final InputRefuseReasonDialogListener listener) {
		final EditText reason = edit("拒绝原因", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		show("拒绝售后", reason, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = reason.getText().toString().trim();
				// Text of only spaces or line breaks trims to nothing and counts as empty, and the
				// dialog then stays open.
				if (content.length() == 0) {
					listener.onInputEmpty();
				} else {
					mDialog.dismiss();
					listener.confirm(content);
				}
			}
		});
	}
}
