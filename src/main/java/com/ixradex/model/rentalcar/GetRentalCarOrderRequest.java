/*
 * Identifies one rental car order to fetch by its ID, with a primitive flag, false by default, for
 * whether the caller acts as service provider.
 */
package com.ixradex.model.rentalcar;

public class GetRentalCarOrderRequest {
	private int orderId;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int value) {
		this.orderId = value;
	}

	private boolean isServiceProvider;

	public boolean getIsServiceProvider() {
		return isServiceProvider;
	}

	public void setIsServiceProvider(boolean value) {
		this.isServiceProvider = value;
	}
}
