/*
 * Read-only, filled from JSON; the date stays a String and is not parsed here.
 */
package com.ixradex.model.acrorder;

/**
 * A step in the history of an order.
 */
public class OrderFlowViewModel {
	private String createDate;
	private String remark;

	public String getCreateDate() {
		return createDate;
	}

	public String getRemark() {
		return remark;
	}
}
