/*
 * Picks a start and an end time on four WheelView columns inflated from a layout, and returns them
 * as one range string once the end is checked to come later. onFinishInflate fills the hour and
 * minute wheels from DateUtil and sets defaults; the wheel fields stay null until it runs. Only
 * the constructor taking an AttributeSet exists, which is the one layout inflation calls.
 */
package com.ixradex.component.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixradex.R;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ToastUtil;

public class TimePicker extends LinearLayout {
	
	private WheelView mStartHour;
	private WheelView mStartMin;
	private WheelView mEndHour;
	private WheelView mEndMin;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.component_date_popup_time_picker, this);
		mStartHour = (WheelView) findViewById(R.id.start_hour);
		mStartMin = (WheelView) findViewById(R.id.start_min);
		mEndHour = (WheelView) findViewById(R.id.end_hour);
		mEndMin = (WheelView) findViewById(R.id.end_min);
		mStartHour.setData(DateUtil.getHourData());
		mStartMin.setData(DateUtil.getMinData());
		mEndHour.setData(DateUtil.getHourData());
		mEndMin.setData(DateUtil.getMinData());
		mStartHour.setDefault(DateUtil.getStartHour());
		// Minute defaults are divided by ten to form the index, so 30 selects index 3.
		mStartMin.setDefault(DateUtil.getStartMin() / 10);
		mEndHour.setDefault(DateUtil.getEndHour());
		mEndMin.setDefault(DateUtil.getEndMin() / 10);
	}

	/**
	 * Takes four entries, start hour, start minute, end hour and end minute, each used directly as
	 * a wheel index.
	 */
	public void initValue(String[] valueParam) {
		mStartHour.setDefault(Integer.parseInt(valueParam[0]));
		mStartMin.setDefault(Integer.parseInt(valueParam[1]));
		mEndHour.setDefault(Integer.parseInt(valueParam[2]));
		mEndMin.setDefault(Integer.parseInt(valueParam[3]));
	}
	
	public String getWheelStartHour() {
		String str = mStartHour.getSelectedText();
		int i = Integer.parseInt(str);
		return String.format("%02d", i);
	}
	
	public String getWheelStartMin() {
		String str = mStartMin.getSelectedText();
		int i = Integer.parseInt(str);
		return String.format("%02d", i);
	}
	
	public String getWheelEndHour() {
		String str = mEndHour.getSelectedText();
		int i = Integer.parseInt(str);
		return String.format("%02d", i);
	}
	
	public String getWheelEndMin() {
		String str = mEndMin.getSelectedText();
		int i = Integer.parseInt(str);
		return String.format("%02d", i);
	}
	
	/**
	 * Returns "HH:mm-HH:mm", or null after a long toast when the span in minutes is zero or
	 * negative: 08:00 to 07:30 gives -60 + 30 = -30 and is rejected. An overnight span such as
	 * 23:00 to 01:00 is rejected the same way.
	 */
	public String getValue() {
		int startHour = Integer.parseInt(getWheelStartHour());
		int startMin = Integer.parseInt(getWheelStartMin());
		int endHour = Integer.parseInt(getWheelEndHour());
		int endMin = Integer.parseInt(getWheelEndMin());
		if ((endHour - startHour) * 60 + endMin - startMin <= 0) {
			ToastUtil.show(getContext(), "时间不合法！", Toast.LENGTH_LONG);
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(getWheelStartHour()).append(":").append(getWheelStartMin()).append("-");
			sb.append(getWheelEndHour()).append(":").append(getWheelEndMin());
			return sb.toString();
		}
	}
	
}
