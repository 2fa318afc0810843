/*
 * Order view model for designated driving. It adds to BaseOrderViewModel the consumer's route, the
 * service provider's route and a status string.
 */
package com.ixradex.model.drivingorder;

import com.ixradex.model.base.BaseOrderViewModel;

public class DesignatedDrivingOrderViewModel extends BaseOrderViewModel {

	private DesignatedDrivingRouteViewModel consumerRoute;
	
	public DesignatedDrivingRouteViewModel getConsumerRoute(){
		return consumerRoute;
	}
	public void setConsumerRoute(DesignatedDrivingRouteViewModel value){
		consumerRoute=value;
	}
	
	private DesignatedDrivingRouteViewModel serviceProviderRoute;
	
	public DesignatedDrivingRouteViewModel getServiceProviderRoute(){
		return serviceProviderRoute;
	}
	public void setServiceProviderRoute(DesignatedDrivingRouteViewModel value){
		serviceProviderRoute=value;
	}
	
	/**
	 * Status is a plain String with no check against a fixed set of values.
	 */
	private String status;
	
	public String getStatus(){
		return status;
	}
	
	public void setStatus(String value){
		status=value;
	}
	
	
}
