/*
 * Request for finding matching routes. It names the user, an optional route id, whether that route
 * is on the service-provider side, and the start point as latitude, longitude and area code.
 */
package com.ixradex.model.drivingorder;

public class DesignatedDrivingRouteMatchRequest {
	
	/**
	 * routeId is a nullable Integer, so a request can be sent without naming a stored route.
	 */
	private Integer routeId;
	public Integer getRouteId(){
		return routeId;
	}
	
	public void setRouteId(Integer value){
		routeId=value;
	}
	
	
	private int userId;
		
	public int getUserId(){
		return userId;
	}
	public void setUserId(int value){
		userId=value;
	}
	
	private boolean isServiceProviderRoute;
	
	public boolean getIsServiceProviderRoute(){
		return isServiceProviderRoute;
	}
	public void setIsServiceProviderRoute(boolean value){
		isServiceProviderRoute=value;
	}
	
	/**
	 * The coordinates are primitives and default to 0.0 when unset.
	 */
	private double fromLat;
	
	public double getFromLat(){
		return fromLat;
	}
	public void setFromLat(double value){
		fromLat=value;
	}
	
	private double fromLng;
	
	public double getFromLng(){
		return fromLng;
	}
	public void setFromLng(double value){
		fromLng=value;
	}
	
	private String fromAreaCode;
	
	public String getFromAreaCode(){
		return fromAreaCode;
	}
	public void setFromAreaCode(String value){
		fromAreaCode=value;
	}
	
}
