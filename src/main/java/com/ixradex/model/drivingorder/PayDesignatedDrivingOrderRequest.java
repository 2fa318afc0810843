/*
 * Payment request for a designated-driving order: order number, trade number, payer bank account
 * and a payment mode.
 */
package com.ixradex.model.drivingorder;

import com.ixradex.model.enums.PaymentModeType;

public class PayDesignatedDrivingOrderRequest {

	private int orderNo;
	
	public int getOrderNo(){
		return orderNo;
	}
	public void setOrderNo(int value){
		orderNo=value;
	}
	
	private String tradeNo;
	
	public String getTradeNo(){
		return tradeNo;
	}
	public void setTradeNo(String value){
		tradeNo=value;
	}
	
	private String payerBankAccount;
	
	public String getPayerBankAccount(){
		return payerBankAccount;
	}
	public void setPayerBankAccount(String value){
		payerBankAccount=value;
	}
	
	/**
	 * The payment mode starts as PaymentModeType.forValue(0), so a request carries a mode even if
	 * setPaymentType is never called.
	 */
	private PaymentModeType paymentType = PaymentModeType.forValue(0);
	
	public PaymentModeType getPaymentType(){
		return paymentType;
	}
	public void setPaymentType(PaymentModeType value){
		paymentType=value;
	}
	
}
