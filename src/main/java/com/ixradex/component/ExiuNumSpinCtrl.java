/*
 * Provides a numeric stepper: a text field between a minus and a plus image, holding either an
 * integer or a double between mMin and mMax. initView must run before the user touches the
 * control, since it wires the two click handlers and the TextWatcher; the constructor only
 * inflates and finds the views. The buttons read the field, step it by one and write it back.
 * Every text change then passes through afterTextChanged, which clamps input above the maximum,
 * updates num and tells numListener, or tells shopNumListener when the field is emptied. The parse
 * helpers turn blank or malformed text into zero instead of failing.
 */
package com.ixradex.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixradex.component.utils.ToastUtil;
import com.ixradex.component.validator.IValiator;

public class ExiuNumSpinCtrl extends LinearLayout implements IExiuControl<Number> {

    private ImageView addButton;
    private EditText numEditText;// 输出文本
    private ImageView reductionbutton;
    /**
     * Last value read from or written to the field, refreshed by the button handlers, the
     * TextWatcher and setInputValue; it starts at 1.
     */
    private Number num = 1;
    /**
     * Chooses between Double and Integer parsing and stepping, and whether the keyboard offers a
     * decimal point.
     */
    private boolean mIsDouble = false;
    private View mParentView;
    private changeNumListener numListener;
    private changeShopNumListener shopNumListener;
    /**
     * Lower bound used by the minus button and by afterTextChanged's reset of a typed "0"; the
     * plus button and typed values are checked against mMax.
     */
    private int mMin = 1;
    private int mMax = 9999;
    private IValiator validator;

    /**
     * 带两个参数的构造方法
     */
    public ExiuNumSpinCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout straight to the control, so the returned
        // view is the control itself and the findViewById calls search its new children.
        mParentView = LayoutInflater.from(getContext()).inflate(R.layout.component_exiunumspinctr, this);
        numEditText = (EditText) mParentView.findViewById(R.id.et_editText1);
        addButton = (ImageView) mParentView.findViewById(R.id.addbutton);
        reductionbutton = (ImageView) mParentView.findViewById(R.id.reductionbutton1);
    }

    /**
     * Sets the upper bound before delegating so that the handlers created by the two-argument
     * initView compare against the new mMax.
     */
    public void initView(Number defaultNum, boolean isDouble, int max) {
        mMax = max;
        initView(defaultNum, isDouble);
    }

    @SuppressWarnings({"deprecation"})
    public void initView(Number number, boolean isDouble) {
        mIsDouble = isDouble;
        num = number;
        // The text is set before the watcher is added below, so the starting value does not reach
        // numListener. A Double prints with a fraction, for example 1.0 as "1.0".
        numEditText.setText(num + "");
        addButton.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("unused")
            public void onClick(View v) {
                // 取得当前对象的数值
                if (mIsDouble) {
                    // Double mode: "3.5" becomes "4.5"; negative text is left alone, and "9999"
                    // with mMax 9999 would give 10000, so only the toast appears.
                    num = parseDouble(numEditText.getText().toString());
                    if (num.doubleValue() >= 0) {
                        Double inputcalue = num.doubleValue();
                        inputcalue++;
                        if (inputcalue > mMax) {
                            ToastUtil.showShort(getContext(), "亲，最大数不能超过" + mMax);
                        } else {
                            numEditText.setText(inputcalue + "");
                        }
                    }
                } else {
                    // Integer mode: blank text or text that is not a whole number reads as 0, so
                    // plus turns it into "1".
                    num = parseInteger(numEditText.getText().toString());
                    if (num.intValue() >= 0) {
                        Integer inputcalue = num.intValue();
                        inputcalue++;
                        if (inputcalue > mMax) {
                            ToastUtil.showShort(getContext(), "亲，最大数不能超过" + mMax);
                        } else {
                            numEditText.setText(inputcalue + "");
                        }
                    }
                }

            }
        });
        reductionbutton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 取得当前对象的数值
                if (mIsDouble) {
                    // The value must exceed mMin and still be at least mMin after subtracting one;
                    // with mMin 1 in double mode, "1.5" would drop to 0.5, so the field stays
                    // "1.5".
                    num = parseDouble(numEditText.getText().toString());
                    if (num.doubleValue() > mMin) {
                        Double inputvalue = num.doubleValue();
                        inputvalue--;
                        if (inputvalue >= mMin) {
                            numEditText.setText(inputvalue + "");
                        }
                    }
                } else {
                    num = parseInteger(numEditText.getText().toString());
                    if (num.intValue() > mMin) {
                        Integer inputvalue = num.intValue();
                        inputvalue--;
                        if (inputvalue >= mMin) {
                            numEditText.setText(inputvalue + "");
                        }
                    }
                }

            }
        });
        numEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flags allow digits and a sign, plus a decimal point in double mode, and they
                // are set again on every change.
                numEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | (mIsDouble ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Setting text here re-enters this method with the new text: typing 10000 with mMax
            // 9999 replaces it with "9999", and the nested call then stores 9999 in num and
            // reports it. The maximum check uses parseDouble in both modes.
            public void afterTextChanged(Editable s) {
                if (s.toString() != null && !"".equals(s.toString())) {
                    if (parseDouble(s.toString()) > mMax) {
                        numEditText.setText(mMax + "");
                        ToastUtil.showShort(getContext(), "亲，最大数不能超过" + mMax);
                    } else if (parseDouble(s.toString()) < mMin && s.toString().equals("0")) {
                        numEditText.setText(mMin + "");
                        numEditText.setFocusable(true);
                        numEditText.requestFocus();
                    } else {
                        if (mIsDouble) {
                            num = parseDouble(s.toString());
                        } else {
                            num = parseInteger(s.toString());
                        }
                        if (numListener != null) {// 接口传递参数
                            numListener.getNum(num);
                        }
                        // Moves the cursor to the end so further typing appends after the value
                        // just entered or set.
                        Selection.setSelection(numEditText.getText(), numEditText.getText().length());
                    }
                } else if (s.toString() == null || "".equals(s.toString())) {//防止输入点之后的数据为空
                    if (shopNumListener != null) {// 接口传递参数
                        shopNumListener.getShopNum(1);
                    }
                }
            }
        });
    }

    /**
     * Trims the text and returns 0.0 for null, blank or unparseable input, printing the stack
     * trace in the last case.
     */
    public Double parseDouble(String string) {
        Double retValue = 0.0;
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())) {
            return retValue;
        }
        try {
            retValue = Double.parseDouble(string.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * Same rules as parseDouble but for whole numbers, so text such as "2.5" yields 0.
     */
    public Integer parseInteger(String string) {
        Integer retValue = 0;
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())) {
            return retValue;
        }
        try {
            retValue = Integer.parseInt(string.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * Stops the field from taking focus, so it cannot be typed into, while the plus and minus
     * buttons stay active.
     */
    public void setUnEditable() {
        numEditText.setFocusable(false);
        numEditText.setFocusableInTouchMode(false);
    }

    @Override
    public Number getInputValue() {
        String input = numEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        // Blank input gives null. Unparseable text, such as "-" or "2.5" in integer mode, reads as 0.
        return mIsDouble ? (Number) parseDouble(numEditText.getText().toString()) : parseInteger(numEditText.getText().toString());
    }

    public void setmMin(int mMin) {
        this.mMin = mMin;
    }

    @Override
    public void setInputValue(Number v) {
        num = v;
        numEditText.setText(num + "");
    }

    @Override
    public void cleanInput() {
    }

    @Override
    public void setEditable(boolean editable) {
        addButton.setEnabled(editable);
        reductionbutton.setEnabled(editable);
        numEditText.setEnabled(editable);
        numEditText.setBackgroundResource(editable ? R.drawable.component_middle_num_input : R.color.white);
        reductionbutton.setVisibility(editable ? View.VISIBLE : View.GONE);
        addButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    public EditText getNumEditText() {
        return numEditText;
    }

    public void setNumListener(changeNumListener numListener) {
        this.numListener = numListener;
    }

    public void setShopNumListener(changeShopNumListener shopNumListener) {
        this.shopNumListener = shopNumListener;
    }

    @Override
    public void setValiator(IValiator v) {
        this.validator = v;
    }

    @Override
    public String validateCtrlInput() {
        // Returns the validator's message, or null when no validator is set.
        return validator != null ? validator.validateInput() : null;
    }

    public interface changeNumListener {
        public void getNum(Number number);
    }

    public interface changeShopNumListener {
        public void getShopNum(Number shopNumber);
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
        //do nothing here
    }
}
