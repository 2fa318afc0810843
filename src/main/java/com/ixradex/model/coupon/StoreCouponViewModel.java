/*
 * Mutable holder for one coupon's stock figures at a store, plus its coupon definition, sharing
 * info and four listing and description counters. Every method is a plain getter or setter, so no
 * call order is needed. The class does no checks and derives nothing.
 */
package com.ixradex.model.coupon;

import com.ixradex.model.Share.ShareViewModel;

public class StoreCouponViewModel {
	
	/**
	 * Both ids are stored independently and default to 0. No method checks or links storeId
	 * against couponStoreId.
	 */
	private int storeId;
	private int couponStoreId;
	/**
	 * These count fields are independent ints that default to 0. No method derives one from
	 * another, so, for example, currentAvailableCount does not become totalCount minus
	 * cosumedCount unless a caller sets it that way.
	 */
	private int totalCount;
	private int recyleCount;
	private int currentAvailableCount;
	private int cosumedCount;
	private int redeemableCount;
	/**
	 * Stays null until setCouponDefine is called, and getCouponDefine returns it as is.
	 */
	private CouponDefineViewModel couponDefine;
	/**
	 * This flag is public, so it can be written directly as well as through setAcquired. Both
	 * paths change the same flag, which defaults to false.
	 */
	public boolean acquired;
	
	/**
	 * Stays null until set. No method reads it except its getter.
	 */
	private  ShareViewModel shareInfo;
	/**
	 * These four counters default to 0 and are set one by one. Nothing in the class keeps them in
	 * step with the stock counts above.
	 */
	private int listStoreCount;
	private int describeByStoreCount;
	private int listCenterCount;
	private int describeByCenterCount;
	
	
	public ShareViewModel getShareInfo() {
		return shareInfo;
	}
	public void setShareInfo(ShareViewModel shareInfo) {
		this.shareInfo = shareInfo;
	}
	public boolean isAcquired() {
		return acquired;
	}
	public void setAcquired(boolean acquired) {
		this.acquired = acquired;
	}
	public int getListCenterCount() {
		return listCenterCount;
	}
	public void setListCenterCount(int listCenterCount) {
		this.listCenterCount = listCenterCount;
	}
	public int getListStoreCount() {
		return listStoreCount;
	}
	public void setListStoreCount(int listStoreCount) {
		this.listStoreCount = listStoreCount;
	}
	public int getDescribeByCenterCount() {
		return describeByCenterCount;
	}
	public void setDescribeByCenterCount(int describeByCenterCount) {
		this.describeByCenterCount = describeByCenterCount;
	}
	public int getDescribeByStoreCount() {
		return describeByStoreCount;
	}
	public void setDescribeByStoreCount(int describeByStoreCount) {
		this.describeByStoreCount = describeByStoreCount;
	}
	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public int getCouponStoreId() {
		return couponStoreId;
	}
	public void setCouponStoreId(int value) {
		this.couponStoreId = value;
	}
	
	public int getTotalCount() {
		return this.totalCount;
	}
	public void setTotalCount(int value) {
		this.totalCount = value;
	}
	
	public int getRecyleCount() {
		return this.recyleCount;
	}
	public void setRecyleCount(int value) {
		this.recyleCount = value;
	}
	
	public int getCurrentAvailableCount() {
		return this.currentAvailableCount;
	}
	public void setCurrentAvailableCount(int value) {
		this.currentAvailableCount = value;
	}
	
	public int getCosumedCount() {
		return this.cosumedCount;
	}
	public void setCosumedCount(int value) {
		this.cosumedCount = value;
	}
	
	public int getRedeemableCount() {
		return this.redeemableCount;
	}
	public void setRedeemableCount(int value) {
		this.redeemableCount = value;
	}
	
	public CouponDefineViewModel getCouponDefine() {
		return this.couponDefine;
	}
	public void setCouponDefine(CouponDefineViewModel value) {
		this.couponDefine = value;
	}
}
