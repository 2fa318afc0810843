/*
 * A TextView that holds a date/time string and opens a DatePopupCtrl when tapped. A non-empty
 * value picked in the popup replaces dateTime, updates the text and notifies the change listener.
 * An empty or null value shows the hint 请选择时间 instead of text.
 */
package com.ixradex.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixradex.component.ExiuEditView.OnEditFinishListener;
import com.ixradex.component.popup.DatePopupCtrl;
import com.ixradex.component.validator.IValiator;

public class OwnerDateTimeCtrl extends TextView implements IExiuControl<String> {
    private String dateTime;
    /**
     * Passed unchanged to DatePopupCtrl.init each time the popup opens.
     */
    private int type;
    private OnChangeTextListener changeListener;

    public OwnerDateTimeCtrl(Context context) {
        super(context);
    }

    public OwnerDateTimeCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the control responds to taps, because it installs the click listener.
     * The two-argument overload passes a null view to the popup.
     */
    public void initView(String dateTime, int type, final View view) {
        this.type = type;
        setSingleLine(true);
        setInputValue(dateTime);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh(view);
            }
        });
    }

    public void initView(String driveDateTime, int ownerdrive) {
        initView(driveDateTime, ownerdrive, null);
    }

    protected void refresh(final View view) {
        // A new popup is built on each tap and seeded with the current dateTime.
        DatePopupCtrl datePopupCtrl = new DatePopupCtrl(getContext());
        datePopupCtrl.init(view, dateTime, type, new DatePopupCtrl.DatePopupListener() {

            @Override
            public void getSelectedValue(String value) {
                // An empty selection is ignored, leaving the old value in place and the listener
                // uncalled.
                if (!TextUtils.isEmpty(value)) {
                    dateTime = value;
                    setText(dateTime);
                    if (changeListener != null) {
                        changeListener.change(OwnerDateTimeCtrl.this);
                    }
                }
            }
        });
    }

    @Override
    public void setEditable(boolean isEditable) {
        setEnabled(isEditable);
    }

    @Override
    public void setValiator(IValiator valiator) {

    }

    @Override
    public String validateCtrlInput() {
        return null;
    }

    @Override
    public String getInputValue() {
        return dateTime;
    }

    @Override
    public void setInputValue(String value) {
        // Stored as given; an empty or null value clears the text and shows the hint.
        dateTime = value;
        if (!TextUtils.isEmpty(dateTime)) {
            setText(dateTime);
        } else {
            setText(null);
            String strHint = "请选择时间";
            setHint(strHint);
        }
    }

    @Override
    public void cleanInput() {
        // Going through setInputValue makes the hint reappear.
        dateTime = null;
        setInputValue(dateTime);
    }

    @Override
    public void setOnEditFinishListener(OnEditFinishListener onFocusFinishListener) {

    }

    public void setOnChangeTextListener(OnChangeTextListener listener) {
        this.changeListener = listener;

    }

    public interface OnChangeTextListener {
        public void change(View view);
    }

}
