/*
 * Complaint kind labels, each naming the service (carpool, designated driving, car rental or
 * parts-order after-sale service) and the side that received the complaint. That side is the
 * provider or the consumer, or for parts orders the seller or the buyer.
 */
package com.ixradex.model.enums;

public class EnumComplainType extends BaseEnum {
	/**
	 * 拼车订单车主收到的投诉
	 */
	public static String CarpoolServiceProviderOrderReceived="拼车订单车主收到的投诉";
	/**
	 * 拼车订单乘客收到的投诉
	 */
	public static String CarpoolConsumerOrderReceived="拼车订单乘客收到的投诉";
	/**
	 * 代驾订单司机收到的投诉
	 */
	public static String DesignatedDrivingServiceProviderOrderReceived="代驾订单司机收到的投诉";
	/**
	 * 代驾订单车主收到的投诉
	 */
	public static String DesignatedDrivingConsumerOrderReceived="代驾订单车主收到的投诉";
	/**
	 * 租车订单提供者收到的投诉
	 */
	public static String RentalCarServiceProviderOrderReceived="租车订单提供者收到的投诉";
	/**
	 * 租车订单租用者收到的投诉
	 */
	public static String RentalCarConsumerOrderReceived="租车订单租用者收到的投诉";
	/**
	 * 配件订单售后服务--配件商收到的投诉
	 */
	public static String AcrOrderAfterServiceAcrStoreReceived="配件订单售后服务卖家收到的投诉";
	/**
	 * 配件订单售后服务--商家收到的投诉
	 */
	public static String AcrOrderAfterServiceStoreReceived="配件订单售后服务买家收到的投诉";
}
