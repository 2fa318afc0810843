/*
 * Groups the startup resources that LoginResponse carries: a share URL, the expert location-upload
 * config and aggregate statistics.
 */
package com.ixradex.model.account;

public class InitResources {
	private String shareUrl;
 
	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Null until setExpertUploadLocConfig is called, so readers must check before use.
	 */
	private ExpertUploadLocConfig expertUploadLocConfig;



	public ExpertUploadLocConfig getExpertUploadLocConfig() {
		return expertUploadLocConfig;
	}

	private StatisticsViewModel statistics;

	public StatisticsViewModel getStatistics() {
		return statistics;
	}

	public void setExpertUploadLocConfig(ExpertUploadLocConfig value) {
		this.expertUploadLocConfig = value;
	}

	public void setStatistics(StatisticsViewModel value) {
		this.statistics = value;
	}

}
