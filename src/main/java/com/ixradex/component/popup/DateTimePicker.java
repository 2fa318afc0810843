/*
 * Builds a month, day and start/end time picker from six WheelView columns inflated from a layout,
 * and returns the chosen slot as one string. onFinishInflate fills every wheel from DateUtil and
 * sets its default; until it runs the wheel fields are null and every getter fails. The year is
 * not a wheel: getValue and refreshNewDay both read it from the static DatePopupCtrl.mYearString,
 * so that value must be set before either is called. Ending a selection on the month wheel
 * rebuilds the day list through refreshNewDay.
 */
package com.ixradex.component.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixradex.R;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ToastUtil;

public class DateTimePicker extends LinearLayout {
	
	private WheelView mWheelMonth;
	private WheelView mWheelDay;
	private WheelView mStartHour;
	private WheelView mStartMin;
	private WheelView mEndHour;
	private WheelView mEndMin;
	
	public DateTimePicker(Context context) {
		this(context, null);
	}

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public String getWheelMonth() {
		return mWheelMonth.getSelectedText();
	}
	
	public String getWheelDay() {
		return mWheelDay.getSelectedText();
	}
	
	public String getWheelStartHour() {
		// Parses the wheel text and reformats it to two digits, so "7" becomes "07"; text that is
		// not a number throws NumberFormatException.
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
	 * Returns "year/month/day HH:mm-HH:mm", or shows a long toast and returns null when the end is
	 * not after the start. The check counts minutes: 09:50 to 10:10 gives 60 + 10 - 50 = 20 and
	 * passes, while 10:10 to 10:10 gives 0 and fails. Month and day are appended as the wheels
	 * show them, without padding.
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
			sb.append(DatePopupCtrl.mYearString).append("/").append(getWheelMonth()).append("/").append(getWheelDay()).append(" ");
			sb.append(getWheelStartHour()).append(":").append(getWheelStartMin()).append("-");
			sb.append(getWheelEndHour()).append(":").append(getWheelEndMin());
			return sb.toString();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.component_date_popup_date_time_picker, this);
		mWheelMonth = (WheelView) findViewById(R.id.month);
		mWheelDay = (WheelView) findViewById(R.id.day);
		mStartHour = (WheelView) findViewById(R.id.start_hour);
		mStartMin = (WheelView) findViewById(R.id.start_min);
		mEndHour = (WheelView) findViewById(R.id.end_hour);
		mEndMin = (WheelView) findViewById(R.id.end_min);
		mWheelMonth.setOnSelectListener(new WheelView.OnSelectListener() {
			
			@Override
			public void selecting(int id, String text) {
				
			}
			
			@Override
			public void endSelect(int id, String text) {
				refreshNewDay();
			}
		});
		// The first day list comes from DateUtil's current year and month, not from mYearString.
		mWheelDay.setData(DateUtil.addDayLists(DateUtil.getNowYear(), DateUtil.getNowMonth()));
		mWheelMonth.setData(DateUtil.getMonthData());
		// Defaults are zero-based indices, so month 3 selects index 2 and day 15 selects index 14.
		mWheelMonth.setDefault(DateUtil.getNowMonth() - 1);
		mWheelDay.setDefault(DateUtil.getNowDay() - 1);
		mStartHour.setData(DateUtil.getHourData());
		mStartMin.setData(DateUtil.getMinData());
		mEndHour.setData(DateUtil.getHourData());
		mEndMin.setData(DateUtil.getMinData());
		mStartHour.setDefault(DateUtil.getStartHour());
		// Minutes are divided by ten to form the index, so 40 selects index 4.
		mStartMin.setDefault(DateUtil.getStartMin() / 10);
		mEndHour.setDefault(DateUtil.getEndHour());
		mEndMin.setDefault(DateUtil.getEndMin() / 10);
	}

	/**
	 * Expects at least seven entries: index 0 is not read, month and day are 1-based and shifted
	 * down by one, and entries 3 to 6 are used as wheel indices exactly as given.
	 */
	public void initValue(String[] valueParam) {
		mWheelMonth.setDefault(Integer.parseInt(valueParam[1]) - 1);
		mWheelDay.setDefault(Integer.parseInt(valueParam[2]) - 1);
		mStartHour.setDefault(Integer.parseInt(valueParam[3]));
		mStartMin.setDefault(Integer.parseInt(valueParam[4]));
		mEndHour.setDefault(Integer.parseInt(valueParam[5]));
		mEndMin.setDefault(Integer.parseInt(valueParam[6]));
	}
	
	public void refreshNewDay() {
		// Skipped when the year or the selected month is empty; otherwise the day list is replaced
		// with the one for that year and month.
		if (!TextUtils.isEmpty(DatePopupCtrl.mYearString) && !TextUtils.isEmpty(mWheelMonth.getSelectedText())) {
			mWheelDay.setData(DateUtil.addDayLists(Integer.valueOf(DatePopupCtrl.mYearString), Integer.valueOf(mWheelMonth.getSelectedText())));
		}
	}
	
}
