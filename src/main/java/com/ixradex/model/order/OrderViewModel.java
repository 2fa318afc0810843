/*
 * Holds one order's data for display, including amounts, dates, status, store, user, products,
 * coupons and repair details, read and written through plain accessors. A few getters derive their
 * value instead of just returning a field: getAllProductCount sums the product counts,
 * getStoreAddress and getStorePhone read from the store object, and getUsedCard formats the
 * deduction coupons as text. Each of these writes its result back into its own field, so a value
 * given to the matching setter is replaced on the next read. The store-based getters call methods
 * on getStore() without a null check, so setStore must be called before them.
 */
package com.ixradex.model.order;

import com.ixradex.model.enums.EnumCouponType;

import java.sql.Timestamp;
import java.util.List;

public class OrderViewModel
{
	/**
	 * Cache written by getAllProductCount. It holds the last computed sum only after a read with a
	 * non-empty product list.
	 */
	private int allProductCount;
	
	private Double amount;


	private Double couponAmount;


	private Timestamp createDate;


	private List<OrderCouponViewModel> deductionCoupons;


	private Double finalAmount;


	private int orderId;


	private Timestamp orderPayDate;


	private List<OrderRepaireViewModel> orderRepairDetails;


	private String orderType;


	private Integer participateExpertId;


	private String paymentMode;


	private List<OrderProductViewModel> products;


	private OrderStoreViewModel recieveStore;


	private String repairUserCarCode;


	private Integer repairUserCarId;


	private String status;


	private OrderStoreViewModel store;

	private List<OrderPayModeViewModel> storePayModes;
	
	/**
	 * Sums getCount() over every product, so counts 2 and 3 give 5. A null or empty list returns 0
	 * without touching the field, so the value passed to setAllProductCount is never what this
	 * method returns.
	 */
	public int getAllProductCount()
	{
		if (products == null || products.isEmpty())
		{
			return 0;
		}
		
		allProductCount = 0;
		for (int i = 0; i < products.size(); i++) {
			allProductCount += products.get(i).getCount();
		}
		
		return allProductCount;
	}
	
	public void setAllProductCount(int allProductCount)
	{
		this.allProductCount = allProductCount;
	}

	private OrderUserViewModel user;
	
	private boolean directSettle;

	private Double refundAmount;
	
	public boolean isDirectSettle()
	{
		return directSettle;
	}

	public void setDirectSettle(boolean directSettle)
	{
		this.directSettle = directSettle;
	}

	public Double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(Double refundAmount) {
		this.refundAmount = refundAmount;
	}
	

	/**
	 * These three fields are reassigned by their getters on every read, so their setters never
	 * change what the getters return.
	 */
	private String storeAddress;
	
	private String storePhone;
	
	private String usedCard;
	
	/**
	 * Reads the address straight from the store object on each call, so a later change to the
	 * store shows up here.
	 */
	public String getStoreAddress()
	{
		storeAddress = this.getStore().getAddress();
		return storeAddress;
	}

	/**
	 * Uses the first mobile number when that list has entries, otherwise the first entry of
	 * getPhoneNumbers(), otherwise an empty string. For example, mobiles [] and phones [p1, p2]
	 * give p1.
	 */
	public String getStorePhone()
	{
		 storePhone = "";
		 
		 List<String> list_mobile = this.getStore().getMobilesNumbers();
		 List<String> list = this.getStore().getPhoneNumbers();
		 
		 if (list_mobile != null && !list_mobile.isEmpty()) {
			 storePhone = list_mobile.get(0);
		}else if (list !=null && !list.isEmpty()) {
			storePhone = list.get(0);
		}
		 return storePhone;
	}
	
	/**
	 * Builds one text line per deduction coupon from its name, type, count and face value, with
	 * the lines joined by newlines.
	 */
	public String getUsedCard()
	{
		usedCard = "";
		List<OrderCouponViewModel> list = this.getDeductionCoupons();
		StringBuilder stringBuilder = new StringBuilder();
		
		if (list !=null && !list.isEmpty()) {
			 
			 for (int i = 0; i < list.size(); i++) {
				OrderCouponViewModel model = list.get(i); 
					String couponName = model.getCouponName();
					String couponType = model.getCouponType();
					// A type equal to EnumCouponType.Cash is shown with a fixed label instead of
					// its raw value.
					if(couponType.equals(EnumCouponType.Cash))
					{
						couponType ="充值卡";
					}
				int count = model.getCount();
				Double faceValue = model.getCouponFaceValue();
				
				stringBuilder.append(couponName+"["+couponType+count+"张]，面值"+faceValue+"元"+"\n");
				 
			}
			 // Drops the newline appended after the last coupon, so two coupons give exactly two
			 // lines with one separator between them.
			 usedCard = stringBuilder.substring(0, stringBuilder.length()-1);
		}
		else {
			// no coupons: the field stays empty, only the placeholder text is returned
			return "优惠券[0张]，面值0.0元";
		}	
		
		return usedCard;
	}

	public Double getAmount()
	{
		 
		return amount;
	}

	public Double getCouponAmount()
	{
		 
		return couponAmount;
	}

	public Timestamp getCreateDate()
	{
		return this.createDate;
	}

	public List<OrderCouponViewModel> getDeductionCoupons()
	{
		 
		return deductionCoupons;
	}

	public Double getFinalAmount()
	{
		 
		return finalAmount;
	}

	public int getOrderId()
	{
		 
		return orderId;
	}

	public Timestamp getOrderPayDate()
	{
		 
		return orderPayDate;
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

	public List<OrderProductViewModel> getProducts()
	{
		 
		return products;
	}

	public OrderStoreViewModel getRecieveStore()
	{
		 
		return recieveStore;
	}

	public String getRepairUserCarCode()
	{
		 
		return repairUserCarCode;
	}

	public Integer getRepairUserCarId()
	{
		 
		return repairUserCarId;
	}

	public String getStatus()
	{
		 
		return status;
	}

	public OrderStoreViewModel getStore()
	{
		 
		return store;
	}

	public List<OrderPayModeViewModel> getStorePayModes()
	{
		 
		return this.storePayModes;
	}

	public OrderUserViewModel getUser()
	{
		 
		return user;
	}

	public void setAmount(Double value)
	{
		 
		amount = value;
	}

	public void setCouponAmount(Double value)
	{
		 
		couponAmount = value;
	}

	public void setCreateDate(Timestamp value)
	{
		 
		this.createDate = value;
	}

	public void setDeductionCoupons(List<OrderCouponViewModel> value)
	{
		 
		deductionCoupons = value;
	}

	public void setFinalAmount(Double value)
	{
		 
		finalAmount = value;
	}

	public void setOrderId(int value)
	{
		 
		orderId = value;
	}

	public void setOrderPayDate(Timestamp value)
	{
		 
		this.orderPayDate = value;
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

	public void setProducts(List<OrderProductViewModel> value)
	{
		 
		products = value;
	}

	public void setRecieveStore(OrderStoreViewModel value)
	{
		 
		recieveStore = value;
	}

	public void setRepairUserCarCode(String value)
	{
		 
		repairUserCarCode = value;
	}

	public void setRepairUserCarId(Integer value)
	{
		 
		repairUserCarId = value;
	}

	public void setStatus(String value)
	{
		 
		status = value;
	}

	public void setStore(OrderStoreViewModel value)
	{
		 
		store = value;
	}

	public void setStorePayModes(List<OrderPayModeViewModel> value)
	{
		 
		storePayModes = value;
	}

	public void setUser(OrderUserViewModel value)
	{
		 
		user = value;
	}
	private List<OrderStoreReviewsViewModel> reviews;

	private String tradeNo;

	public List<OrderStoreReviewsViewModel> getReviews() {
		return reviews;
	}

	public void setReviews(List<OrderStoreReviewsViewModel> reviews) {
		this.reviews = reviews;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}

	public void setUsedCard(String usedCard) {
		this.usedCard = usedCard;
	}
	
}
