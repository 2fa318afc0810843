/*
 * Chinese labels for ascending and descending sort order.
 */
package com.ixradex.model.enums;

public class EnumSortType extends BaseEnum {
    public static String Asc = "升序";
    public static String Desc = "降序";
}
