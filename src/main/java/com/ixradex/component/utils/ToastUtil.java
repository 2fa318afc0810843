/*
 * Shows a toast with the given text and duration, falling back to the application context when the
 * caller passes no context; showShort and showLong fix the duration to Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.ixradex.component.utils;

import android.content.Context;
import android.widget.Toast;

import com.ixradex.ExiuApplication;

public class ToastUtil {

	/**
	 * Without a context (no current activity) the application context shows the toast.
	 */
	public static void show(Context context, String text, int duration) {
		if (context == null)
			context = ExiuApplication.getContext();
		// When the application context is also null, the toast is skipped without an error.
		if (context != null)
			Toast.makeText(context, text, duration).show();
	}

	public static void showShort(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}
}
