/*
 * Lets the user pick a month, day, hour and minute on four WheelView columns inflated from a
 * layout, and joins them with the year held in the static DatePopupCtrl.mYearString.
 * onFinishInflate fills and defaults the wheels, so the getters fail before it runs. Ending a
 * selection on the month wheel rebuilds the day list through refreshNewDay.
 */
package com.ixradex.component.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.utils.DateUtil;

public class FullDateTimePicker extends LinearLayout {
	
	private WheelView mWheelMonth;
	private WheelView mWheelDay;
	private WheelView mStartHour;
	private WheelView mStartMin;
	
	public FullDateTimePicker(Context context) {
		this(context, null);
	}

	public FullDateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public String getWheelMonth() {
		return mWheelMonth.getSelectedText();
	}
	
	public String getWheelDay() {
		return mWheelDay.getSelectedText();
	}
	
	public String getWheelStartHour() {
		// Two-digit form of the hour text, so "8" becomes "08"; non-numeric text throws
		// NumberFormatException.
		String str = mStartHour.getSelectedText();
		int i = Integer.parseInt(str);
		return String.format("%02d", i);
	}
	
	public String getWheelStartMin() {
		String str = mStartMin.getSelectedText();
		int i = Integer.parseInt(str);
		return String.format("%02d", i);
	}
	
	/**
	 * Builds "year/month/day HH:mm" with no range check, so it never returns null itself; month
	 * and day are not padded.
	 */
	public String getValue() {
		StringBuilder sb = new StringBuilder();
		sb.append(DatePopupCtrl.mYearString).append("/").append(getWheelMonth()).append("/").append(getWheelDay()).append(" ");
		sb.append(getWheelStartHour()).append(":").append(getWheelStartMin());
		return sb.toString();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.component_date_popup_full_date_time_picker, this);
		mWheelMonth = (WheelView) findViewById(R.id.month);
		mWheelDay = (WheelView) findViewById(R.id.day);
		mStartHour = (WheelView) findViewById(R.id.start_hour);
		mStartMin = (WheelView) findViewById(R.id.start_min);
		mWheelMonth.setOnSelectListener(new WheelView.OnSelectListener() {
			
			@Override
			public void selecting(int id, String text) {
				
			}
			
			@Override
			public void endSelect(int id, String text) {
				refreshNewDay();
			}
		});
		mWheelDay.setData(DateUtil.addDayLists(DateUtil.getNowYear(), DateUtil.getNowMonth()));
		mWheelMonth.setData(DateUtil.getMonthData());
		mWheelMonth.setDefault(DateUtil.getNowMonth() - 1);
		// Defaults are zero-based indices, hence the minus one on the 1-based month and day.
		mWheelDay.setDefault(DateUtil.getNowDay() - 1);
		mStartHour.setData(DateUtil.getHourData());
		mStartMin.setData(DateUtil.getMinData());
		mStartHour.setDefault(DateUtil.getNowHour());
		// The current minute is used directly as the minute wheel's index, with no division.
		mStartMin.setDefault(DateUtil.getNowMin());
	}

	/**
	 * Needs at least five entries; index 0 is not read, month and day are 1-based, and hour and
	 * minute are used as indices as given.
	 */
	public void initValue(String[] valueParam) {
		mWheelMonth.setDefault(Integer.parseInt(valueParam[1]) - 1);
		mWheelDay.setDefault(Integer.parseInt(valueParam[2]) - 1);
		mStartHour.setDefault(Integer.parseInt(valueParam[3]));
		mStartMin.setDefault(Integer.parseInt(valueParam[4]));
	}
	
	public void refreshNewDay() {
		// Rebuilds the day list only when both the year and the selected month are non-empty.
		if (!TextUtils.isEmpty(DatePopupCtrl.mYearString) && !TextUtils.isEmpty(mWheelMonth.getSelectedText())) {
			mWheelDay.setData(DateUtil.addDayLists(Integer.valueOf(DatePopupCtrl.mYearString), Integer.valueOf(mWheelMonth.getSelectedText())));
		}
	}
	
}
