/*
 * Write-only request body whose fields are read only by reflection, such as JSON serialisation;
 * unset coordinates stay 0.0.
 */
package com.ixradex.model.account;

/**
 * A data typist's position.
 */
public class UploadGpsRequestForDModel {
	private int dataTypistId;
	private double latitude;
	private double longitude;

	public void setDataTypistId(int dataTypistId) {
		this.dataTypistId = dataTypistId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
