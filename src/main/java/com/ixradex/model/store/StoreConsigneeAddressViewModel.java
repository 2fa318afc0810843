/*
 * Address record read from and written to JSON; id has only a getter, so it is never set locally,
 * while every other field can be edited by a form.
 */
package com.ixradex.model.store;

/**
 * A delivery address of a store.
 */
public class StoreConsigneeAddressViewModel {
	private int id;
	private int storeId;
	private String contact;
	private String phone;
	private String proviceName;
	private String sltAreaName;
	private String address;
	/**
	 * Gson names the JSON key after the field, so the key is isDefault, while the accessors are
	 * isDefault and setDefault.
	 */
	private boolean isDefault;

	public int getId() {
		return id;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProviceName() {
		return proviceName;
	}

	public void setProviceName(String proviceName) {
		this.proviceName = proviceName;
	}

	public String getSltAreaName() {
		return sltAreaName;
	}

	public void setSltAreaName(String sltAreaName) {
		this.sltAreaName = sltAreaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
