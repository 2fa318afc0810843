/*
 * Extends the base order data with two routes, one for the service provider and one for the
 * consumer. Each is a plain reference that is set and read through its accessors, with no
 * defaulting.
 */
package com.ixradex.model.base;

public class BaseRouteOrderViewModel extends BaseOrderViewModel
{
	private BaseRouteViewModel serviceProviderRoute;	
	private BaseRouteViewModel consumerRoute;
	
	public BaseRouteViewModel getServiceProviderRoute()
	{
		return serviceProviderRoute;
	}
	
	public void setServiceProviderRoute(BaseRouteViewModel value)
	{
		serviceProviderRoute = value;
	}

	public BaseRouteViewModel getConsumerRoute()
	{
		return consumerRoute;
	}
	
	public void setConsumerRoute(BaseRouteViewModel value)
	{
		consumerRoute = value;
	}
}
