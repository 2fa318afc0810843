/*
 * Chinese labels for the two route sort keys: time and distance.
 */
package com.ixradex.model.enums;

public class EnumRouteSortType extends BaseEnum {

    public static String Time = "时间";
    public static String Distance = "距离";
}
