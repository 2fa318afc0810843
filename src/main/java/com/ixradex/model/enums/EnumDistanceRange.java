/*
 * Distance range labels in metres, 500, 1000, 2000 and 5000, matching their field names.
 */
package com.ixradex.model.enums;

public class EnumDistanceRange extends BaseEnum {
	public static String FiveHundredMeters="500米";
	public static String OneThousandMeters="1000米";
	public static String TwoThousandMeters="2000米";
	public static String FiveThousandMeters="5000米";
}
