/*
 * Adds to the base product data an inventory count, package items, real-goods property values, a
 * marked flag and share info.
 */
package com.ixradex.model.product;

import com.ixradex.model.Share.ShareViewModel;

import java.util.List;

public class ProductViewModel extends ProductBaseViewModel {
	/**
	 * $注意，仅真实产品会用到该属性 库存数量
	 */
	private Integer inventory;

	/**
	 * The boxed inventory stays null when no stock count was set.
	 */
	public Integer getInventory() {
		return inventory;
	}

	/**
	 * 套餐属性,仅当产品类型为套餐产品时有效
	 */
	private List<PackageItemViewModel> packageItems;

	/**
	 * Returns the stored list, which is null unless it was set.
	 */
	public List<PackageItemViewModel> getPackageItems() {
		return packageItems;
	}

	/** 真实产品属性 **/
	private List<RealGoodsPropValue> propValues;

	public List<RealGoodsPropValue> getPropValues() {
		return propValues;
	}

	public void setInventory(Integer value) {
		inventory = value;
	}

	public void setPackageItems(List<PackageItemViewModel> value) {
		packageItems = value;
	}

	public void setPropValues(List<RealGoodsPropValue> value) {
		propValues = value;
	}

	/**
	 * 当前用户是否收藏
	 */
	private boolean isMarked;

	/**
	 * The marked flag is kept apart from hasFavorite in the base class, and setting one leaves the
	 * other unchanged.
	 */
	public boolean isMarked() {
		return isMarked;
	}

	public void setMarked(boolean isMarked) {
		this.isMarked = isMarked;
	}

	/** 分享 */
	private ShareViewModel shareInfo;

	public ShareViewModel getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareViewModel shareInfo) {
		this.shareInfo = shareInfo;
	}
	
}
