package com.ixradex.model.alliance;

/**
 * storeIds is kept by reference and is null until set. The caller's later edits to the array
 * change this request.
 */
public class InviteRequest {
	
	private int[] storeIds;
	private int storeAlliId;

	/**
	 * @return the storeIds
	 */
	public int[] getStoreIds() {
		return storeIds;
	}

	/**
	 * @param storeIds
	 *            the storeIds to set
	 */
	public void setStoreIds(int[] storeIds) {
		this.storeIds = storeIds;
	}

	/**
	 * @return the storeAlliId
	 */
	public int getStoreAlliId() {
		return storeAlliId;
	}

	/**
	 * @param storeAlliId
	 *            the storeAlliId to set
	 */
	public void setStoreAlliId(int storeAlliId) {
		this.storeAlliId = storeAlliId;
	}
	

}
