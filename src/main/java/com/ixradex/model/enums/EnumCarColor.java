/*
 * Car color labels. Unlike most classes here, the fields are final compile-time constants, so
 * callers compile the text in; Other covers any remaining colors.
 */
package com.ixradex.model.enums;

public class EnumCarColor extends BaseEnum {
	public static final String Black = "黑色";
	public static final String Blue = "蓝色";
	public static final String Golden = "金色";
	public static final String Green = "绿色";
	public static final String Red = "红色";
	public static final String Silver = "银色";
	public static final String White = "白色";
	public static final String Yellow = "黄色";
	public static final String Other = "其他";

}
