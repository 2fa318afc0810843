/*
 * Chinese labels for the kinds of charge on a repair order: parts, labor fee, other fees and
 * discount.
 */
package com.ixradex.model.enums;

public class EnumOrderRepairType extends BaseEnum {
    public static String Accessory = "配件";
    public static String HourlyPay = "工时费";
    public  static String Other = "其它费用";
    public static String Favourable="优惠折扣";
}
