/*
 * Labels for the two bank account kinds, private and corporate.
 */
package com.ixradex.model.enums;

public class EnumBankAccountType extends BaseEnum {
	public static String Private = "私人";
	public static String Public = "对公";

}
