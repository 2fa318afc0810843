/*
 * Request body for creating a designated-driving order. It carries the requester id, a route id
 * and a full route, a quote price, an evaluated amount, an integer event type, and a flag for
 * whether the request comes from the service-provider side.
 */
package com.ixradex.model.drivingorder;

public class AddDesignatedDrivingOrderRequest {
	/**
	 * evaluateAmount is a nullable Double while quotePrice is a primitive that defaults to 0.0, so
	 * only evaluateAmount can show that no value was given.
	 */
	private Double evaluateAmount;
    public Double getEvaluateAmount(){ return evaluateAmount;}
    public void setEvaluateAmount(Double value){evaluateAmount=value;}
	
	private boolean isServiceProviderRequest;
	
	public boolean getIsServiceProviderRequest(){
		return isServiceProviderRequest;
	}
	public void setIsServiceProviderRequest(boolean value){
		isServiceProviderRequest=value;
	}
	
	private int queryEventType;
	
	public int getQueryEventType(){
		return queryEventType;
	}
	public void setQueryEventType(int value){
		queryEventType=value;
	}
	
	
	private double quotePrice;
	
	public double getQuotePrice(){
		return quotePrice;
	}
	public void setQuotePrice(double value){
		quotePrice=value;
	}
	
	/**
	 * The route is held here in full next to routeId, and nothing in this class checks that the
	 * two agree.
	 */
	private DesignatedDrivingRouteViewModel requesterRoute;
	
	public DesignatedDrivingRouteViewModel getRequesterRoute(){
		return requesterRoute;
	}
	public void setRequesterRoute(DesignatedDrivingRouteViewModel value){
		requesterRoute=value;
	}
	
	private int requestUserId;
	
	public int getRequestUserId(){
		return requestUserId;
	}
	public void setRequestUserId(int value){
		requestUserId=value;
	}
	
	private int routeId;
	
	public int getRouteId(){
		return routeId;
	}
	public void setRouteId(int value){
		routeId=value;
	}
		
		
	
}
