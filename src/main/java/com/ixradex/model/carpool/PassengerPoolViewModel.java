/*
 * Records one passenger-pool entry: its pool route id, a request flag, a status string, and
 * timestamps for creation, confirmation and completion.
 */
package com.ixradex.model.carpool;

import java.sql.Timestamp;

public class PassengerPoolViewModel
{
	/**
	 * Each Timestamp stays null until it is set, and nothing here ties these dates to the status
	 * string.
	 */
	private Timestamp completedDate;
	public Timestamp getCompletedDate()
	{
		return completedDate;
	}
	private Timestamp confirmedDate;
	public Timestamp getConfirmedDate()
	{
		return confirmedDate;
	}
	private Timestamp createDate;
	public Timestamp getCreateDate()
	{
		return createDate;
	}
	/**
	 * The accessors are named getIsRequest and setIsRequest, so bean-based mappers see a property
	 * called isRequest rather than request.
	 */
	private boolean isRequest;
	public boolean getIsRequest()
	{
		return isRequest;
	}
	private int poolRouteId;
	public int getPoolRouteId()
	{
		return poolRouteId;
	}
	/**
	 * 状态
	 */
	private String status;
	public String getStatus()
	{
		return status;
	}

	public void setCompletedDate(Timestamp value)
	{ 
		this.completedDate = value;
	}
	public void setConfirmedDate(Timestamp value)
	{ 
		this.confirmedDate = value;
	}
	public void setCreateDate(Timestamp value)
	{ 
		this.createDate = value;
	}
	public void setIsRequest(boolean value)
	{ 
		this.isRequest = value;
	}
	public void setPoolRouteId(int value)
	{ 
		this.poolRouteId = value;
	}
	public void setStatus(String value)
	{ 
		this.status = value;
	}
}
