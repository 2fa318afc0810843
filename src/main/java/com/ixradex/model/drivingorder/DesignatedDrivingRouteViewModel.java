/*
 * Designated-driving route that keeps its time window as separate start and end strings and
 * converts them to and from one display string in driveDateTime. The setter splits the display
 * string into full start and end timestamps. The getter rebuilds it from startTime and endTime on
 * every read. A flag marks routes open to any destination and time.
 */
package com.ixradex.model.drivingorder;

import android.text.TextUtils;

import com.ixradex.model.base.BaseRouteViewModel;

//代驾路线
public class DesignatedDrivingRouteViewModel extends BaseRouteViewModel {

	/**
	 * Each getter call overwrites driveDateTime, so its stored value only matters until the next
	 * read.
	 */
	private String driveDateTime;
	private String endTime;
	
	private String startTime;

	private boolean isAnyWhereAndTime = false;// 任意目的地和时间

	public String getDriveDateTime() {

		// Without both ends there is no window to show, so null is returned and the cached value
		// is left unchanged.
		if (endTime== null || startTime == null)
			return null;
		String mEndTime = endTime.toString();
		// Keeps only the time after the first space of endTime, because the window shares the
		// start's date.
		mEndTime = mEndTime.substring(mEndTime.indexOf(" ") + 1);

		String mStartTime = startTime.toString();
		mStartTime = mStartTime.replace("-", "/");
		// Dropping the last three characters removes the ":00" seconds from each end. Strings
		// shorter than three characters throw, and the catch falls back to joining them untrimmed.
		try {
			driveDateTime = mStartTime.substring(0, mStartTime.length() - 3)
					+ "-"
					+ mEndTime.substring(0,
							mEndTime.length() - 3);
		} catch (Exception e) {
			driveDateTime = mStartTime + "-" + mEndTime;
		}

		return driveDateTime;
	}

	public void setDriveDateTime(String value) {
		if(TextUtils.isEmpty(value)){
			startTime = null;
			endTime = null;
		}else{
			// The date must use "/" because "-" separates start from end here. A value with no "-"
			// leaves one element, so times[1] throws.
			String[] times = value.split("-");
			String mStartTime = times[0];
			String mEndTime = times[1];

			// For "D 08:00-10:00", start becomes D with "/" turned to "-" plus " 08:00:00". End
			// takes the date before the first space plus " 10:00:00". The start part must contain
			// a space.
			startTime = mStartTime.replace("/", "-") + ":00";
			endTime = startTime.substring(0, startTime.indexOf(" ")) + " "
					+ mEndTime + ":00";
		}
		
		this.driveDateTime = value;
	}

	/** 用户选择的时间格式 **/
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**是否任意目的地和时间**/
	public boolean isAnyWhereAndTime() {
		return isAnyWhereAndTime;
	}

	public void setAnyWhereAndTime(boolean isAnyWhereAndTime) {
		this.isAnyWhereAndTime = isAnyWhereAndTime;
	}

}
