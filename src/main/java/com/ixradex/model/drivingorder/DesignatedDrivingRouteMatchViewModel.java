/*
 * Result of a route match. It holds the requesting user, the route id and its provider-side flag,
 * and lists the matched candidates as DesignatedDrivingMatchDest entries.
 */
package com.ixradex.model.drivingorder;

import java.util.List;

public class DesignatedDrivingRouteMatchViewModel {

	private int requestUserId;
	
	public int getRequestUserId(){
		return requestUserId;
	}
	public void setRequestUserId(int value){
		requestUserId=value;
	}
	
	private boolean isServiceProviderRoute;
	
	public boolean getIsServiceProviderRoute(){
		return isServiceProviderRoute;
	}
	public void setIsServiceProviderRoute(boolean value){
		isServiceProviderRoute=value;
	}
	
	private Integer routeId;
	
	public Integer getRouteId(){
		return routeId;
	}
	
	public void setRouteId(Integer value){
		routeId=value;
	}
	
	/**
	 * The setter stores the list reference as given, so it stays null until set and callers share
	 * the same list object.
	 */
	private List<DesignatedDrivingMatchDest> matchDests;
	
	public List<DesignatedDrivingMatchDest> getMatchDests(){
		return matchDests;
	}
	public void setMatchDests(List<DesignatedDrivingMatchDest> value){
		matchDests=value;
	}
	
}
