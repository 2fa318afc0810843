/*
 * Filters carpool orders by role and status. The fields are capitalized, but the accessors make
 * the bean properties asCarOwner and status, and the Boolean flag may be null.
 */
package com.ixradex.model.carpool;

public class QueryCarpoolOrdersRequest {
	/**
	 * 是否为车主
	 */
	private Boolean AsCarOwner;
	public Boolean getAsCarOwner()
	{
		return AsCarOwner;
	}
	private String Status;
	public String getStatus()
	{
		return Status;
	}

	public void setAsCarOwner(Boolean value)
	{ 
		this.AsCarOwner = value;
	}
	public void setStatus(String value)
	{ 
		this.Status = value;
	}
}
