/*
 * Describes one product line in an order: product id, type, name, price and count, optional coupon
 * ids and parameters, a parent order detail id, product pictures and a review flag. Coupon and
 * product ids are boxed and may be null. Count and the review flag are primitives that start at 0
 * and false.
 */
package com.ixradex.model.order;

import com.ixradex.model.base.PicStorage;
import com.ixradex.model.coupon.CouponParaViewModel;

import java.util.List;

public class OrderProductViewModel {
	private Integer couponId;
	private Integer couponAccountId;
	private String couponType;
	private Integer couponStoreId;

	/**
	 * Held by reference; the getter hands back the same CouponParaViewModel object.
	 */
	private CouponParaViewModel couponPara;

	private int count;
	private String name;
	private Double price;

	private Integer productId;

	/**
	 * 商品类型
	 * */
	private String productType;

	/**
	 * 上级订单商品详细ID
	 * */
	private Integer serviceOrderDetailId;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public Integer getServiceOrderDetailId() {
		return serviceOrderDetailId;
	}

	/**
	 * Boxed, so a line with no parent detail can keep null here.
	 */
	public void setServiceOrderDetailId(Integer serviceOrderDetailId) {
		this.serviceOrderDetailId = serviceOrderDetailId;
	}

	public int getCount() {
		return count;
	}

	public Integer getCouponAccountId() {
		return couponAccountId;
	}

	public Integer getCouponId() {
		return couponId;
	}

	public CouponParaViewModel getCouponPara() {
		return couponPara;
	}

	public Integer getCouponStoreId() {
		return couponStoreId;
	}

	public String getName() {
		return name;
	}

	public Double getPrice() {
		return price;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCouponAccountId(Integer couponAccountId) {
		this.couponAccountId = couponAccountId;
	}

	public void setCouponId(Integer couponId) {
		this.couponId = couponId;
	}

	public void setCouponPara(CouponParaViewModel couponPara) {
		this.couponPara = couponPara;
	}

	public void setCouponStoreId(Integer couponStoreId) {
		this.couponStoreId = couponStoreId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	private List<PicStorage> productPics;

	public List<PicStorage> getProductPics() {
		return productPics;
	}

	/**
	 * Keeps the caller's list itself; later changes to it appear through getProductPics.
	 */
	public void setProductPics(List<PicStorage> productPics) {
		this.productPics = productPics;
	}

	private boolean isReview;

	/**
	 * The getter is isReview and the setter setReview, so bean tools see a property named review,
	 * not isReview.
	 */
	public boolean isReview() {
		return isReview;
	}

	public void setReview(boolean isReview) {
		this.isReview = isReview;
	}

}
