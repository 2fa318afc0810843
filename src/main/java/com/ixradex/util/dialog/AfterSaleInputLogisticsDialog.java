/*
 * Builds a two-field dialog on RepickDialog's frame. Through the listener it reports either which
 * field is empty or both trimmed values.
 */
package com.ixradex.util.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for the logistics company and the waybill number of a returned item.
 */
public class AfterSaleInputLogisticsDialog extends RepickDialog {

	/**
	 * onInfoEmpty refers to the company field and onNoEmpty to the waybill field. Both leave the
	 * dialog open.
	 */
	public interface InputLogisticsListener {
		void onNoEmpty();

		void onInfoEmpty();

		void confirm(String info, String no);
	}

	public AfterSaleInputLogisticsDialog(Context context) {
		super(context);
	}

	public void show(final InputLogisticsListener listener) {
		LinearLayout fields = new LinearLayout(mContext);
		fields.setOrientation(LinearLayout.VERTICAL);
		final EditText info = edit("物流公司", InputType.TYPE_CLASS_TEXT);
		final EditText no = edit("物流单号", InputType.TYPE_CLASS_TEXT);
		fields.addView(info);
		fields.addView(no);
		show("填写物流信息", fields, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String infoText = info.getText().toString().trim();
				String noText = no.getText().toString().trim();
				// The company is checked first, so when both fields are blank only onInfoEmpty is
				// called. Text of only whitespace counts as blank.
				if (infoText.length() == 0) {
					listener.onInfoEmpty();
				} else if (noText.length() == 0) {
					listener.onNoEmpty();
				} else {
					// Only a complete entry closes the dialog, and it closes before confirm is
					// called.
					mDialog.dismiss();
					listener.confirm(infoText, noText);
				}
			}
		});
	}
}
