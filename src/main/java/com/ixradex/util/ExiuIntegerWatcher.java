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
		// Single characters are left alone, so a lone "0" stays.
		if (s != null && s.length() > 1) {
			String _value = s.toString();
			if (_value.startsWith("0")) {//去掉开头的0
				// setText re-enters onTextChanged with the stripped value, which then gets the max
				// check. For example, "0123" becomes "123".
				editText.setText(Integer.parseInt(_value) + "");
			} else {
				int value = Integer.parseInt(_value);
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

}
