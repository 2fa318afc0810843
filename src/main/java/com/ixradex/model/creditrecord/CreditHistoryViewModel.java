/*
 * Plain holder for one credit history entry of a store: an entry id, the store id, a score, a
 * source type, a related record id kept as text, a creation date kept as a string and a remark.
 * Every member is a field accessor with no checks.
 */
package com.ixradex.model.creditrecord;

public class CreditHistoryViewModel {
	private int creditHisId;
	private int storeId;
	/**
	 * Stored exactly as given. Neither sign nor range is checked.
	 */
	private int score;
	private String creditSourceType;
	private String relRecordId;
	private String createDate;
	private String remark;

	public int getCreditHisId() {
		return creditHisId;
	}

	public void setCreditHisId(int value) {
		this.creditHisId = value;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int value) {
		this.storeId = value;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int value) {
		this.score = value;
	}

	public String getCreditSourceType() {
		return creditSourceType;
	}

	public void setCreditSourceType(String value) {
		this.creditSourceType = value;
	}

	public String getRelRecordId() {
		return relRecordId;
	}

	public void setRelRecordId(String value) {
		this.relRecordId = value;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String value) {
		this.createDate = value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String value) {
		this.remark = value;
	}

}
