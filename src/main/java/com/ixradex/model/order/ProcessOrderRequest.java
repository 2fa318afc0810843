/*
 * Write-only request; both the order id and the business type are plain ints.
 */
package com.ixradex.model.order;

/**
 * Processes an order of a business type.
 */
public class ProcessOrderRequest {
	private int orderId;
	private int businessType;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
}
