/*
 * Recharge request with a user id, a nullable Double amount and a payment type string; amount
 * stays null when unset, while userId reads 0.
 */
package com.ixradex.model.wallet;

public class RechargeRequest {
	private int userId;
	private Double amount;
	private String paymentType;
	public int getUserId() {
		return userId;
	}
	public void setUserId(int value) {
		this.userId = value;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double value) {
		this.amount = value;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String value) {
		this.paymentType = value;
	}
}
