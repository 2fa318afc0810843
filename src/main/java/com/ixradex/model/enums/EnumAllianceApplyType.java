/*
 * Labels for an alliance join request: applying, approved or refused.
 */
package com.ixradex.model.enums;

public class EnumAllianceApplyType extends BaseEnum {
	public static String Applying="申请中";
	public static String Approval="批准";
	public static String Refuse ="拒绝";
}
