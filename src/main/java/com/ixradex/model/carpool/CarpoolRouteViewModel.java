/*
 * Extends the base route view model with departure dates and times, a Boolean schedule list, a
 * seat count and a linked passenger pool. Start and end times are stored with seconds.
 * getDriveTime and setDriveTime convert between that form and a compact "HH:mm-HH:mm" range, and
 * withSeconds puts the seconds back on the way in. getDepartureStartDate drops any time part from
 * the stored start date when it is read.
 */
package com.ixradex.model.carpool;

import com.ixradex.model.base.BaseRouteViewModel;

import java.util.Iterator;
import java.util.List;

public class CarpoolRouteViewModel extends BaseRouteViewModel
{
	/**
	 * 发布到
	 */
	private String departureEndDate;
	public String getDepartureEndDate()
	{
		return departureEndDate;
	}
	private String departureEndTime;
	public String getDepartureEndTime()
	{
		return departureEndTime;
	}
	/**
	 * 行程时间列表
	 */
	private List<Boolean> departureSchedule;
	public List<Boolean> getDepartureSchedule()
	{
		return departureSchedule;
	}
	/**
	 * 发布时间
	 */
	private String departureStartDate;
	/**
	 * Returns only the text before the first space, so a value holding a date and a time separated
	 * by a space comes back as just the date part. The stored field is not changed.
	 */
	public String getDepartureStartDate()
	{
		if (departureStartDate == null)
			return null;

		if (departureStartDate.contains(" "))
			return departureStartDate.substring(0, departureStartDate.indexOf(" "));

		return departureStartDate;
	}
	private String departureStartTime;
	public String getDepartureStartTime()
	{
		return departureStartTime;
	}
	/**
	 * 拼车池
	 */
	private PassengerPoolViewModel passengerPool;
	public PassengerPoolViewModel getPassengerPool()
	{
		return passengerPool;
	}

	public void setDepartureEndDate(String value)
	{ 
		this.departureEndDate = value;
	}
	public void setDepartureEndTime(String value)
	{ 
		this.departureEndTime = value;
	}
	public void setDepartureSchedule(List<Boolean> value)
	{ 
		this.departureSchedule = value;
	}
	public void setDepartureStartDate(String value)
	{ 
		this.departureStartDate = value;
	}
	public void setDepartureStartTime(String value)
	{ 
		this.departureStartTime = value;
	}
	public void setPassengerPool(PassengerPoolViewModel value)
	{ 
		this.passengerPool = value;
	}
	
	
	/**
	 * This cache is overwritten by every call to getDriveTime, so a value passed to setDriveTime
	 * is recomputed from the start and end times.
	 */
	private String driveTime;

	/**
	 * Cuts the last three characters from each time, so "08:30:00" and "09:15:00" give
	 * "08:30-09:15". If the end time is null, or either time is shorter than three characters, the
	 * caught exception falls back to joining the full values, for example "08:30:00-null".
	 */
	public String getDriveTime() {
		if(departureStartTime == null){
			return null;
		}
		
		try{
			driveTime = departureStartTime.substring(0,departureStartTime.length() - 3) + "-" + departureEndTime.substring(0,departureEndTime.length() - 3);
		}catch(Exception e){
			driveTime = departureStartTime + "-" + departureEndTime;
		}
		return driveTime;
	}

	/**
	 * Expects "start-end" with a hyphen between two parts. Input with no second part throws
	 * ArrayIndexOutOfBoundsException, and null throws NullPointerException. "08:30-09:15" stores
	 * "08:30:00" and "09:15:00", which getDriveTime trims back.
	 */
	public void setDriveTime(String driveTime) {

		//	解析为两个部分
		String[] times = driveTime.split("-");
		this.departureStartTime = withSeconds(times[0]);
		this.departureEndTime = withSeconds(times[1]);
		this.driveTime = driveTime;
	}

	/**
	 * Appends ":00" only when the text has exactly one colon, so "08:30" becomes "08:30:00", while
	 * "08:30:00" and "0830" are returned unchanged.
	 */
	private static String withSeconds(String time) {
		int first = time.indexOf(':');
		if (first >= 0 && first == time.lastIndexOf(':')) {
			return time + ":00";
		}
		return time;
	}
	
	
	/**
	 * Kept as a String, and nothing here parses it as a number.
	 */
	private String siteCount;

	public String getSiteCount()
	{
		return this.siteCount;
	}
	
	public void setSiteCount(String siteCount)
	{
		this.siteCount = siteCount;
	}
	
	/**
	 * True once any schedule entry is true, and false for a null or empty list. Each element is
	 * unboxed, so entries must be non-null.
	 */
	public boolean hasSchedule() {
		if(this.getDepartureSchedule() != null && !this.getDepartureSchedule().isEmpty()){
			for(Boolean isTrue : this.getDepartureSchedule()){
				if(isTrue){
					return true;
				}
			}
		}
		return false;
		
	}

	
}
