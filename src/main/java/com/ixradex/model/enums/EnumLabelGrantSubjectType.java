/*
 * Subject kinds for a label grant; the single one is a store.
 */
package com.ixradex.model.enums;

public class EnumLabelGrantSubjectType extends BaseEnum {
	public static String Store="商家";
}
