/*
 * Holds the sync condition timestamp that parseData stores as JSON in preferences.
 */
package com.ixradex.database;

public class DataTime {
	private String currentTime = "2015-10-19 15:57:17";

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

}
