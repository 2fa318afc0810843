/*
 * Rewrites text as it is set: each of the five symbol characters becomes the sign at the same
 * index in SIGNS. Every setText overload, and text set from XML, passes through here.
 */
package com.ixradex.component.creditview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a credit text whose symbols stand for grades: @ crown, # diamond, $ sun, % moon, & star.
 */
public class ExiuCreditTextView extends TextView {

	private static final String SYMBOLS = "@#$%&";
	/**
	 * Must keep the same length and order as SYMBOLS, because index k in one maps to index k in
	 * the other.
	 */
	private static final String SIGNS = "♛◆☀☾★";

	public ExiuCreditTextView(Context context) {
		super(context);
	}

	public ExiuCreditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text != null) {
			// Copying into a StringBuilder drops any spans, so styled text arrives plain. For
			// example, "3@2#" shows as "3♛2◆".
			StringBuilder sb = new StringBuilder(text);
			for (int i = 0; i < sb.length(); i++) {
				int k = SYMBOLS.indexOf(sb.charAt(i));
				if (k >= 0) {
					sb.setCharAt(i, SIGNS.charAt(k));
				}
			}
			text = sb;
		}
		super.setText(text, type);
	}
}
