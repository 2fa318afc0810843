/*
 * Describes a store that a logged-in user owns: its id, name, source, apply status, store type,
 * one store category and a further list of categories. It is the type of both store fields in
 * LoginResponse, and every field is a plain value with a getter and setter.
 */
package com.ixradex.model.account;

import com.ixradex.model.clientresource.StoreCategoryViewModel;
import com.ixradex.model.enums.OwnStoreType;

import java.util.List;

public class LoginUserOwnedStore {
	public String getApplyStatus() {
		return applyStatus;
	}

	public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}

	public StoreCategoryViewModel getStoreCategory() {
		return storeCategory;
	}

	public int getStoreId() {
		return storeId;
	}

	public OwnStoreType getStoreType() {
		return storeType;
	}

	public void setApplyStatus(String value) {
		this.applyStatus = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setSource(String value) {
		this.source = value;
	}

	public void setStoreCategory(StoreCategoryViewModel value) {
		this.storeCategory = value;
	}

	public void setStoreId(int value) {
		this.storeId = value;
	}

	public void setStoreType(OwnStoreType value) {
		this.storeType = value;
	}

	private String applyStatus;
	private String name;
	private String source;
	private StoreCategoryViewModel storeCategory;
	/**
	 * A primitive int, so it is 0 when unset, while the object fields start null.
	 */
	private int storeId;
	private OwnStoreType storeType;

	/**
	 * Kept apart from the single storeCategory and null until set, so callers should check it
	 * before iterating.
	 */
	private List<StoreCategoryViewModel> secStoreCategory;

	public List<StoreCategoryViewModel> getSecStoreCategory() {
		return secStoreCategory;
	}

	public void setSecStoreCategory(List<StoreCategoryViewModel> secStoreCategory) {
		this.secStoreCategory = secStoreCategory;
	}

}
