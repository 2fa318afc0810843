/*
 * Request body that pairs a store id with the list of services to add. The list is stored as given
 * and may be null.
 */
package com.ixradex.model.product;

import java.util.List;

public class AddServicesRequest {
	private List<ProductViewModel> services;
	private int storeId;
	public List<ProductViewModel> getServices() {
		return services;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setServices(List<ProductViewModel> value) {
		services = value;
	}
	public void setStoreId(int value) {
		storeId = value;
	}
}
