/*
 * Filters rental car orders for one user by an order type string and by whether the user is viewed
 * as the service provider; the primitive fields default to 0 and false.
 */
package com.ixradex.model.rentalcar;

public class QueryRentalCarOrderRequest {

	private String orderType;

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String value) {
		this.orderType = value;
	}

	private boolean asServiceProvider;

	public boolean getAsServiceProvider() {
		return asServiceProvider;
	}

	public void setAsServiceProvider(boolean value) {
		this.asServiceProvider = value;
	}

	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int value) {
		this.userId = value;
	}
}
