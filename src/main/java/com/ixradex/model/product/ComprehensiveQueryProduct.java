/*
 * Describes one product row from a combined search: location, distance, prices, name, pictures,
 * sales, inventory, type, store and rating. Pictures can be held as a PicStorage list and also as
 * a separate string. The two are set independently, so setting one never updates the other.
 */
package com.ixradex.model.product;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class ComprehensiveQueryProduct {
	/**
	 * Whole-number distance that defaults to 0, unlike the boxed coordinates, which stay null when
	 * not set.
	 */
	private int distance;
	private Double latitude;
	/** <see cref="EnumLocationStatus" /> */
	private Integer locationStatus;
	private Double longitude;
	/**
	 * Boxed like price, so either price can be null when it was not set.
	 */
	private Double marketPrice;
	private String name;
	private Double price;
	private int productId;
	private List<PicStorage> productPics;
	private int salesVolume;
	private int inventory;

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	private String productType;
	private int storeId;
	private String storeName;

	private int rating;

	public int getDistance() {
		return distance;
	}

	public Double getLatitude() {
		return latitude;
	}

	/**
	 * Boxed, so the status is null when none was given.
	 */
	public Integer getLocationStatus() {
		return locationStatus;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Double getMarketPrice() {
		return marketPrice;
	}

	public String getName() {
		return name;
	}

	public Double getPrice() {
		return price;
	}

	public int getProductId() {
		return productId;
	}

	public List<PicStorage> getProductPics() {
		return productPics;
	}

	/**
	 * Returns only the stored string form; it is not derived from productPics.
	 */
	public String getProductPicsStr() {
		return productPicsStr;
	}

	public int getRating() {
		return rating;
	}

	public int getSalesVolume() {
		return salesVolume;
	}

	public int getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setDistance(int value) {
		distance = value;
	}

	public void setLatitude(Double value) {
		latitude = value;
	}

	public void setLocationStatus(Integer value) {
		locationStatus = value;
	}

	public void setLongitude(Double value) {
		longitude = value;
	}

	public void setMarketPrice(Double value) {
		marketPrice = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setPrice(Double value) {
		price = value;
	}

	public void setProductId(int value) {
		productId = value;
	}

	/**
	 * Stores the list reference as given and leaves productPicsStr unchanged.
	 */
	public void setProductPics(List<PicStorage> value) {
		productPics = value;
	}

	public void setProductPicsStr(String value) {
		productPicsStr = value;
	}

	public void setRating(int value) {
		rating = value;
	}

	public void setSalesVolume(int value) {
		salesVolume = value;
	}

	public void setStoreId(int value) {
		storeId = value;
	}

	public void setStoreName(String value) {
		storeName = value;
	}

	private String productPicsStr;

}
