/*
 * Carries one order's data for display: creation, confirmation and completion timestamps, the
 * quoted price, trade number and payment details, the complaint each side sent and the review each
 * side received. It also holds flags for who made the request and whether the provider's route is
 * shown. Accessors only assign and return fields, with no validation. BaseRouteOrderViewModel adds
 * the two routes on top of these fields.
 */
package com.ixradex.model.base;

import com.ixradex.model.review.ReviewViewModel;

import java.sql.Timestamp;

public class BaseOrderViewModel {
	private Timestamp createDate;
	private Timestamp confirmedDate;
	/**
	 * Boxed, so it is null when no price is set, and callers that unbox it to double must check
	 * for that first.
	 */
	private Double quotePrice;
	private Timestamp completeDate;
	/**
	 * Complaint sent from the consumer side; the provider-side counterpart is the field below, and
	 * either may be null.
	 */
	private ComplainViewModel consumerSendComplaint;
	
	private ComplainViewModel serviceProviderSendComplaint;
	private ReviewViewModel consumerReceivedReview;
	private ReviewViewModel serviceProviderReceivedReview;
	private int orderId;
	
	/**
	 * Boxed Boolean, so it has three states and is null until set, unlike
	 * isShowServiceProviderRoute, which is a primitive.
	 */
	private Boolean isServiceProviderRequest;
	
	private String tradeNo;
	
	private String payerBankAccount;
	
	private String receiverBankAccount;
	
	private String paymentType;

	public Timestamp getCompleteDate() {
		return completeDate;
	}

	public Timestamp getConfirmedDate() {
		return confirmedDate;
	}

	public ReviewViewModel getConsumerReceivedReview() {
		return consumerReceivedReview;
	}

	public ComplainViewModel getConsumerSendComplaint() {
		return consumerSendComplaint;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public Boolean getIsServiceProviderRequest() {
		return isServiceProviderRequest;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getPayerBankAccount() {
		return payerBankAccount;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public Double getQuotePrice() {
		return quotePrice;
	}

	public String getReceiverBankAccount() {
		return receiverBankAccount;
	}

	public ReviewViewModel getServiceProviderReceivedReview() {
		return serviceProviderReceivedReview;
	}

	public ComplainViewModel getServiceProviderSendComplaint() {
		return serviceProviderSendComplaint;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setCompleteDate(Timestamp value) {
		this.completeDate = value;
	}

	public void setConfirmedDate(Timestamp value) {
		this.confirmedDate = value;
	}

	public void setConsumerReceivedReview(ReviewViewModel value) {
		this.consumerReceivedReview = value;
	}

	public void setConsumerSendComplaint(ComplainViewModel value) {
		this.consumerSendComplaint = value;
	}

	public void setCreateDate(Timestamp value) {
		this.createDate = value;
	}

	public void setIsServiceProviderRequest(Boolean value) {
		this.isServiceProviderRequest = value;
	}

	public void setOrderId(int value) {
		this.orderId = value;
	}

	public void setPayerBankAccount(String value) {
		this.payerBankAccount = value;
	}

	public void setPaymentType(String value) {
		this.paymentType = value;
	}

	public void setQuotePrice(Double value) {
		this.quotePrice = value;
	}

	public void setReceiverBankAccount(String value) {
		this.receiverBankAccount = value;
	}

	public void setServiceProviderReceivedReview(ReviewViewModel value) {
		this.serviceProviderReceivedReview = value;
	}

	public void setServiceProviderSendComplaint(ComplainViewModel value) {
		this.serviceProviderSendComplaint = value;
	}

	public void setTradeNo(String value) {
		this.tradeNo = value;
	}
	/**
	 * Declared after the accessors above; as a primitive it reads false until a setter is called.
	 */
	private boolean isShowServiceProviderRoute;

	public boolean getIsShowServiceProviderRoute() {
		return isShowServiceProviderRoute;
	}

	public void setIsShowServiceProviderRoute(boolean value) {
		this.isShowServiceProviderRoute = value;
	}
}
