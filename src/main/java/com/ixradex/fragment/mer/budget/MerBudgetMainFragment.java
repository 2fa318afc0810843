/*
 * Shows the store's budget screen: a header bar over a tabbed pager with two settlement tabs, one
 * backed by ServiceBudgetFragment and one by PackageBudgetFragment. onCreateView builds the tab
 * list, adds the header to the head container, gives the pager an adapter over that list, and then
 * binds the tab strip to the pager.
 */
package com.ixradex.fragment.mer.budget;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.psts.PagerSlidingTabStrip;
import com.ixradex.component.psts.SlidingTabFragmentPagerAdapter;
import com.ixradex.component.psts.TabFragmentInfo;
import com.ixradex.fragment.BaseFragment;

import java.util.ArrayList;

public class MerBudgetMainFragment extends BaseFragment {

	/**
	 * Tab titles and fragments, in display order; the field outlives each created view.
	 */
	private ArrayList<TabFragmentInfo> tabFragmentInfo = new ArrayList<TabFragmentInfo>();

	public MerBudgetMainFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exiu_storedetail_layout, container, false);

		// onCreateView can run again when the view is recreated, and without clearing the list
		// each run would append two more tabs.
		tabFragmentInfo.clear();
		tabFragmentInfo.add(new TabFragmentInfo("服务结算", new ServiceBudgetFragment()));
		tabFragmentInfo.add(new TabFragmentInfo("套餐结算", new PackageBudgetFragment()));

		LinearLayout headlLinearLayout = (LinearLayout) view.findViewById(R.id.head);
		ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(getActivity());
		exiuViewHeader1.initView(getString(R.string.wx_maintain_text), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popStack();
			}
		}, BaseActivity.getMainColor());

		// The header fills the head container in both directions.
		headlLinearLayout.addView(exiuViewHeader1, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		// The child fragment manager nests the tab fragments under this fragment, so they are tied
		// to its lifecycle.
		SlidingTabFragmentPagerAdapter adapter = new SlidingTabFragmentPagerAdapter(getChildFragmentManager(),
				tabFragmentInfo);

		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
		// The strip is bound only after the pager has its adapter, so it has pages to build its
		// tabs from.
		indicator.setViewPager(pager);
		return view;
	}

}
