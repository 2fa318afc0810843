/*
 * Holds one review record as plain mutable fields, each with a getter and setter and no logic
 * between them, so values read back exactly as they were set. Two separate store id and name pairs
 * are kept, one with the acr prefix and one without, and no setter copies one pair into the other,
 * so whoever fills the model must set both.
 */
package com.ixradex.model.review;

import java.sql.Timestamp;

public class AcrReviewViewModel
{
	/**
	 * The int ids and the score read as 0 until set, so a caller cannot tell an unset value from a
	 * real zero.
	 */
	private int acrOrderId;
	private int acrProductId;
	private int acrStoreId;
	private String acrStoreName;
	private String content;
	private Timestamp createDate;
	private int score;
	private int storeId;
	private String storeName;
	
	private String storePic;
	
	public String getStorePic() {
		return storePic;
	}

	public void setStorePic(String storePic) {
		this.storePic = storePic;
	}

	public int getAcrOrderId() {
		return acrOrderId;
	}

	public int getAcrProductId() {
		return acrProductId;
	}

	public int getAcrStoreId() {
		return acrStoreId;
	}

	public String getAcrStoreName() {
		return acrStoreName;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the same mutable Timestamp object that was set, so changing it through setTime also
	 * changes this model's date.
	 */
	public Timestamp getCreateDate() {
		return createDate;
	}

	public int getScore() {
		return score;
	}

	public int getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setAcrOrderId(int value) {
		this.acrOrderId = value;
	}

	public void setAcrProductId(int value) {
		this.acrProductId = value;
	}

	public void setAcrStoreId(int value) {
		this.acrStoreId = value;
	}

	public void setAcrStoreName(String value) {
		this.acrStoreName = value;
	}

	public void setContent(String value) {
		this.content = value;
	}

	public void setCreateDate(Timestamp value) {
		this.createDate = value;
	}

	public void setScore(int value) {
		this.score = value;
	}

	public void setStoreId(int value) {
		this.storeId = value;
	}

	public void setStoreName(String value) {
		this.storeName = value;
	}
}
