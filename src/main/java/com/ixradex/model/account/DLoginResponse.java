/*
 * Holds the data typist id returned at login, plus two GPS upload settings: an interval in minutes
 * and a distance threshold.
 */
package com.ixradex.model.account;

public class DLoginResponse {
	/**
	 * Every field here is a plain int, so any value left unset reads 0.
	 */
	private int dataTypistId;

	public int getDataTypistId() {
		return dataTypistId;
	}

	public void setDataTypistId(int value) {
		this.dataTypistId = value;
	}

	private int gpsIntervalInMinute;

	public int getGpsIntervalInMinute() {
		return gpsIntervalInMinute;
	}

	public void setGpsIntervalInMinute(int value) {
		this.gpsIntervalInMinute = value;
	}

	private int distanceThreshold;

	public int getDistanceThreshold() {
		return distanceThreshold;
	}

	public void setDistanceThreshold(int value) {
		this.distanceThreshold = value;
	}

}
