package com.ixradex.model.enums;

/// <summary>
/// 申诉单类型枚举
/// </summary>
public class EnumAppealType{
	/**
	 * 租车订单租用者发起的申诉
	 */
	public static String RentalCarConsumerSend="租车服务租用者发起的申诉";
	/**
	 * 租车订单提供者发起的申诉
	 */
	public static String RentalCarServiceProviderSend="租车服务提供者发起的申诉";

}
