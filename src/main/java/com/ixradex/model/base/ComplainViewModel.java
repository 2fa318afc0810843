/*
 * Holds one complaint about an order: its text and type, who filed it and who it is against, the
 * order id and number, and when it was created. It also records the handling outcome (breach flag,
 * handler, date and result), both parties' phone numbers and whether the complaint was appealed.
 * Accessors are plain assignments and returns with no checks.
 */
package com.ixradex.model.base;

import java.sql.Timestamp;

@SuppressWarnings("serial")
public class ComplainViewModel {
	private String complainContent;
	/**
	 * These ids are boxed and may be null, unlike the primitive int orderId in BaseOrderViewModel.
	 */
	private Integer complainUserId;
	private Timestamp createDate;
	private Integer orderId;
	private String orderNo;
	private Integer receiverComplaintUserId;
	private String type;

	public String getComplainContent() {
		return complainContent;
	}

	public Integer getComplainUserId() {
		return complainUserId;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public Integer getReceiverComplaintUserId() {
		return receiverComplaintUserId;
	}

	public String getType() {
		return type;
	}

	public void setComplainContent(String value) {
		this.complainContent = value;
	}

	public void setComplainUserId(Integer value) {
		this.complainUserId = value;
	}

	public void setCreateDate(Timestamp value) {
		this.createDate = value;
	}

	public void setOrderId(Integer value) {
		this.orderId = value;
	}

	public void setReceiverComplaintUserId(Integer value) {
		this.receiverComplaintUserId = value;
	}

	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Boxed, so it stays null until set, whereas isAppealed below is a primitive that reads false
	 * until set.
	 */
	private Boolean isBreach;// 是否违约
	private Timestamp handledDate;// 处理时间
	private String handledResult;// 处理结果
	private Integer handledUserId;// 处理人ID
	private String serviceProviderPhone;// 服务提供者电话
	private String serviceGetPhone;// 服务接受者电话

	public Boolean getIsBreach() {
		return isBreach;
	}

	public void setIsBreach(Boolean value) {
		this.isBreach = value;
	}

	public Timestamp getHandledDate() {
		return handledDate;
	}

	public void setHandledDate(Timestamp value) {
		this.handledDate = value;
	}

	public String getHandledResult() {
		return handledResult;
	}

	public void setHandledResult(String value) {
		this.handledResult = value;
	}

	public Integer getHandledUserId() {
		return handledUserId;
	}

	public void setHandledUserId(Integer value) {
		this.handledUserId = value;
	}

	public String getServiceProviderPhone() {
		return serviceProviderPhone;
	}

	public void setServiceProviderPhone(String value) {
		this.serviceProviderPhone = value;
	}

	public String getServiceGetPhone() {
		return serviceGetPhone;
	}

	public void setServiceGetPhone(String value) {
		this.serviceGetPhone = value;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String value) {
		this.orderNo = value;
	}

	/**
	 * Declared apart from the other fields; as a primitive it defaults to false.
	 */
	private boolean isAppealed;// 是否申诉

	public boolean getIsAppealed() {
		return isAppealed;
	}

	public void setIsAppealed(boolean value) {
		this.isAppealed = value;
	}
}
