package com.ixradex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixradex.component.utils.ToastUtil;

/**
 * Strips leading zeros from integer input and caps it at max, which defaults to 9999.
 */
public class ExiuIntegerWatcher implements TextWatcher {
	private EditText editText;
	private int max = 9999;	 //默认设置成9999,可根据自己需求改

	public ExiuIntegerWatcher(EditText editText) {
		this.editText = editText;
	}

	public ExiuIntegerWatcher(EditText editText, int max) {
		this.editText = editText;
		this.max = max;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Single characters are left alone, so a lone "0" stays. Text that is not a whole number,
		// such as "12." on the way to "12.5" in a decimal price field, is left as typed.
		if (s != null && s.length() > 1 && s.toString().matches("-?\\d+")) {
			String _value = s.toString();
			if (_value.startsWith("0")) {//去掉开头的0
				// setText re-enters onTextChanged with the stripped value, which then gets the max
				// check. For example, "0123" becomes "123".
				editText.setText(parseCapped(_value) + "");
			} else {
				int value = parseCapped(_value);
				if (value > max) {
					ToastUtil.showShort(editText.getContext(), "请输入正确的数字");
					// The re-entered call sees max, which is not greater than max, so it stops
					// there.
					editText.setText(max + "");
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private static int parseCapped(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

}
