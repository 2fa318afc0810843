/*
 * Carries one tab number, fixed at construction and only readable afterwards.
 */
package com.ixradex.fragment.owner.drive;

public class DPOrderTab {

	private int refreshTab;

	public DPOrderTab(int refreshTab) {
		this.refreshTab = refreshTab;
	}

	public int getRefreshTab() {
		return refreshTab;
	}
}
