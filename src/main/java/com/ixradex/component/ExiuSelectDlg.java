/*
 * Builds its whole content in initView and then shows itself. The content is a vertical
 * LinearLayout with a coloured title row and one white row per phone number. Tapping a number
 * dismisses the dialog and starts a dial intent, which fills in the dialer without placing the
 * call.
 */
package com.ixradex.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog listing a store's phone numbers; tapping one opens the dialer with it.
 */
public class ExiuSelectDlg extends Dialog {

	public ExiuSelectDlg(Context context) {
		super(context);
	}

	/** Shows the numbers under a title in the given colour. */
	public void initView(List<String> phones, int color) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// In the title row the given colour is the background and white is the text colour.
		layout.addView(row("拨打电话", color, 0xFFFFFFFF));
		for (final String phone : phones) {
			TextView tv = row(phone, 0xFFFFFFFF, 0xFF333333);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					// The flag is needed when the dialog's context is not an Activity, because
					// such a context cannot start an activity without a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				}
			});
			layout.addView(tv);
		}
		// Window features must be requested before setContentView, so initView can run only once
		// per dialog.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(layout);
		show();
	}

	private TextView row(String text, int background, int textColor) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		// Padding is given in raw pixels, not dp.
		tv.setPadding(40, 30, 40, 30);
		tv.setTextSize(16);
		tv.setBackgroundColor(background);
		tv.setTextColor(textColor);
		return tv;
	}
}
