package com.ixradex.model.enums;

/**
 * These are membership labels only, with no numeric codes attached.
 */
public class EnumAllianceIdentity extends BaseEnum {
	/// <summary>
	/// 非盟友
	/// </summary>
	public static String None = "非盟友";

	/// <summary>
	/// 申请中
	/// </summary>
	public static String Applying = "申请中";

	/// <summary>
	/// 盟友
	/// </summary>
	public static String Member = "盟友";

	/// <summary>
	/// 盟主
	/// </summary>
	public static String Creator = "盟主";
}
