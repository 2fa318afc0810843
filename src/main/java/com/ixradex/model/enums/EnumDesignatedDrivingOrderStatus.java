/*
 * Designated-driving order state labels: new request, driving in progress, awaiting settlement,
 * settlement to confirm and completed, plus rejected, cancelled by the applicant, ended by the
 * driver or the owner, and expired.
 */
package com.ixradex.model.enums;

public class EnumDesignatedDrivingOrderStatus extends BaseEnum {
	public static String Pending = "新申请";
	public static String Confirmed = "代驾中";
	public static String PayComplete = "待结算";
	public static String SettleComfirming = "结算待确认";

	public static String Completed = "已完成";
	public static String Rejected = "对方拒绝";
	public static String Canceled = "申请者取消";
	public static String DDTermination = "代驾人终止";
	public static String CarOwnerTermination = "车主终止";
	public static String Expired = "订单失效";

}
