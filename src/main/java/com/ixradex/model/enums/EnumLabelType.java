/*
 * Label kinds; the only one is a store label.
 */
package com.ixradex.model.enums;

public class EnumLabelType extends BaseEnum {
	public static String Store="商家标签";
}
