/*
 * Describes one item inside a package product: its own id, the item product's id, the id of the
 * package product it belongs to, a count, a name, a description, a price and a market price.
 */
package com.ixradex.model.product;

public class PackageItemViewModel {
	private int count;
	private String desc;
	private int id;
	private int itemProductId;
	/**
	 * Both prices are primitive doubles, so they read as 0.0 when never set, unlike the boxed
	 * prices in other models.
	 */
	private double marketPrice;
	public int getCount() {
		return count;
	}

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public int getItemProductId() {
		return itemProductId;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public String getName() {
		return name;
	}

	public int getPackageProductId() {
		return packageProductId;
	}

	public double getPrice() {
		return price;
	}

	public void setCount(int value) {
		count = value;
	}

	public void setDesc(String value) {
		desc = value;
	}

	public void setId(int value) {
		id = value;
	}

	public void setItemProductId(int value) {
		itemProductId = value;
	}

	public void setMarketPrice(double value) {
		marketPrice = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setPackageProductId(int value) {
		packageProductId = value;
	}

	public void setPrice(double value) {
		price = value;
	}

	private String name;
	private int packageProductId;
	private double price;
}
