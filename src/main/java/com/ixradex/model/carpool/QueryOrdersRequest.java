/*
 * Holds the same two filters as QueryCarpoolOrdersRequest, a nullable Boolean role flag and a
 * status string, with lower-case field names.
 */
package com.ixradex.model.carpool;

public class QueryOrdersRequest
{
	/**
	 * 是否为车主
	 */
	private Boolean asCarOwner;
	public Boolean getAsCarOwner()
	{
		return asCarOwner;
	}
	private String status;
	public String getStatus()
	{
		return status;
	}

	public void setAsCarOwner(Boolean value)
	{ 
		this.asCarOwner = value;
	}
	public void setStatus(String value)
	{ 
		this.status = value;
	}
}
