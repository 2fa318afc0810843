/*
 * Request pairing one alliance member id with a boolean decision; accept stays false until
 * setAccept(true) is called.
 */
package com.ixradex.model.alliance;

public class VerifyRequest {
	private int storeAlliMemId;
	private boolean accept;

	/**
	 * @return the storeAlliMemId
	 */
	public int getStoreAlliMemId() {
		return storeAlliMemId;
	}

	/**
	 * @param storeAlliMemId
	 *            the storeAlliMemId to set
	 */
	public void setStoreAlliMemId(int storeAlliMemId) {
		this.storeAlliMemId = storeAlliMemId;
	}

	public boolean getAccept() {
		return accept;
	}

	public void setAccept(boolean accept) {
		this.accept = accept;
	}

}
