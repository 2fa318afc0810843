/*
 * Edits a java.sql.Timestamp as text in an EditText. setInputValue writes it as yyyy-MM-dd
 * HH:mm:ss, and getInputValue parses the text back with Timestamp.valueOf, which accepts that
 * form. Validation goes to an optional validator, and edit-finish listeners are ignored.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixradex.component.validator.IValiator;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class ExiuTimestampCtrl extends EditText implements IExiuControl<Timestamp> {

	private IValiator validator;
	
	public ExiuTimestampCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ExiuTimestampCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ExiuTimestampCtrl(Context context) {
		super(context);
	}
	@Override
	public Timestamp getInputValue() {
		// Timestamp.valueOf needs "yyyy-[m]m-[d]d hh:mm:ss[.f...]". Any other non-empty text throws
		// IllegalArgumentException; the empty text left by cleanInput gives null.
		String text = getText().toString();
		if (text.length() == 0) {
			return null;
		}
		return Timestamp.valueOf(text);
	}

	@Override
	public void setInputValue(Timestamp v) {
		// This pattern is one that Timestamp.valueOf reads back, so a value set here returns from
		// getInputValue with its milliseconds dropped.
		this.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(v));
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
		validator = v;	
	}
	@Override
	public String validateCtrlInput() {
		return validator != null ? validator.validateInput() : null;
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		
	}
}
