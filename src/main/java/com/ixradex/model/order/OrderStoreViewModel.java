/*
 * Describes the store on an order: id, name, address, integer score, pictures and two separate
 * lists of mobile and phone numbers. Every list setter keeps the caller's list itself and each
 * getter returns it, so changes on either side are shared. A list that was never set reads as
 * null.
 */
package com.ixradex.model.order;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class OrderStoreViewModel {
	private String address;
	private int score;
	private int storeId;
	private String storeName;

	private List<PicStorage> storePics;

	public List<PicStorage> getStorePics() {
		return storePics;
	}

	public void setStorePics(List<PicStorage> storePics) {
		this.storePics = storePics;
	}

	public String getAddress() {
		return this.address;
	}

	public int getScore() {
		return this.score;
	}

	public int getStoreId() {
		return this.storeId;
	}

	public String getStoreName() {
		return this.storeName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Mobile numbers and phone numbers are kept in two lists, and either may be null
	 * independently.
	 */
	private List<String> mobilesNumbers;
	private List<String> phoneNumbers;

	public List<String> getMobilesNumbers() {
		return this.mobilesNumbers;
	}

	public List<String> getPhoneNumbers() {
		return this.phoneNumbers;
	}

	public void setMobilesNumbers(List<String> mobilesNumbers) {
		this.mobilesNumbers = mobilesNumbers;
	}

	public void setPhoneNumbers(List<String> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

}
