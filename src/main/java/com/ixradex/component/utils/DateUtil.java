/*
 * Formats and parses with a new SimpleDateFormat on each call, in the default locale and time
 * zone, so no format object is shared. formatDate is the base: a null date gives "", and the
 * Timestamp and picker helpers all go through it. The field getters read through a new Calendar
 * each time. The number lists build the string items of the month, day, hour and minute wheels,
 * with day counts taken from the real calendar.
 */
package com.ixradex.component.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the pickers show them ("yyyy/MM/dd HH:mm", hours "HH:mm-HH:mm") and as the server
 * sends them ("yyyy-MM-dd HH:mm:ss"), and the wheel data of the date pickers.
 */
public class DateUtil {

	/** The pickers' date and time. */
	public static final String PATTERN = "yyyy/MM/dd HH:mm";
	/** The server's date and time. */
	public static final String PATTERN1 = "yyyy-MM-dd HH:mm:ss";

	public static String formatDate(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Null when the text does not start with a date in the pattern.
	 */
	public static Date parseDate(String text, String pattern) {
		try {
			// Any exception, including one caused by a bad pattern, gives null, so callers cannot
			// tell bad text from a bad pattern.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static String formatTimestamp(Timestamp time, String pattern) {
		return formatDate(time, pattern);
	}

	public static String timestampToDate(Timestamp time) {
		return formatDate(time, "yyyy-MM-dd");
	}

	public static String timestampToDateString(Timestamp time) {
		return formatDate(time, PATTERN1);
	}

	/**
	 * True when the first picker time ("yyyy/MM/dd HH:mm") is before the second.
	 */
	public static boolean timeComparison(String first, String second) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(PATTERN);
			// Equal times give false, and unparsable text also counts as not before.
			return format.parse(first).before(format.parse(second));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Days from start to end, a begun day counting as a whole one.
	 */
	public static long formatDuring(Date start, Date end) {
		// For example, 25 hours gives ceil(1.04) = 2 and exactly 48 hours gives 2. An end 25 hours
		// before the start gives ceil(-1.04) = -1.
		return (long) Math.ceil((end.getTime() - start.getTime()) / 86400000.0);
	}

	/** A duration in minutes, e.g. "1小时5分钟" or "40分钟". */
	public static String formatTime(int minutes) {
		// For example, 125 gives "2小时5分钟" and 60 gives "1小时0分钟".
		return (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟";
	}

	/** Half an hour from the date, for a picker of date and time. */
	public static String formatDateAddMin(Date date) {
		// The long literal keeps the millisecond sum in long arithmetic.
		return formatDate(new Date(date.getTime() + 30 * 60000L), PATTERN);
	}

	/** One day after the date, for a picker of date and time. */
	public static String formatDateAddDay(Date date) {
		// A fixed 24 hours in milliseconds, so across a daylight-saving change the clock time
		// shown moves by an hour.
		return formatDate(new Date(date.getTime() + 86400000L), PATTERN);
	}

	/** The date and the hour from it to the next one, for a picker of date and hours. */
	public static String formatDateDrive(Date date) {
		// For example, 09:30 gives the date with "09:30-10:30", and 23:30 gives "23:30-00:30",
		// where the end falls on the next day without showing the date.
		return formatDate(date, "yyyy/MM/dd HH:mm-") + formatDate(new Date(date.getTime() + 3600000L), "HH:mm");
	}

	/** The date, for a date picker. */
	public static String formatDatePool(Date date) {
		return formatDate(date, "yyyy/MM/dd");
	}

	/** The hour from the date to the next one, for a picker of hours. */
	public static String formatDatePoolTime(Date date) {
		return formatDate(date, "HH:mm-") + formatDate(new Date(date.getTime() + 3600000L), "HH:mm");
	}

	private static int get(Date date, int field) {
		// Uses the default time zone, the same as the formatting methods.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(field);
	}

	public static int getYear(Date date) {
		return get(date, Calendar.YEAR);
	}

	/** 1 to 12. */
	public static int getMonth(Date date) {
		// Calendar.MONTH counts from 0, hence the added 1.
		return get(date, Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		return get(date, Calendar.DAY_OF_MONTH);
	}

	public static int getHour(Date date, boolean is24Hour) {
		// Calendar.HOUR runs from 0 to 11, so noon and midnight both give 0.
		return get(date, is24Hour ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
	}

	public static int getMinute(Date date) {
		return get(date, Calendar.MINUTE);
	}

	public static int getNowYear() {
		return getYear(new Date());
	}

	public static int getNowMonth() {
		return getMonth(new Date());
	}

	public static int getNowDay() {
		return getDay(new Date());
	}

	public static int getNowHour() {
		return getHour(new Date(), true);
	}

	public static int getNowMin() {
		return getMinute(new Date());
	}

	/** The default start of a picker of hours: now. */
	public static int getStartHour() {
		return getNowHour();
	}

	public static int getStartMin() {
		return getNowMin();
	}

	/** The default end of a picker of hours: an hour from now, at most 23. */
	public static int getEndHour() {
		// For example, at hour 22 this gives 23, and at 23 it stays 23.
		return Math.min(getNowHour() + 1, 23);
	}

	public static int getEndMin() {
		return getNowMin();
	}

	private static ArrayList<String> numbers(int from, int to, int step, String format) {
		ArrayList<String> list = new ArrayList<String>();
		// The upper bound is included; for example 0 to 50 in steps of 10 gives six entries, 00 to
		// 50.
		for (int i = from; i <= to; i += step)
			list.add(String.format(format, i));
		return list;
	}

	public static ArrayList<String> getMonthData() {
		return numbers(1, 12, 1, "%d");
	}

	/** The days of the month (1 to 12) of the year. */
	public static ArrayList<String> addDayLists(int year, int month) {
		Calendar c = Calendar.getInstance();
		// The day is set to 1 so that the maximum is read for the requested month; February in a
		// leap year gives 29 entries.
		c.set(year, month - 1, 1);
		return numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 1, "%d");
	}

	public static ArrayList<String> getHourData() {
		return numbers(0, 23, 1, "%02d");
	}

	/** Minutes in steps of ten. */
	public static ArrayList<String> getMinData() {
		return numbers(0, 50, 10, "%02d");
	}
}
