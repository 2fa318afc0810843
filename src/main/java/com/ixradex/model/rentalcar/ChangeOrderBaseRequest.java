package com.ixradex.model.rentalcar;

/**
 * Base class of change order request 修改租车订单请求基类
 *
 */
public class ChangeOrderBaseRequest
{
	/**
	 * 租车订单ID
	 */
	private int rentalCarOrderId;
	/**
	 * 租车订单ID
	 */
	public int getRentalCarOrderId()
	{
		// Primitive int, so an unset request carries order 0.
		return rentalCarOrderId;
	}

	/**
	 * 租车订单ID
	 */
	public void setRentalCarOrderId(int value)
	{
		rentalCarOrderId = value;
	}

	/**
	 * 是否服务供应商请求
	 */
	private Boolean isServiceProviderRequest;
	/**
	 * 是否服务供应商请求
	 */
	public Boolean getIsServiceProviderRequest()
	{
		// Boxed, so this returns null when never set, which is distinct from an explicit false;
		// unboxing that null throws.
		return isServiceProviderRequest;
	}

	/**
	 * 是否服务供应商请求
	 */
	public void setIsServiceProviderRequest(Boolean value)
	{
		isServiceProviderRequest = value;
	}

	/**
	 * Request change tip 请求修改提示
	 */
	private String reason;
	/**
	 * Request change tip 请求修改提示
	 */
	public String getReason()
	{
		return reason;
	}

	/**
	 * Request change tip 请求修改提示
	 */
	public void setReason(String value)
	{
		reason = value;
	}
}
