/*
 * Message kind labels, each naming a reminder and who receives it. They cover parts orders and
 * their after-sale service, carpools, car rental, designated driving, alliance joining, guest
 * upgrade invitations, store label and document review, ordinary service orders, complaint
 * handling and requests to move a car. Every field is a final compile-time constant, so callers
 * compile the text in.
 */
package com.ixradex.model.enums;

public class EnumMsgType extends BaseEnum {
	public static final String AcrOrderRemind = "配件订单配件商提醒";
	public static final String AcrOrderRemind2 = "配件订单商家提醒";
	public static final String AcrOrderAfterServiceAcrStore = "配件订单售后服务配件商收到的提醒";
	public static final String AcrOrderAfterServiceStore = "配件订单售后服务商家收到的提醒";
	public static final String CarpoolCarOwner = "拼车车主收到的提醒";
	public static final String CarpoolPassenger = "拼车乘客收到的提醒";
	public static final String RentalCarLessor = "租车出租人收到的提醒";
	public static final String RentalCarRenter = "租车承租人收到的提醒";
	public static final String DesignatedDrivingCarOwner = "代驾车主收到的提醒";
	public static final String DesignatedDrivingDD = "代驾收到的提醒";
	public static final String AllianceApplyToJoin = "联盟申请加入提醒";
	public static final String InviteUpgradeHonoured = "邀请升级贵宾";
	public static final String StoreLableHandle = "商家标签审核提醒";
	public static final String PaperAuth = "证件审核提醒";
	public static final String ServiceOrderCarOwnerRemind = "普通订单车主提醒";
	public static final String ServiceOrderRemind = "普通订单商家提醒";
	public static final String ComplainHandle = "投诉处理提醒";
	public static final String MoveCar = "挪车提醒";

}
