package com.ixradex.model.alliance;

public class QueryAllianceRequest {
	private String keyword;
	private String areaCode;
	/**
	 * Defaults to All, because All is built with value 0. If that value changes, forValue(0)
	 * returns null and so does the default.
	 */
	private AllianceQueryType queryType = AllianceQueryType.forValue(0);
	/**
	 * sortType reads 0 when unset. storeCategoryId and storeId are Integer, so null leaves them
	 * unspecified.
	 */
	private int sortType;
	private Integer storeCategoryId;
	private Integer storeId;

	/**
	 * @return the areaCode
	 */
	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @return the queryType
	 */
	public AllianceQueryType getQueryType() {
		return queryType;
	}

	/**
	 * @return the sortType
	 */
	public int getSortType() {
		return sortType;
	}

	/**
	 * @return the storeCategoryId
	 */
	public Integer getStoreCategoryId() {
		return storeCategoryId;
	}

	/**
	 * @return the storeId
	 */
	public Integer getStoreId() {
		return storeId;
	}

	/**
	 * @param areaCode
	 *            the areaCode to set
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * @param keyword
	 *            the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @param queryType
	 *            the queryType to set
	 */
	public void setQueryType(AllianceQueryType queryType) {
		this.queryType = queryType;
	}

	/**
	 * @param sortType
	 *            the sortType to set
	 */
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * @param storeCategoryId
	 *            the storeCategoryId to set
	 */
	public void setStoreCategoryId(Integer storeCategoryId) {
		this.storeCategoryId = storeCategoryId;
	}

	/**
	 * @param storeId
	 *            the storeId to set
	 */
	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

}
