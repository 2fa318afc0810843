/*
 * Lowercase English names of time units, from second up to year, held as string constants.
 */
package com.ixradex.model.enums;

public class EnumeXiuDateType extends BaseEnum {

    public static String Day="day";
    public static String Hour="hour";
    public static String Minutes="minutes";
    public static String Second="second";
    public static String Year="year";
}
