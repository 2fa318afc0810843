/*
 * Pairs a tab title with the fragment shown under it, read by SlidingTabFragmentPagerAdapter for
 * page titles and items; both fields can be replaced through the setters.
 */
package com.ixradex.component.psts;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public class TabFragmentInfo implements Serializable{

	/**
	 * Fixed serialization version, so serialized forms stay compatible while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = -7793272727635310838L;
	private String tabFragmentTitles;
	private Fragment tabFragment;

	public TabFragmentInfo(String tabFragmentTitles, Fragment tabFragment) {
		this.tabFragmentTitles = tabFragmentTitles;
		this.tabFragment = tabFragment;
	}

	public String getTabFragmentTitles() {
		return tabFragmentTitles;
	}

	public void setTabFragmentTitles(String tabFragmentTitles) {
		this.tabFragmentTitles = tabFragmentTitles;
	}

	public Fragment getTabFragment() {
		return tabFragment;
	}

	public void setTabFragment(Fragment tabFragment) {
		this.tabFragment = tabFragment;
	}
}
