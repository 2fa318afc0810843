/*
 * Labels for optional car features: reversing radar, four-wheel drive, sunroof, navigation unit
 * and dashboard recorder.
 */
package com.ixradex.model.enums;

public class EnumCarConfiguration extends BaseEnum {
	public static String ReverseSensor="倒车雷达";
	public static String FourWheelDrive="四驱";
	public static String Skylight="天窗";
	public static String Navigator="导航仪";
	public static String DrivingRecorder="行车记录仪";

}
