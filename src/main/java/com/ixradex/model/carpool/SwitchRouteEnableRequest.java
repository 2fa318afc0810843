/*
 * Asks to switch one route on or off by its id. The enable flag is primitive and reads false
 * unless it is set to true.
 */
package com.ixradex.model.carpool;

public class SwitchRouteEnableRequest {

	/**
	 * 路线ID
	 */
	private int routeId;
	public int getRouteId()
	{
		return routeId;
	}
	/**
	 * 是否启用
	 */
	private boolean enable;
	public boolean getEnable()
	{
		return enable;
	}

	public void setRouteId(int value)
	{ 
		this.routeId = value;
	}
	public void setEnable(boolean value)
	{ 
		this.enable = value;
	}
}
