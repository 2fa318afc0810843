/*
 * Chinese labels for where a part comes from: original factory, high-grade replica, branded, or
 * other.
 */
package com.ixradex.model.enums;

/**
 * 配件来源类型
 */

public class EnumSourceType extends BaseEnum {
    public static String Factory = "原厂件";
    public static String Counterfeit = "高仿件";
    public static String Brand = "品牌件";
    public static String Other = "其他";
}
