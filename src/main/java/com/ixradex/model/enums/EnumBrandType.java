/*
 * Two labels dividing brands into domestic and foreign ones.
 */
package com.ixradex.model.enums;

public class EnumBrandType extends BaseEnum {
	public static String China="国内品牌";
	public static String Forign="国外品牌";

}
