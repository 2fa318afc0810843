/*
 * Carpool order state labels: awaiting consent, agreed, awaiting settlement, settlement to confirm
 * and completed, plus rejected, cancelled by the applicant, ended by the passenger or the owner,
 * and expired.
 */
package com.ixradex.model.enums;

public class EnumCarpoolOrderStatus extends BaseEnum {
	public static String Pending = "等待同意";
	public static String Confirmed = "已同意";
	public static String PayComplete = "待结算";
	public static String SettleComfirming = "结算待确认";

	public static String Completed = "已完成";
	public static String Rejected = "对方拒绝";
	public static String Canceled = "申请者自己取消";

	public static String PassengerTermination = "乘客终止";
	public static String CarOwnerTermination = "车主终止";

	public static String Expired = "订单失效";

}
