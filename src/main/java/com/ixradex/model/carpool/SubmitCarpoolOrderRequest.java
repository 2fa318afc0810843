/*
 * Submits an order on a carpool route with a quoted price and an optional id for the route that
 * sent the request.
 */
package com.ixradex.model.carpool;

public class SubmitCarpoolOrderRequest
{
	/**
	 * 报价
	 */
	private Double quotePrice;
	public Double getQuotePrice()
	{
		return quotePrice;
	}
	/**
	 * 拼车路线ID
	 */
	private int routeId;
	public int getRouteId()
	{
		return routeId;
	}
	/**
	 * 拼车路线ID发起申请时的ID
	 */
	private Integer routeIdSendRequest;
	public Integer getRouteIdSendRequest()
	{
		return routeIdSendRequest;
	}

	public void setQuotePrice(Double value)
	{ 
		this.quotePrice = value;
	}
	public void setRouteId(int value)
	{ 
		this.routeId = value;
	}
	public void setRouteIdSendRequest(Integer value)
	{ 
		this.routeIdSendRequest = value;
	}
}
