/*
 * Groups a store's services under one category, with recommended and standard flags, a name, the
 * top category id and the service products in it.
 */
package com.ixradex.model.product;

import java.util.ArrayList;
import java.util.List;

public class QueryStoreServicesViewModel {
	/**
	 * 是否推荐服务
	 */
	private boolean isRecommend;

	/**
	 * 是否标准服务
	 */
	private boolean isStandardService;

	/**
	 * Both flags are primitives and read as false until set.
	 */
	public boolean getIsRecommend() {
		return isRecommend;
	}

	public boolean getIsStandardService() {
		return isStandardService;
	}

	/**
	 * 类别名称
	 */
	private String name;

	/**
	 * 所属的顶级类
	 */
	private int topCategoryId;

	/**
	 * 下属所有子服务
	 */
	private List<ProductViewModel> products = new ArrayList<ProductViewModel>();

	public String getName() {
		return name;
	}

	public int getTopCategoryId() {
		return topCategoryId;
	}

	public void setIsRecommend(boolean value) {
		isRecommend = value;
	}

	public void setIsStandardService(boolean value) {
		isStandardService = value;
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
	 * Replaces the default empty list; null is stored as given.
	 */
	public void setProducts(List<ProductViewModel> products) {
		this.products = products;
	}
}
