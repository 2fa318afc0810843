/*
 * Wraps a RadioButton as a Boolean form control: the value is the checked state, clearing unchecks
 * it, editability maps to enabled, and validation goes to an optional validator.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ixradex.component.ExiuEditView;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.validator.IValiator;

public class ExiuRadioButtonControl extends RadioButton implements IExiuControl<Boolean> {
	
	private IValiator validator;

	public ExiuRadioButtonControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExiuRadioButtonControl(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Boolean getInputValue() {
		return this.isChecked() ? true : false;
	}

	@Override
	public void setInputValue(Boolean value) {
		// A null value leaves the checked state as it is.
		if(value != null){
			this.setChecked(value);
		}
	}

	@Override
	public void cleanInput() {
		this.setChecked(false);
	}

	@Override
	public void setEditable(boolean editable) {
		this.setEnabled(editable);
	}
	
	/**
	 * Edit-finish listeners are ignored.
	 */
	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

	}

	@Override
	public void setValiator(IValiator val) {
		this.validator = val;
	}
	
	@Override
	public String validateCtrlInput() {
		// Without a validator there is no error to report, which is signalled by returning null.
		if(this.validator != null) {
			return this.validator.validateInput();
		} else {
			return null;
		}
	}
}
