/*
 * Chinese labels for the two store sort keys: distance and rating.
 */
package com.ixradex.model.enums;

public class EnumStoreSortType extends BaseEnum {
    public static String Distance = "距离";
    public static String Score = "评分";
}
