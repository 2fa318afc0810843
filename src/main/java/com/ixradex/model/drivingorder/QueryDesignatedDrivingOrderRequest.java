/*
 * Filters designated-driving orders by a service-provider flag and an order status string. Both
 * stay false or null when unset.
 */
package com.ixradex.model.drivingorder;

public class QueryDesignatedDrivingOrderRequest {

	private boolean isServiceProvider;
	
	public boolean getIsServiceProvider(){
		return isServiceProvider;
	}
	public void setIsServiceProvider(boolean value){
		isServiceProvider=value;
	}
	
	private String orderStatus;
	
	public String getOrderStatus(){
		return orderStatus;
	}
	public void setOrderStatus(String value){
		orderStatus=value;
	}
		
}
