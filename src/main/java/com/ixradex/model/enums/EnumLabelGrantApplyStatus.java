/*
 * Review status labels for a label grant application: waiting, approved, refused.
 */
package com.ixradex.model.enums;

public class EnumLabelGrantApplyStatus extends BaseEnum{
	public static String Appling="等待审核";
	public static String Approval="审核通过";
	public static String Refuse ="拒绝";
}
