package com.ixradex.model.alliance;

/**
 * Both ids are int, so an unset id goes out as 0, not null.
 */
public class ApplyRequest {
	private int storeAlliId;
	private int storeId;

	/**
	 * @return the storeAlliId
	 */
	public int getStoreAlliId() {
		return storeAlliId;
	}

	/**
	 * @return the storeId
	 */
	public int getStoreId() {
		return storeId;
	}

	/**
	 * @param storeAlliId
	 *            the storeAlliId to set
	 */
	public void setStoreAlliId(int storeAlliId) {
		this.storeAlliId = storeAlliId;
	}

	/**
	 * @param storeId
	 *            the storeId to set
	 */
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

}
