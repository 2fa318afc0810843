/*
 * An EditText for signed whole numbers that limits input to 10 characters and returns null from
 * getInputValue when the text does not parse; validation is handed to an optional validator.
 */
package com.ixradex.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixradex.component.validator.IValiator;

public class ExiuIntegerControl extends EditText implements IExiuControl<Integer> {
	private IValiator validator;

	public ExiuIntegerControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		// The sign counts toward the 10 characters; a value beyond int range, such as 9999999999,
		// fails to parse and yields null.
		this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
	}

	@Override
	public void setValiator(IValiator v) {
		validator = v;
	}

	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;
	}

	@Override
	public Integer getInputValue() {
		Integer i = null;
		try{
			i = Integer.valueOf(this.getText().toString());
		}catch(Exception ex){
			//do nothing
		}
		return i;
	}

	@Override
	public void setInputValue(Integer v) {
		// A null value leaves the current text in place.
		if(v!=null)
		this.setText(String.valueOf(v));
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
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		
	}


}
