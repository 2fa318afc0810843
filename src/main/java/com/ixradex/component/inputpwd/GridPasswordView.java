/*
 * An EditText whose InputFilter caps the text at six characters, so a length of six is the "full"
 * state. A TextWatcher reports the whole text after every change and also reports a finished entry
 * whenever a change leaves exactly six characters. applyInputType derives the keyboard type from
 * mType and mVisible and is rerun whenever either of them changes.
 */
package com.ixradex.component.inputpwd;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A six-character password field that tells its listener of each change and of a full entry.
 */
public class GridPasswordView extends EditText implements PasswordView {

	public interface OnPasswordChangedListener {
		void onTextChanged(String psw);

		void onInputFinish(String psw);
	}

	private static final int LENGTH = 6;
	private OnPasswordChangedListener mListener;
	private PasswordType mType = PasswordType.NUMBER;
	private boolean mVisible;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this cap the length check in afterTextChanged could be passed over, and the
		// finish event would be skipped for longer input.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		// Runs in the constructor so that the default NUMBER type, hidden, is in force before any
		// input.
		applyInputType();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With no listener, changes pass silently, and a listener set later gets no replay
				// of the current text.
				if (mListener != null) {
					mListener.onTextChanged(s.toString());
					// This fires on every change that ends at six characters, typed or set through
					// setPassword. Deleting from six to five reports only the change.
					if (s.length() == LENGTH) {
						mListener.onInputFinish(s.toString());
					}
				}
			}
		});
	}

	private void applyInputType() {
		// This variation is used only by the default branch and by a visible TEXTWEB field.
		int variation = mVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
		switch (mType) {
		case NUMBER:
			// For a visible NUMBER field the password variation is dropped, leaving a plain number
			// keyboard.
			setInputType(InputType.TYPE_CLASS_NUMBER | (mVisible ? 0 : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
			break;
		case TEXTVISIBLE:
			// TEXTVISIBLE ignores mVisible and always shows its text.
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		case TEXTWEB:
			setInputType(InputType.TYPE_CLASS_TEXT | (mVisible ? variation : InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD));
			break;
		default:
			setInputType(InputType.TYPE_CLASS_TEXT | variation);
		}
	}

	@Override
	public void setPassword(String pwd) {
		setText(pwd);
	}

	@Override
	public void clearPassword() {
		// Goes through the TextWatcher like any edit, so the listener hears onTextChanged with "".
		setText("");
	}

	@Override
	public void setPasswordVisibility(boolean visible) {
		mVisible = visible;
		applyInputType();
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!mVisible);
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		mListener = listener;
	}

	@Override
	public String getPassWord() {
		return getText().toString();
	}

	@Override
	public void setPasswordType(PasswordType type) {
		mType = type;
		applyInputType();
	}
}
