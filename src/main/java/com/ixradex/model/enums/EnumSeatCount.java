/*
 * Chinese seat count labels written with digits, ranging from no limit up to more than seven
 * seats.
 */
package com.ixradex.model.enums;

public class EnumSeatCount extends BaseEnum {
    public static String ALL = "不限";
    public static String Two = "2座";
    public static String Four = "4座";
    public static String Five = "5座";
    public static String Six = "6座";
    public static String Seven = "7座";
    public static String GTSeven = "7座以上";
}
