/*
 * Origin labels for goods: domestically made or imported.
 */
package com.ixradex.model.enums;

public class EnumMadeInType extends BaseEnum {
	public static String Domestic="国产";
	public static String Importation = "进口";
}
