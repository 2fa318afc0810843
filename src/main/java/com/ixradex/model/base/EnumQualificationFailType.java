/*
 * Holds two public static label strings that name why a qualification check failed.
 */
package com.ixradex.model.base;

import com.ixradex.model.enums.BaseEnum;

public class EnumQualificationFailType extends BaseEnum
{
	public static String Incomplete = "信息不完整";
	public static String UnAuth = "未审核";
}
