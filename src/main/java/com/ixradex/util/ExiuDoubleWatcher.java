/*
 * Trims a price field after every edit so that at most two digits follow the decimal point.
 */
package com.ixradex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps money input to at most two decimals, as ExiuIntegerWatcher keeps whole numbers.
 */
public class ExiuDoubleWatcher implements TextWatcher {
	private EditText editText;

	public ExiuDoubleWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String value = s.toString();
		int dot = value.indexOf('.');
		// Cuts everything past two decimals, so "3.456" becomes "3.45". The edit calls this
		// watcher again, and that second pass finds nothing to trim.
		if (dot >= 0 && value.length() - dot > 3) {
			s.delete(dot + 3, value.length());
		} else if (dot == 0) {
			// A leading dot gets a zero before it, so ".5" becomes "0.5".
			s.insert(0, "0");
		}
	}
}
