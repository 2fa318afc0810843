/*
 * Request holding one ad type string, null until set.
 */
package com.ixradex.model.ad;

public class QueryAdRequest {
	private String adType;

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

}
