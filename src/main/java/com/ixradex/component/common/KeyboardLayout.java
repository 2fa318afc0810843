/*
 * Infers the soft keyboard from changes in its own height: a shrink is reported as
 * KEYBOARD_STATE_SHOW and a growth as KEYBOARD_STATE_HIDE. Any other height change, such as
 * rotation, is reported the same way.
 */
package com.ixradex.component.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that tells its listener when the soft keyboard shows (it gets shorter) or hides
 * (it grows back).
 */
public class KeyboardLayout extends FrameLayout {
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	public interface onKeyboardChangeListener {
		void onKeyBoardStateChange(int state);
	}

	private onKeyboardChangeListener mListener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateListener(onKeyboardChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// On the first layout oldh is 0; that case is skipped so the initial size is not taken for
		// a keyboard change. Width-only changes are ignored as well.
		if (mListener != null && oldh > 0 && h != oldh) {
			mListener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}
}
