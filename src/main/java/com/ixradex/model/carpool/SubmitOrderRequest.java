/*
 * Holds the same three values as SubmitCarpoolOrderRequest, but quotePrice is a primitive double.
 * A missing price therefore reads as 0.0 instead of null, and only routeIdSendRequest can be null.
 */
package com.ixradex.model.carpool;

public class SubmitOrderRequest {
	/**
	 * 拼车路线ID
	 */
	private int  routeId;
	public int getRouteId(){
		return routeId;
	}
	
	public void setRouteId(int value){
		this.routeId = value;
	}
	
	/**
	 * 报价
	 */
	private double quotePrice;
	public double getQuotePrice(){
		return  quotePrice;
    }
	
	public void setQuotePrice(double value){
		this.quotePrice = value;
	}
	
	/**
	 * 拼车路线ID发起申请时的ID
	 */
	private Integer routeIdSendRequest;
    public Integer getRouteIdSendRequest(){
    	 return routeIdSendRequest;
    }
    
    public void setRouteIdSendRequest(Integer value){
    	this.routeIdSendRequest = value;
    }
}
