/*
 * A text field holds a date as yyyy/MM/dd text and edits it through a picker dialog. Tapping the
 * field parses its current text and opens a fresh dialog with a DatePicker and a title preview.
 * The dialog, title and picker are kept in fields that the shared listeners below use. Each picker
 * change rewrites the preview. The confirm button copies the preview into the field, while cancel
 * and the outside area only close the dialog. The validation and editability hooks are accepted
 * but do nothing.
 */
package com.ixradex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.validator.IValiator;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ExiuSystemDateView extends TextView implements IExiuControl<String> {
    
    public ExiuSystemDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ExiuSystemDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExiuSystemDateView(Context context) {
        super(context);
        init();
    }
    
    private void init() {
        
        setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                Calendar selectedDate = Calendar.getInstance();
                // A null parse result falls back to the current date, so the picker always has a
                // starting day.
                Date d = DateUtil.parseDate(getText().toString(), "yyyy/MM/dd");
                selectedDate.setTime(d == null ? new Date() : d);
                // Every tap replaces the dialog, title and picker fields, so the listeners act on
                // the most recently opened dialog.
                dialog = new Dialog(getContext(), R.style.TRANSDIALOG_Date);
                View view = View.inflate(getContext(), R.layout.component_date_system_view, null);
                title = ((TextView)view.findViewById(R.id.title));
                title.setText(formatTime(selectedDate.getTime()));
                datePicker = (DatePicker)view.findViewById(R.id.time);
                // Calendar.MONTH and DatePicker both count months from zero, so the month passes
                // through without adjustment.
                datePicker.init(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), 
                        selectedDate.get(Calendar.DAY_OF_MONTH), dateChanged);
                view.findViewById(R.id.pop_sure_iv).setOnClickListener(clickListener);
                view.findViewById(R.id.pop_cancel_iv).setOnClickListener(clickListener);
                view.findViewById(R.id.other_layout).setOnClickListener(clickListener);
                dialog.setContentView(view);
                dialog.show();
                
            }
        });
    }
    
    private Dialog dialog;
    private TextView title;
    private DatePicker datePicker;
    
    private OnClickListener clickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pop_sure_iv) {
                // Only the confirm button writes back. The copied text is the preview, which is
                // already in yyyy/MM/dd form.
                setText(title.getText());
                dismiss();
            } else if (v.getId() == R.id.pop_cancel_iv){
                dismiss();
            } else if (v.getId() == R.id.other_layout){
                dismiss();
            }
        }
        
        private void dismiss() {
            if (dialog!=null) {
                dialog.dismiss();
            }
        }
    };
    
    private DatePicker.OnDateChangedListener dateChanged = new DatePicker.OnDateChangedListener() {
        
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            Calendar calendar = Calendar.getInstance();
            // The time of day stays at the current moment; only the date part reaches the preview
            // through formatTime.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            title.setText(formatTime(calendar.getTime()));
            
        }
    };
    
    private String formatTime(Date d) {
        return DateUtil.formatDate(d, "yyyy/MM/dd");
    }

    @Override
    public String getInputValue() {
        return getText().toString();
    }

    @Override
    public void setInputValue(String v) {
        setText(v);
    }

    @Override
    public void cleanInput() {
        setText("");
    }

    @Override
    public void setValiator(IValiator v) {
    }

    @Override
    public String validateCtrlInput() {
        // No validator is kept, so this always reports no error.
        return null;
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
    }

}
