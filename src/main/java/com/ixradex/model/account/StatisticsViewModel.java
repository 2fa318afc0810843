/*
 * Holds five int totals that are reached through InitResources.getStatistics, each with a getter
 * and setter.
 */
package com.ixradex.model.account;

public class StatisticsViewModel {

	public int getTotalCarpoolCount() {
		return totalCarpoolCount;
	}

	public int getTotalExpertCount() {
		return totalExpertCount;
	}

	public int getTotalRepairStoreCount() {
		return totalRepairStoreCount;
	}

	public int getTotalRescueAlliStoreCount() {
		return totalRescueAlliStoreCount;
	}

	public int getTotalTenPreferenceCount() {
		return totalTenPreferenceCount;
	}

	public void setTotalCarpoolCount(int value) {
		this.totalCarpoolCount = value;
	}

	public void setTotalExpertCount(int value) {
		this.totalExpertCount = value;
	}

	public void setTotalRepairStoreCount(int value) {
		this.totalRepairStoreCount = value;
	}

	public void setTotalRescueAlliStoreCount(int value) {
		this.totalRescueAlliStoreCount = value;
	}

	public void setTotalTenPreferenceCount(int value) {
		this.totalTenPreferenceCount = value;
	}

	/**
	 * All counts are ints, so each reads 0 until set and cannot exceed Integer.MAX_VALUE.
	 */
	private int totalCarpoolCount;

	private int totalExpertCount;

	private int totalRepairStoreCount;

	private int totalRescueAlliStoreCount;

	private int totalTenPreferenceCount;

}
