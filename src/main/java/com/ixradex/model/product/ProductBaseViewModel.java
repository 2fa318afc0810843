/*
 * Holds the shared data of a product: category, car codes, description, location, prices, phones,
 * pictures, store, rating, reviews and sales. Most members are plain accessors, but two groups do
 * more. The Ctrl picture methods work on the same productPics list as the plain picture accessors.
 * The selected car codes text is checked against the app's all-car-code string resource on both
 * set and get, so that exact text is never stored.
 */
package com.ixradex.model.product;

import android.text.TextUtils;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumUploadPicType;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductBaseViewModel {
	private int bottomCategoryId;
	private String bottomCategoryName;
	private String carCodes;
	private String category;
	private String desc;
	/**
	 * Primitive double, so a missing distance reads as 0.0, while latitude and longitude are boxed
	 * and stay null.
	 */
	private double distance;
	/** 是否有收藏,并且为当前登陆用户的 */
	private boolean hasFavorite;
	/** 纬度 */
	private Double latitude;
	/** 经度 */
	private Double longitude;
	private Double marketPrice;
	private String name;
	private boolean onSale;
	private List<String> phones;
	private Double price;
	private int productId;
	/**
	 * Starts as an empty list, so the Ctrl methods and getters have a list to use until
	 * setProductPics replaces it, possibly with null.
	 */
	private List<PicStorage> productPics = new ArrayList<PicStorage>();

	public int getBottomCategoryId() {
		return bottomCategoryId;
	}

	/**
	 * -控制器用，设置产品图片
	 * */
	public void setProductPicsForCtrl(List<ExiuBitmap> bitmapList) {
		// Passes the current productPics list as the target, with the Product upload type. After
		// setProductPics swaps the list, later conversions use the new list.
		BitmapUtil.convertExiuBitmap2PicStorage(bitmapList, productPics,
				EnumUploadPicType.Product);
	}

	/** -控制器使用，获取产品图片 */
	public List<PicStorage> getProductPicsForCtrl() {
		// Returns the same list as getProductPics.
		return productPics;
	}

	public String getBottomCategoryName() {
		return bottomCategoryName;
	}

	public String getCarCodes() {
		return carCodes;
	}

	public String getCategory() {
		return category;
	}

	public String getDesc() {
		return desc;
	}

	public double getDistance() {
		return distance;
	}

	public boolean getHasFavorite() {
		return hasFavorite;
	}

	public Double getLatitude() {
		return latitude;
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

	public boolean getOnSale() {
		return onSale;
	}

	public List<String> getPhones() {
		return phones;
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

	public String getProductType() {
		return productType;
	}

	public int getRating() {
		return rating;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public List<ReviewViewModel> getReviews() {
		return reviews;
	}

	public long getSalesVolume() {
		return salesVolume;
	}

	private String sltCarCodes;

	/** 获取适用车系的多余车系的显示文本 */
	public String getSltCarCodes() {
		// Null and empty both fall back to the localized all-car-code text. This reads the
		// application context, so that context must be available.
		if (TextUtils.isEmpty(sltCarCodes)) {
			return ExiuApplication.getContext().getString(R.string.allcarcode);
		}
		return sltCarCodes;
	}

	/** 店铺地址 */
	private String storeAddress;

	public String getStoreAddress() {
		return storeAddress;
	}

	private int storeId;

	public int getStoreId() {
		return storeId;
	}

	private String storeName;

	public String getStoreName() {
		return storeName;
	}

	/**
	 * storeOwnerId and topCategoryId are boxed and can be null, unlike storeId and
	 * bottomCategoryId.
	 */
	private Integer storeOwnerId;

	public Integer getStoreOwnerId() {
		return storeOwnerId;
	}

	private Integer topCategoryId;

	public Integer getTopCategoryId() {
		return topCategoryId;
	}

	public void setBottomCategoryId(int value) {
		bottomCategoryId = value;
	}

	public void setBottomCategoryName(String value) {
		bottomCategoryName = value;
	}

	public void setCarCodes(String value) {
		carCodes = value;
	}

	public void setCategory(String value) {
		category = value;
	}

	public void setDesc(String value) {
		desc = value;
	}

	public void setDistance(double value) {
		distance = value;
	}

	public void setHasFavorite(boolean value) {
		hasFavorite = value;
	}

	public void setLatitude(Double value) {
		latitude = value;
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

	public void setOnSale(boolean value) {
		onSale = value;
	}

	public void setPhones(List<String> value) {
		phones = value;
	}

	public void setPrice(Double value) {
		price = value;
	}

	public void setProductId(int value) {
		productId = value;
	}

	public void setProductPics(List<PicStorage> value) {
		productPics = value;
	}

	public void setProductType(String value) {
		productType = value;
	}

	public void setRating(int value) {
		rating = value;
	}

	public void setRemarks(String value) {
		remarks = value;
	}

	public void setReviewCount(int value) {
		reviewCount = value;
	}

	public void setReviews(List<ReviewViewModel> value) {
		reviews = value;
	}

	public void setSalesVolume(long value) {
		salesVolume = value;
	}

	public void setSltCarCodes(String value) {
		// Example: passing the all-car-code text stores null, and getSltCarCodes then returns that
		// text again. Any other value, null included, is stored as is.
		sltCarCodes = ExiuApplication.getContext()
				.getString(R.string.allcarcode).equals(value) ? null : value;
	}

	public void setStoreAddress(String value) {
		storeAddress = value;
	}

	public void setStoreId(int value) {
		storeId = value;
	}

	public void setStoreName(String value) {
		storeName = value;
	}

	public void setStoreOwnerId(Integer value) {
		storeOwnerId = value;
	}

	public void setTopCategoryId(Integer value) {
		topCategoryId = value;
	}

	private String productType;

	private int rating;

	/** 备注 */
	private String remarks;

	private int reviewCount;

	private List<ReviewViewModel> reviews;

	/**
	 * A long, wider than the int sales count in ComprehensiveQueryProduct.
	 */
	private long salesVolume;

}
