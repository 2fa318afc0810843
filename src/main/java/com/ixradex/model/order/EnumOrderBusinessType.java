/*
 * Two order business types, OrderReject with code 1 and OrderCancel with code 2, read through
 * getValue.
 */
package com.ixradex.model.order;

/**
 * 核销中的操作 业务类型
 */
public enum EnumOrderBusinessType {
	/**
	 * 门店拒绝
	 */
	OrderReject(1),

	/**
	 * 用户自行取消订单
	 */
	OrderCancel(2)

	;
	private int value;

	EnumOrderBusinessType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}}
