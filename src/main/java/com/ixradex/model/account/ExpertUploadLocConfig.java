/*
 * Stores two location-upload settings, a check interval and a minimum upload distance, as ints
 * that default to 0.
 */
package com.ixradex.model.account;

public class ExpertUploadLocConfig {
	private int checkInterval;

	public int getCheckInterval() {
		return checkInterval;
	}

	public void setCheckInterval(int value) {
		this.checkInterval = value;
	}

	private int uploadMinDistance;

	public int getUploadMinDistance() {
		return uploadMinDistance;
	}

	public void setUploadMinDistance(int value) {
		this.uploadMinDistance = value;
	}

}
