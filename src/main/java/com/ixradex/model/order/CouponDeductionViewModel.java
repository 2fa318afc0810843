/*
 * Describes one coupon deduction: the store that received it, how many were deducted, when and at
 * what price. It also holds the coupon's account id, face value, effect and expiry dates, name,
 * colour, unit and type, and an order id. Every field except orderId is boxed or a reference and
 * may be null; the class only stores and returns them.
 */
package com.ixradex.model.order;

import java.sql.Timestamp;

public class CouponDeductionViewModel {

	/**
	 * Boxed so a missing store can be null; orderId below is the only primitive and reads as 0
	 * when unset.
	 */
	private Integer receiveStoreId;
	private String receiveStoreName;
	private Integer deductionCount;
	private Timestamp deductionDate;
	private Double deductionPrice;

	private Timestamp effectDate;
	private Timestamp expireDate;
	private Integer couponAccountId;
	private Double couponFaceValue;
	private String name;
	private String couponColor;
	private String unit;
	private String couponType;

	private int orderId;

	public Integer getCouponAccountId() {
		return couponAccountId;
	}

	public String getCouponColor() {
		return couponColor;
	}

	public Double getCouponFaceValue() {
		return couponFaceValue;
	}

	public String getCouponType() {
		return couponType;
	}

	public Integer getDeductionCount() {
		return deductionCount;
	}

	public Timestamp getDeductionDate() {
		return deductionDate;
	}

	/**
	 * The price is a Double, so summing several deductions can carry binary rounding error; for
	 * example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	public Double getDeductionPrice() {
		return deductionPrice;
	}

	public Timestamp getEffectDate() {
		return effectDate;
	}

	public Timestamp getExpireDate() {
		return expireDate;
	}

	public String getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	public Integer getReceiveStoreId() {
		return receiveStoreId;
	}

	public String getReceiveStoreName() {
		return receiveStoreName;
	}

	public String getUnit() {
		return unit;
	}

	public void setCouponAccountId(Integer couponAccountId) {
		this.couponAccountId = couponAccountId;
	}

	public void setCouponColor(String couponColor) {
		this.couponColor = couponColor;
	}

	public void setCouponFaceValue(Double couponFaceValue) {
		this.couponFaceValue = couponFaceValue;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public void setDeductionCount(Integer deductionCount) {
		this.deductionCount = deductionCount;
	}

	/**
	 * Stores the Timestamp reference itself, as do the other date setters, so a caller that later
	 * changes that object changes this model.
	 */
	public void setDeductionDate(Timestamp deductionDate) {
		this.deductionDate = deductionDate;
	}

	public void setDeductionPrice(Double deductionPrice) {
		this.deductionPrice = deductionPrice;
	}

	public void setEffectDate(Timestamp effectDate) {
		this.effectDate = effectDate;
	}

	public void setExpireDate(Timestamp expireDate) {
		this.expireDate = expireDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setReceiveStoreId(Integer receiveStoreId) {
		this.receiveStoreId = receiveStoreId;
	}

	public void setReceiveStoreName(String receiveStoreName) {
		this.receiveStoreName = receiveStoreName;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
