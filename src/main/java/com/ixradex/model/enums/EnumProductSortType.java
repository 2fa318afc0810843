/*
 * Chinese labels for the two product sort keys: sales count and price.
 */
package com.ixradex.model.enums;

public class EnumProductSortType extends BaseEnum {

    public static String SaleCount = "销量";
    public static String Price = "价格";
}
