/*
 * Chinese labels for a time setting: any time, a recurring schedule, or a specified time.
 */
package com.ixradex.model.enums;

public class EnumTimeType extends BaseEnum {
    public static String Any = "任意时间";
    public static String Schedule = "规律时间";
    public static String Specified = "指定时间";
}
