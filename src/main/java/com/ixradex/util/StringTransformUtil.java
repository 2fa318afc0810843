/*
 * Text helpers: they split, de-duplicate and join comma-separated categories, strip whitespace,
 * re-format server dates, and attach watchers that keep price and plain-text fields tidy.
 */
package com.ixradex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Text conversions: main business categories (comma-separated), blanks, dates and input fields.
 */
public class StringTransformUtil {

	/** The categories of a comma-separated text, without blanks and empty ones. */
	public static List<String> getMainCategories(String text) {
		List<String> list = new ArrayList<String>();
		if (text != null)
			for (String s : text.split("[,，]"))
				if (s.trim().length() > 0)
					list.add(s.trim());
		return list;
	}

	/** The categories once each, in their order. */
	public static List<String> getMainCategories2(List<String> categories) {
		List<String> list = new ArrayList<String>();
		for (String s : categories)
			if (!list.contains(s))
				list.add(s);
		return list;
	}

	/** The categories joined by commas. */
	public static String mainCategories(String text) {
		StringBuilder sb = new StringBuilder();
		for (String s : getMainCategories(text))
			sb.append(sb.length() > 0 ? "," : "").append(s);
		return sb.toString();
	}

	/** The categories for a list row: at most ten characters, then "...". */
	public static String getSubString(String text) {
		String s = mainCategories(text);
		// Cuts after ten characters, so "wash,repair,paint" gives "wash,repai...".
		return s.length() > 10 ? s.substring(0, 10) + "..." : s;
	}

	/** A server date ("yyyy-MM-dd HH:mm:ss") as the pickers show it; "" for none. */
	public static String getTimeSimple(String time) {
		return DateUtil.formatDate(DateUtil.parseDate(time, DateUtil.PATTERN1), DateUtil.PATTERN);
	}

	/** The text without spaces, tabs and line breaks. */
	public static String replaceBlank(String text) {
		return text == null ? null : text.replaceAll("\\s", "");
	}

	/** Keeps the price input to two decimals. */
	public static void setPricePoint(ExiuDoubleControl control) {
		// The watcher trims the text to two decimals and puts "0" before a leading dot.
		control.addTextChangedListener(new ExiuDoubleWatcher(control));
	}

	/** Drops blanks typed into the fields. */
	public static void setStringChangeListener(EditText... fields) {
		for (final EditText field : fields) {
			field.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String text = s.toString();
					// Replacing the text calls this watcher again. This comparison ends that
					// second pass, which finds no blanks; without it, each replace would fire the
					// watcher again without end.
					if (!text.equals(replaceBlank(text)))
						s.replace(0, s.length(), replaceBlank(text));
				}
			});
		}
	}
}
