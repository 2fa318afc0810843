/*
 * Chinese labels that sort rental orders into pending and completed.
 */
package com.ixradex.model.enums;

public class EnumRentalOrderType extends BaseEnum {
    public static String Pending="待处理";
    public static String Complete="完成";
}
