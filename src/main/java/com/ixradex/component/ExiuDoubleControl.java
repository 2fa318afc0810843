/*
 * Numeric text field for signed decimal numbers that reads and writes its text as a Double. Input
 * is capped at 19 characters. The isFormat flag of the numberFormat styleable switches
 * setInputValue to two-decimal display. An optional DoubleValidator supplies the validation
 * message.
 */
package com.ixradex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixradex.component.validator.DoubleValidator;
import com.ixradex.component.validator.IValiator;

import java.text.DecimalFormat;

/**
 * 仅仅能输入 浮点型数字
 * 
 */
public class ExiuDoubleControl extends EditText implements IExiuControl<Double> {
    private boolean isFormat;

    public ExiuDoubleControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        InputFilter[] filters = { new InputFilter.LengthFilter(19) };
        setFilters(filters);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.numberFormat);
        isFormat = ta.getBoolean(R.styleable.numberFormat_isFormat, false);
        ta.recycle();
    }

    @Override
    public Double getInputValue() {
        String str = getText().toString();
        if (str == null || str.equals("")) {
            // Empty text reads as 0.0, so callers saving into a model get a number rather than
            // null.
            return Double.valueOf(Double.valueOf("0"));
        } else {
            // Partial input such as a lone "-" or "." makes Double.valueOf throw
            // NumberFormatException.
            return Double.valueOf(Double.valueOf(str));
        }
    }

    @Override
    public void setInputValue(Double value) {
        // A null value leaves the current text unchanged.
        if (value != null) {
            if (isFormat) {
                if (value != 0) {
                    // The pattern keeps at least one integer digit and exactly two decimals, so
                    // 3.14159 shows as 3.14 and 5 shows as 5.00.
                    DecimalFormat df = new DecimalFormat("########0.00");
                    setText(df.format(value));
                } else {
                    setText("0.00");
                }
            } else {
                // Plain Double text: 5.0 shows as "5.0", and 10000000 shows in exponent form as
                // "1.0E7".
                setText(String.valueOf(value));
            }
        }
    }

    @Override
    public void cleanInput() {
        // Resets to "0" rather than to empty text, so getInputValue afterwards returns 0.0.
        setText("0");
    }

    @Override
    public void setEditable(boolean editable) {
        this.setEnabled(editable);
    }

    private IValiator validator;

    @Override
    public void setValiator(IValiator v) {
        // Passing any validator other than a DoubleValidator or null throws ClassCastException
        // here.
        validator = (DoubleValidator) v;
    }

    @Override
    public String validateCtrlInput() {
        if (validator != null) {
            return validator.validateInput();
        }
        return null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }

}
