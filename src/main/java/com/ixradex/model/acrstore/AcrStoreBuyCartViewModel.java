/*
 * Groups a cart's pending products under one store, with a checked flag and per-store totals for
 * freight, price and item count. The totals are set from outside and are not recomputed from the
 * products list. Code that changes products must therefore also update sumFreight, allprice and
 * allGoodsCount.
 */
package com.ixradex.model.acrstore;

import com.ixradex.model.acrorder.AcrBuyProductViewModel;

import java.util.List;

public class AcrStoreBuyCartViewModel {
	/** 是否选中 **/
	private boolean isCheck;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean ischeck) {
		this.isCheck = ischeck;
	}

	/** 美容店id **/
	private int acrStoreId;

	/** 店名 **/
	private String name;

	/** 待提交订单产品 **/
	private List<AcrBuyProductViewModel> products;

	/** 该美容店待提交订单运费综合（元） **/
	private double sumFreight;
	/** 该美容店该分组商品总价格 **/
	private double allprice;

	public int getAcrStoreId() {
		return acrStoreId;
	}

	public String getName() {
		return name;
	}

	public List<AcrBuyProductViewModel> getProducts() {
		return products;
	}

	public double getSumFreight() {
		return sumFreight;
	}

	public void setAcrStoreId(int acrStoreId) {
		this.acrStoreId = acrStoreId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProducts(List<AcrBuyProductViewModel> products) {
		this.products = products;
	}

	public void setSumFreight(double sumFreight) {
		this.sumFreight = sumFreight;
	}

	public double getAllprice() {
		return allprice;
	}

	public void setAllprice(double allprice) {
		this.allprice = allprice;
	}

	/**
	 * A stored count like the other totals; nothing here derives it from products.
	 */
	private int allGoodsCount;

	public int getAllGoodsCount() {
		return allGoodsCount;
	}

	public void setAllGoodsCount(int allGoodsCount) {
		this.allGoodsCount = allGoodsCount;
	}

	@Override
	public String toString() {
		// Prints the whole products list through each product's own toString.
		return "AcrStoreBuyCartViewModel [isCheck()=" + isCheck()
				+ ", getAcrStoreId()=" + getAcrStoreId() + ", getName()="
				+ getName() + ", getProducts()=" + getProducts()
				+ ", getSumFreight()=" + getSumFreight() + ", getAllprice()="
				+ getAllprice() + ", getAllGoodsCount()=" + getAllGoodsCount()
				+ "]";
	}

	
}
