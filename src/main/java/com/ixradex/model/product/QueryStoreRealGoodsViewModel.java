/*
 * Groups a store's real goods under one category: its name, its top category id and the products
 * in it.
 */
package com.ixradex.model.product;

import java.util.ArrayList;
import java.util.List;

public class QueryStoreRealGoodsViewModel {
	/**
	 * 类别名称
	 */
	private String name;

	/**
	 * 对应的顶级类别
	 */
	private int topCategoryId;

	/**
	 * 该类别下包括的所有产品
	 */
	 public List<ProductViewModel> products = new ArrayList<ProductViewModel>();

	public String getName() {
		return name;
	}

	public int getTopCategoryId() {
		return topCategoryId;
	}

	public void setName(String value) {
		name = value;
	}

	public void setTopCategoryId(int value) {
		topCategoryId = value;
	}

	public List<ProductViewModel> getProducts() {
		return products;
	}

	/**
	 * Replaces the list outright; passing null leaves the public field null.
	 */
	public void setProducts(List<ProductViewModel> products) {
		this.products = products;
	}
}
