/*
 * Carries the data a client submits to create an order, mirroring many fields of the order view
 * model. Items arrive as SubmitOrderProductOrCoupon entries rather than as finished product views,
 * alongside deduction coupons, repair details, store, user, car and expert ids, payment mode and a
 * final amount. All reference fields stay null until set, and directSettle defaults to false, so a
 * request built without calling setDirectSettle is treated as not directly settled by anything
 * reading it.
 */
package com.ixradex.model.order;

import java.util.List;

public class SubmitOrderRequest
{
	private List<OrderCouponViewModel> deductionCoupons;

	/**
	 * Boxed Double, so an unset final amount reads as null rather than 0.
	 */
	private Double finalAmount;

	private List<OrderRepaireViewModel> orderRepairDetails;

	private String orderType;

	private Integer participateExpertId;

	private String paymentMode;

	/**
	 * Each entry may describe either a product or a coupon, as built by
	 * SubmitOrderProductOrCoupon.getModel for the plain single-product case.
	 */
	private List<SubmitOrderProductOrCoupon> productsOrCoupons;

	private Integer recieveStoreId;

	private String repairUserCarCode;

	private Integer repairUserCarId;

	private Integer storeId;

	private Integer userId;

	public List<OrderCouponViewModel> getDeductionCoupons()
	{

		return deductionCoupons;
	}

	public Double getFinalAmount()
	{

		return finalAmount;
	}

	public List<OrderRepaireViewModel> getOrderRepairDetails()
	{

		return orderRepairDetails;
	}

	public String getOrderType()
	{

		return orderType;
	}

	public Integer getParticipateExpertId()
	{

		return participateExpertId;
	}

	public String getPaymentMode()
	{

		return paymentMode;
	}

	public List<SubmitOrderProductOrCoupon> getProductsOrCoupons()
	{

		return productsOrCoupons;
	}

	public Integer getRecieveStoreId()
	{

		return recieveStoreId;
	}

	public String getRepairUserCarCode()
	{

		return repairUserCarCode;
	}

	public Integer getRepairUserCarId()
	{

		return repairUserCarId;
	}

	public Integer getStoreId()
	{

		return storeId;
	}

	public Integer getUserId()
	{

		return userId;
	}

	public void setDeductionCoupons(List<OrderCouponViewModel> value)
	{

		deductionCoupons = value;
	}

	public void setFinalAmount(Double value)
	{

		finalAmount = value;
	}

	public void setOrderRepairDetails(List<OrderRepaireViewModel> value)
	{

		orderRepairDetails = value;
	}

	public void setOrderType(String value)
	{

		orderType = value;
	}

	public void setParticipateExpertId(Integer value)
	{

		participateExpertId = value;
	}

	public void setPaymentMode(String value)
	{

		paymentMode = value;
	}

	public void setProductsOrCoupons(List<SubmitOrderProductOrCoupon> value)
	{

		productsOrCoupons = value;
	}

	public void setRecieveStoreId(Integer value)
	{

		recieveStoreId = value;
	}

	public void setRepairUserCarCode(String value)
	{

		repairUserCarCode = value;
	}

	public void setRepairUserCarId(Integer value)
	{

		repairUserCarId = value;
	}

	public void setStoreId(Integer value)
	{

		storeId = value;
	}

	public void setUserId(Integer value)
	{

		userId = value;
	}
	
	/**
	 * Primitive flag, so it reads false until setDirectSettle(true) is called.
	 */
	private boolean directSettle;
	
	public boolean isDirectSettle()
	{
		return directSettle;
	}

	public void setDirectSettle(boolean directSettle)
	{
		this.directSettle = directSettle;
	}
	
}
