/*
 * Holds the filter values for an order query: coupon type, order type, receiving store, review
 * status, status, store and user. Every field is a String or Integer and stays null until its
 * setter is called, so a caller can leave any criterion unset.
 */
package com.ixradex.model.order;

public class QueryOrderRequest
{
	private String couponType;

	private String orderType;

	private Integer receiveStoreId;

	private String reviewStatus;

	private String status;

	private Integer storeId;

	private Integer userId;

	public String getCouponType()
	{

		return couponType;
	}

	public String getOrderType()
	{

		return orderType;
	}

	public Integer getReceiveStoreId()
	{

		return receiveStoreId;
	}

	public String getReviewStatus()
	{

		return reviewStatus;
	}

	public String getStatus()
	{

		return status;
	}

	public Integer getStoreId()
	{

		return storeId;
	}

	public Integer getUserId()
	{

		return userId;
	}

	public void setCouponType(String value)
	{

		couponType = value;
	}

	public void setOrderType(String value)
	{

		orderType = value;
	}

	public void setReceiveStoreId(Integer value)
	{

		receiveStoreId = value;
	}

	public void setReviewStatus(String value)
	{

		reviewStatus = value;
	}

	public void setStatus(String value)
	{

		status = value;
	}

	public void setStoreId(Integer value)
	{

		storeId = value;
	}

	public void setUserId(Integer value)
	{

		userId = value;
	}

}
