/*
 * Describes a coupon applied to an order: its ids, name, description, face value, type, count and
 * scope name. Instances can be built from a user's coupon with convertFromUserCouponViewModel.
 * Equality and hashing depend only on couponAccountId and couponId, so two entries for the same
 * account coupon count as one in a set or as a map key.
 */
package com.ixradex.model.order;

import com.ixradex.model.coupon.UserCouponViewModel;

public class OrderCouponViewModel {
	/**
	 * 优惠劵的实际数量
	 */
	private int count;
	/**
	 * 账户优惠劵ID
	 */
	private int couponAccountId;
	private String couponDesc;
	private Double couponFaceValue;
	private int couponId;
	private String couponName;
	//优惠券的作用范围(门店、联盟、统一),*/已经在优惠券自身中包含的，此字段过时*/
	@Deprecated
	private String couponScopeType;
	private String couponType;
	/**
	 * 服务订单上的优惠劵ID
	 */
	private int serviceOrderCouponId;

	/**
	 * 优惠券的作用范围名称
	 * 当范围为门店,显示门店名称
	 * 当范围为联盟，显示联盟名称
	 * 范围为统一为”统一“
	 * */
	private String storeOrAlliOrAllName;

	public String getStoreOrAlliOrAllName() {
		return storeOrAlliOrAllName;
	}

	public void setStoreOrAlliOrAllName(String storeOrAlliOrAllName) {
		this.storeOrAlliOrAllName = storeOrAlliOrAllName;
	}

	public String getCouponScopeType() {
		return couponScopeType;
	}

	public void setCouponScopeType(String couponScopeType) {
		this.couponScopeType = couponScopeType;
	}

	/**
	 * count is a plain int: 0 on a new instance and 1 after conversion.
	 */
	public int getCount() {
		return this.count;
	}

	public int getCouponAccountId() {
		return this.couponAccountId;
	}

	public String getCouponDesc() {
		return this.couponDesc;
	}

	public Double getCouponFaceValue() {
		return this.couponFaceValue;
	}

	public int getCouponId() {
		return this.couponId;
	}

	public String getCouponName() {
		return this.couponName;
	}

	public String getCouponType() {
		return this.couponType;
	}

	public int getServiceOrderCouponId() {
		return this.serviceOrderCouponId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCouponAccountId(int couponAccountId) {
		this.couponAccountId = couponAccountId;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public void setCouponFaceValue(Double couponFaceValue) {
		this.couponFaceValue = couponFaceValue;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public void setServiceOrderCouponId(int serviceOrderCouponId) {
		this.serviceOrderCouponId = serviceOrderCouponId;
	}

	/**
	 * Copies only the account id, coupon id and face value, the latter two from the coupon
	 * definition, and fixes count at 1; name, description, type and serviceOrderCouponId stay at
	 * their defaults. A null argument or a null coupon definition throws NullPointerException.
	 */
	public static OrderCouponViewModel convertFromUserCouponViewModel(UserCouponViewModel userCouponViewModel) {
		OrderCouponViewModel model = new OrderCouponViewModel();
		model.setCouponAccountId(userCouponViewModel.getCouponAccountId());
		model.setCouponId(userCouponViewModel.getCouponDefine().getCouponId());
		model.setCouponFaceValue(userCouponViewModel.getCouponDefine().getCouponFaceValue());
		model.setCount(1);
		return model;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Standard 31-multiplier hash over the two fields that equals uses; for example,
		// couponAccountId 5 and couponId 7 give 31*1+5 = 36, then 36*31+7 = 1123.
		result = prime * result + couponAccountId;
		result = prime * result + couponId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so a subclass instance never equals an
		// OrderCouponViewModel even with the same ids.
		if (getClass() != obj.getClass())
			return false;
		OrderCouponViewModel other = (OrderCouponViewModel) obj;
		if (couponAccountId != other.couponAccountId)
			return false;
		if (couponId != other.couponId)
			return false;
		return true;
	}
	
	
	

}
