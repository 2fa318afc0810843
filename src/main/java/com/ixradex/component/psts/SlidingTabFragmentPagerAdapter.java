/*
 * Feeds a fragment pager from a list of TabFragmentInfo, taking each page's fragment and title
 * from the entry at that position. The list is kept by reference, not copied.
 */
package com.ixradex.component.psts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SlidingTabFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<TabFragmentInfo> tabFragmentInfo;

	public SlidingTabFragmentPagerAdapter(FragmentManager fm, ArrayList<TabFragmentInfo> fragmentInfo) {
		super(fm);
		this.tabFragmentInfo = fragmentInfo;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns null for a null or empty list; a position past the end still throws.
		return (tabFragmentInfo == null || tabFragmentInfo.size() == 0) ? null : tabFragmentInfo.get(position).getTabFragment();
	}

	@Override
	public int getCount() {
		return tabFragmentInfo != null ? tabFragmentInfo.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (tabFragmentInfo == null || tabFragmentInfo.size() == 0) ? null : tabFragmentInfo.get(position).getTabFragmentTitles();
	}

	/**
	 * The empty body skips FragmentPagerAdapter's own removal, so pages leaving range stay
	 * attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}
}
