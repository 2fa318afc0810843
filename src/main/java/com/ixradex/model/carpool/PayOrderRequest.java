/*
 * Describes a payment for one carpool order: the order id, a payment method and a third-party
 * trade number.
 */
package com.ixradex.model.carpool;

import com.ixradex.model.enums.PaymentModeType;

public class PayOrderRequest {
	/**
	 * 拼车订单号
	 */
	private int carPoolOrderId;
	public int getCarPoolOrderId()
	{
		return carPoolOrderId;
	}
	/**
	 * 支付方式
	 */
	private PaymentModeType paymentMethod = PaymentModeType.forValue(0);
	public PaymentModeType getPaymentMethod()
	{
		return paymentMethod;
	}
	
	/**
	 * 第三方交易单号
	 */
	private String thirdPartyTradNo;
	public String getThirdPartyTradNo()
	{
		return thirdPartyTradNo;
	}
	
	public void setCarPoolOrderId(int value)
	{ 
		this.carPoolOrderId = value;
	}
	public void setPaymentMethod(PaymentModeType value)
	{
		this.paymentMethod = value;
	}
	
	public void setThirdPartyTradNo(String value){
		this.thirdPartyTradNo = value;
	}
}
