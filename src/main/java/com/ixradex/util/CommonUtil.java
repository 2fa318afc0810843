/*
 * Static helpers for the keyboard, dialling and amounts; every keyboard call goes through imm,
 * which gets the InputMethodManager from the given context.
 */
package com.ixradex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

/**
 * The soft keyboard, dialling and money amounts.
 */
public class CommonUtil {

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Shows the keyboard for the view, or hides it from the view's window.
	 */
	public static void KeyBoard(View view, boolean show) {
		if (show) {
			// The view takes focus first, since the input method shows the keyboard only for the
			// focused view.
			view.requestFocus();
			imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding uses the window token, so it works whichever view in that window has focus.
			imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Hides the keyboard from the activity's focused view. */
	public static void hideImm(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null)
			imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Hides the keyboard from the view's window. */
	public static void hideImm(Context context, View view) {
		if (view != null)
			imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showImm(Activity activity) {
		// This is a toggle: if the keyboard is already showing, it hides it.
		imm(activity).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public static void showImm(Context context, View view) {
		view.requestFocus();
		imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void toggleImm(Context context) {
		imm(context).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** Opens the dialler with the number. */
	public static void dial(Context context, String phone) {
		// ACTION_DIAL only fills in the number, so no call permission is needed; the new-task flag
		// lets a context that is not an activity start it.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** A money amount rounded to cents. */
	public static double doubleNum(double value) {
		// Rounds the double's exact binary value half up to two decimals, so 0.125 gives 0.13.
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** A money amount with two decimals, e.g. "12.50". */
	public static String doubleTwoSmall(double value) {
		// Also rounds half up, so 3.14159 gives "3.14" and 0.125 gives "0.13".
		return String.format("%.2f", value);
	}
}
