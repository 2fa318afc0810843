/*
 * Request naming the order to refund and the amount; the amount is a Double and may be null, while
 * orderId defaults to 0.
 */
package com.ixradex.model.order;

public class ConfirmRefundRequest {
	private int orderId;
	private Double refundAmount;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public Double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(Double refundAmount) {
		this.refundAmount = refundAmount;
	}
}
