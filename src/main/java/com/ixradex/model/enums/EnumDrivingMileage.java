/*
 * Mileage band labels from 0~5 up to 80 and above; neighbouring bands share their endpoint values.
 */
package com.ixradex.model.enums;

public class EnumDrivingMileage extends BaseEnum {
	public static String Level1="0~5";
	public static String Level2="5~10";
	public static String Level3="10~20";
	public static String Level4="20~40";
	public static String Level5="40~80";
	public static String Level6="80以上";
}
