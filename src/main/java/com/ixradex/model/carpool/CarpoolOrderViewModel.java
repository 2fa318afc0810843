/*
 * Extends the base order view model with carpool order fields: the order id, payment method and
 * status as strings, a consumer route, a service provider route and a passenger count. Getters
 * return the stored route objects themselves, so changes made to a returned route show up in this
 * order.
 */
package com.ixradex.model.carpool;

import com.ixradex.model.base.BaseOrderViewModel;

public class CarpoolOrderViewModel extends BaseOrderViewModel
{
	/**
	 * 拼车订单Id
	 */
	private String carpoolOrderId;
	public String getCarpoolOrderId()
	{
		return carpoolOrderId;
	}
	/**
	 * 消费者路线
	 */
	private CarpoolRouteViewModel consumerRoute;
	public CarpoolRouteViewModel getConsumerRoute()
	{
		return consumerRoute;
	}
	/**
	 * 支付方式
	 */
	private String paymentMethod;
	public String getPaymentMethod()
	{
		return paymentMethod;
	}
	/**
	 * 服务方路线
	 */
	private CarpoolRouteViewModel serviceProviderRoute;
	public CarpoolRouteViewModel getServiceProviderRoute()
	{
		return serviceProviderRoute;
	}
	/**
	 * 订单状态
	 */
	private String status;
	public String getStatus()
	{
		return status;
	}

	public void setCarpoolOrderId(String value)
	{ 
		this.carpoolOrderId = value;
	}
	public void setConsumerRoute(CarpoolRouteViewModel value)
	{ 
		this.consumerRoute = value;
	}
	public void setPaymentMethod(String value)
	{ 
		this.paymentMethod = value;
	}
	public void setServiceProviderRoute(CarpoolRouteViewModel value)
	{ 
		this.serviceProviderRoute = value;
	}
	public void setStatus(String value)
	{ 
		this.status = value;
	}
	
	/**
	 * 人头数
	 */
	private int inputPassengerCount;
	public int getInputPassengerCount() {
		return inputPassengerCount;
	}
	public void setInputPassengerCount(int inputPassengerCount) {
		this.inputPassengerCount = inputPassengerCount;
	}
	
	
}
