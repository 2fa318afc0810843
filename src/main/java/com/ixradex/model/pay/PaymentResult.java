/*
 * Write-only report filled by setters: the trade number and TradeType identify the paid order,
 * paymentType and thirdPartyTransId record how it was paid, and success gives the outcome.
 */
package com.ixradex.model.pay;

/**
 * The outcome of a payment, reported to the server.
 */
public class PaymentResult {
	private String tradeNo;
	private TradeType orderType;
	private String paymentType;
	private boolean success;
	private String thirdPartyTransId;

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setOrderType(TradeType orderType) {
		this.orderType = orderType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setThirdPartyTransId(String thirdPartyTransId) {
		this.thirdPartyTransId = thirdPartyTransId;
	}
}
