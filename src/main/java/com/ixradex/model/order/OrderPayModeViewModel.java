/*
 * Pairs a payment mode type with its description, both plain strings stored and returned unchanged
 * with no checks.
 */
package com.ixradex.model.order;

public class OrderPayModeViewModel {
	private String paymentModeType;
	private String payModeDesc;

	public String getPaymentModeType() {
		return paymentModeType;
	}

	public String getPayModeDesc() {
		return payModeDesc;
	}

	public void setPaymentModeType(String paymentModeType) {
		this.paymentModeType = paymentModeType;
	}

	public void setPayModeDesc(String payModeDesc) {
		this.payModeDesc = payModeDesc;
	}

}
