/*
 * Wraps a plain TextView as an IExiuControl over String: the value is the shown text, clearing
 * sets empty text, and editability maps to the enabled state. No validator is kept, so
 * validateCtrlInput always returns null, and edit-finish listeners are ignored.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixradex.component.validator.IValiator;

public class ExiuTextCtrl extends TextView implements IExiuControl<String> {

	public ExiuTextCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ExiuTextCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ExiuTextCtrl(Context context) {
		super(context);
	}
	@Override
	public String getInputValue() {
		// An empty view gives an empty string, never null.
		return getText().toString();
	}

	@Override
	public void setInputValue(String v) {
		this.setText(v);
	}

	@Override
	public void cleanInput() {
		this.setText("");
	}
	@Override
	public void setEditable(boolean editable) {
		this.setEnabled(editable);
	}
	@Override
	public void setValiator(IValiator v) {
		
	}
	@Override
	public String validateCtrlInput() {
		return null;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		
	}
}
