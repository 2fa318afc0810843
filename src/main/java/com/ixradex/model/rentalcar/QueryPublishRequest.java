/*
 * Request body with a user ID and a primitive service-provider flag, which defaults to false and
 * uses the isX/setX boolean accessor pair.
 */
package com.ixradex.model.rentalcar;

public class QueryPublishRequest {
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int value) {
		this.userId = value;
	}

	private boolean isServiceProvider;

	public boolean isServiceProvider() {
		return isServiceProvider;
	}

	public void setServiceProvider(boolean isServiceProvider) {
		this.isServiceProvider = isServiceProvider;
	}
}
