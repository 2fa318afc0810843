/*
 * Shows a start and an end time in two EditText fields, and each field opens a 24-hour
 * TimePickerDialog when tapped. The hour and minute fields hold each dialog's initial selection.
 * setInputValue parses a value such as 08:00:00#21:00:00 into them and shows 08:00 and 21:00, and
 * each dialog callback updates them together with the text. getInputValue rebuilds the value from
 * the text, so it returns HH:mm#HH:mm without seconds. Validation goes to an optional validator.
 */
package com.ixradex.component;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.validator.IValiator;

import java.util.Date;

/**
 * Start/end time picker control. Input value: 08:00:00#21:00:00, output value: 08:00#21:00
 */
public class ExiuTimePickerCtrl extends RelativeLayout implements IExiuControl<String>, OnClickListener {

	private EditText start;
	private EditText end;
	private int mStartHour;
	private int mStartMinute;
	private int mEndHour;
	private int mEndMinute;
	private IValiator validator;

	public ExiuTimePickerCtrl(Context context) {
		super(context);
		initView();
	}

	public ExiuTimePickerCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		View view = inflate(getContext(), R.layout.component_exiutimepicker_layout, null);
		addView(view);

		start = (EditText) view.findViewById(R.id.starttime);
		end = (EditText) view.findViewById(R.id.endtime);
		// These defaults only set where the dialogs first open (start at 08:00, end at 18:00); the
		// text fields stay as the layout leaves them.
		mStartHour = 8;
		mStartMinute = 0;
		mEndHour = 18;
		mEndMinute = 0;

		start.setOnClickListener(this);
		end.setOnClickListener(this);
	}

	@Override
	public void setInputValue(String v) {
		// The value needs a '#' between its start and end parts; without one, strings[1] throws
		// ArrayIndexOutOfBoundsException.
		String[] strings = v.split("#");
		Date dateStart = DateUtil.parseDate(strings[0], "HH:mm:ss");
		this.mStartHour = DateUtil.getHour(dateStart, true);
		this.mStartMinute = DateUtil.getMinute(dateStart);

		Date dateEnd = DateUtil.parseDate(strings[1], "HH:mm:ss");
		this.mEndHour = DateUtil.getHour(dateEnd, true);
		this.mEndMinute = DateUtil.getMinute(dateEnd);

		// Cuts each part at its last colon to drop the seconds, so 08:00:00 becomes 08:00.
		this.start.setText(strings[0].substring(0, (strings[0].lastIndexOf(":"))));
		this.end.setText(strings[1].substring(0, (strings[1].lastIndexOf(":"))));
	}

	@Override
	public String getInputValue() {
		String result = "";
		// Joins the trimmed texts with '#', e.g. 08:00 and 21:00 give 08:00#21:00; two empty
		// fields give just "#".
		result += start.getText().toString().trim();
		result += "#";
		result += end.getText().toString().trim();
		return result;
	}

	@Override
	public void cleanInput() {
		
	}

	@Override
	public void setEditable(boolean editable) {
		end.setEnabled(editable);
		start.setEnabled(editable);
	}

	@Override
	public void onClick(View v) {
		// Each dialog opens at the last stored hour and minute, and the final true selects 24-hour
		// mode.
		if (v.getId() == R.id.starttime) {
			new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					mStartHour = hourOfDay;
					mStartMinute = minute;
					start.setText(time2string(hourOfDay, minute));
				}
			}, mStartHour, mStartMinute, true).show();
		} else if (v.getId() == R.id.endtime) {
			new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					mEndHour = hourOfDay;
					mEndMinute = minute;
					end.setText(time2string(hourOfDay, minute));
				}
			}, mEndHour, mEndMinute, true).show();
		}
	}
	
	/**
	 * Zero-pads both parts, so hour 8 and minute 5 give 08:05, the same HH:mm form that
	 * setInputValue shows.
	 */
	protected CharSequence time2string(int hourOfDay,int minute)
	{
		String string = "";
        string += String.format("%02d", hourOfDay);
        string += ":";
        string += String.format("%02d", minute);
        return string;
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
