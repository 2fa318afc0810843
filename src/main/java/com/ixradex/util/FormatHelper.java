/*
 * Converts numbers to and from the text the screens show, rounds amounts to two decimals and
 * pretty-prints JSON for the log.
 */
package com.ixradex.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.ixradex.component.baidumap.BaiduMapHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Numbers and distances as the screens show them.
 */
public class FormatHelper {

	/**
	 * A distance in metres as BaiduMapHelper.convertDistanceToStr shows it.
	 */
	public static String formatDistance(double meters) {
		// Fractions of a metre are cut off before the conversion, so 999.9 becomes 999.
		return BaiduMapHelper.convertDistanceToStr((int) meters);
	}

	/** Rounded to two decimals. */
	public static double round(double value) {
		// HALF_UP at scale 2, so 12.3456 gives 12.35.
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** Rounded to two decimals. */
	public static double formatDouble(double value) {
		return round(value);
	}

	/** At most one decimal, e.g. "2" or "2.5". */
	public static String formatDouble1(Double value) {
		// DecimalFormat rounds half to even by default, so 2.25 gives "2.2". A null value is shown
		// as "0".
		return new DecimalFormat("0.#").format(value == null ? 0 : value);
	}

	/** At most two decimals and no exponent, e.g. "12000000" or "9.5". */
	public static String formatNotScientific(Double value) {
		return new DecimalFormat("0.##").format(value == null ? 0 : value);
	}

	/** 0 for text that is no number. */
	public static double parseDouble(String text) {
		try {
			// Null text throws at trim and is caught like bad text, so null, "" and "abc" all give
			// 0, while " 2.5 " gives 2.5.
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 0 for text that is no whole number. */
	public static int parseInteger(String text) {
		try {
			// Decimals are not accepted here, so "3.5" gives 0.
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Indented JSON for the log; other text as it is. */
	public static String formatJson(String json) {
		try {
			return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
		} catch (Exception e) {
			// Text that fails to parse as JSON is returned unchanged.
			return json;
		}
	}
}
