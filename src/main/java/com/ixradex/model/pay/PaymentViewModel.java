/*
 * Adds to the base payment fields what a payment step needs or returns: the chosen and available
 * payment modes, the HTML or URL to open, internal and third-party trade numbers, SDK signing
 * parameters, the trade ids, a payment password and a completion flag. Every accessor stores or
 * returns the reference exactly as given, with no copying or validation.
 */
package com.ixradex.model.pay;

import java.util.List;

public class PaymentViewModel extends BasePaymentViewModel {

	/** 支付方式 */
	private String enumPaymentModeType;
	/**
	 * 返回可用的支付方式
	 * */
	private List<String> availableEnumPaymentModeType;
	/**
	 * 支付HTML
	 */
	private String payHtml;
	/**
	 * Set and read independently of payHtml; nothing here chooses between the two.
	 */
	private String payUrl;
	/**
	 * 平台内部交易号
	 */
	private String tradeNo;

	/** 微信支付package **/
	private String sdkPackage;
	/** 微信支付noncestr **/
	private String sdkNoncestr;
	/** 微信支付partnerid **/
	private String sdkPartnerId;
	/** 微信支付timestamp **/
	private String skdTimestamp;
	/** 通知地址 **/
	private String sdkNotifyUrl;
	/** 邮箱 **/
	private String sdkSeller_email;
	/** 签名 **/
	private String sdkSignInfo;
	/** 第三方交易号 */
	private String thirdPartTradNo;
	/** 指定订单的交易id列表 */
	private int[] tradIds;
	/** 支付密码 */
	private String paymentPassword;
	public String getPaymentPassword() {
		return paymentPassword;
	}
	public void setPaymentPassword(String paymentPassword) {
		this.paymentPassword = paymentPassword;
	}
	/**
	 * Defaults to false until setComplete is called.
	 */
	private boolean isComplete;

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	/**
	 * Returns the stored list itself, which is null if it was never set.
	 */
	public List<String> getAvailableEnumPaymentModeType() {
		return availableEnumPaymentModeType;
	}

	public String getEnumPaymentModeType() {
		return enumPaymentModeType;
	}

	public String getPayHtml() {
		return payHtml;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getSdkNoncestr() {
		return sdkNoncestr;
	}

	public String getSdkNotifyUrl() {
		return sdkNotifyUrl;
	}

	public String getSdkPackage() {
		return sdkPackage;
	}

	public String getSdkPartnerId() {
		return sdkPartnerId;
	}

	public String getSdkSeller_email() {
		return sdkSeller_email;
	}

	public String getSdkSignInfo() {
		return sdkSignInfo;
	}

	public String getSkdTimestamp() {
		return skdTimestamp;
	}

	public String getThirdPartTradNo() {
		return thirdPartTradNo;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	/**
	 * Returns the same array that was set, so a caller's changes to it show up in this object.
	 */
	public int[] getTradIds() {
		return tradIds;
	}

	/**
	 * The list is kept as passed, and null is accepted.
	 */
	public void setAvailableEnumPaymentModeType(
			List<String> value) {
		availableEnumPaymentModeType = value;
	}

	public void setEnumPaymentModeType(String value) {
		enumPaymentModeType = value;
	}

	public void setPayHtml(String value) {
		payHtml = value;
	}

	public void setPayUrl(String value) {
		payUrl = value;
	}

	public void setSdkNoncestr(String value) {
		sdkNoncestr = value;
	}

	public void setSdkNotifyUrl(String value) {
		sdkNotifyUrl = value;
	}

	public void setSdkPackage(String value) {
		sdkPackage = value;
	}

	public void setSdkPartnerId(String value) {
		sdkPartnerId = value;
	}

	public void setSdkSeller_email(String value) {
		sdkSeller_email = value;
	}

	public void setSdkSignInfo(String value) {
		sdkSignInfo = value;
	}

	public void setSkdTimestamp(String value) {
		skdTimestamp = value;
	}

	public void setThirdPartTradNo(String value) {
		thirdPartTradNo = value;
	}

	public void setTradeNo(String value) {
		tradeNo = value;
	}

	/**
	 * Keeps the caller's array itself rather than a copy; null is accepted.
	 */
	public void setTradIds(int[] value) {
		tradIds = value;
	}
}
