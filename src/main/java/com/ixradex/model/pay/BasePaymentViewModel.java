/*
 * Holds the buyer, amount, trade type, product fields, seller and optional related order number
 * used for a payment. It has plain getters and setters with no checks.
 */
package com.ixradex.model.pay;

public class BasePaymentViewModel {
	private String userNo;
	/**
	 * Boxed, so the amount stays null until one is set.
	 */
	private Double amount;
	/**
	 * forValue(0) finds no TradeType, because every code starts at 1 or above, so orderType starts
	 * as null until setOrderType is called.
	 */
	private TradeType orderType = TradeType.forValue(0);
	private String productDesc;
	private String productCat;
	private String productCount;
	private String productName;
	private String sellerUserNo;
	/** 相关的平台订单号（—-可选） */
	private String relOrderId;
	public Double getAmount() {
		return amount;
	}
	public TradeType getOrderType() {
		return orderType;
	}
	public String getProductCat() {
		return productCat;
	}
	public String getProductCount() {
		return productCount;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public String getProductName() {
		return productName;
	}
	public String getRelOrderId() {
		return relOrderId;
	}
	public String getSellerUserNo() {
		return sellerUserNo;
	}
	public String getUserNo() {
		return userNo;
	}
	public void setAmount(Double value) {
		amount = value;
	}
	public void setOrderType(TradeType value) {
		orderType = value;
	}
	public void setProductCat(String value) {
		productCat = value;
	}
	public void setProductCount(String value) {
		productCount = value;
	}
	public void setProductDesc(String value) {
		productDesc = value;
	}
	public void setProductName(String value) {
		productName = value;
	}
	public void setRelOrderId(String value) {
		relOrderId = value;
	}
	public void setSellerUserNo(String value) {
		sellerUserNo = value;
	}
	public void setUserNo(String value) {
		userNo = value;
	}
}
