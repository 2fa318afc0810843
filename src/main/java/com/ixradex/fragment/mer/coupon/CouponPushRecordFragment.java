/*
 * Builds the coupon push record screen: a header with a back action and a two-tab pager whose
 * pages list pushes to car owners and to merchants. onCreateView inflates the layout and wires the
 * header, then onViewCreated attaches the pager adapter and tab strip to that inflated view. The
 * adapter creates one CouponPushRecordListFragment per tab, passing the tab position as its type
 * and this fragment as its parent, which the list uses to launch owner details.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.psts.PagerSlidingTabStrip;
import com.ixradex.fragment.BaseFragment;

/**
 * 推送记录页，按给车主/给商家分页显示
 */
public class CouponPushRecordFragment extends BaseFragment implements ICouponConst {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coupon_main, container,false);
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.coupon_header);
		// Only the header's back button reacts; it pops this fragment off the stack.
		header.initView("推送记录", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId() == ExiuViewHeader1.BACK_ID){
					popStack();
				}
			}
		}, BaseActivity.getMainColor());
		return view;
	}
	
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViewPager(view);
	}

	private void initViewPager(View view) {
		PagerSlidingTabStrip psts = (PagerSlidingTabStrip) view
				.findViewById(R.id.coupon_main_psts);
		ViewPager viewPager = (ViewPager) view
				.findViewById(R.id.coupon_main_viewpager);
		// The child fragment manager keeps the two list pages nested in this fragment rather than
		// in the activity.
		MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		psts.setDividerColorResource(android.R.color.transparent);
		psts.setUnderlineColor(BaseActivity.getMainColor());
		psts.setIndicatorColor(BaseActivity.getMainColor());
		psts.setIndicatorHeight(10);
		// Linked after the adapter is set so the strip can build its tabs from getCount and
		// getPageTitle.
		psts.setViewPager(viewPager);
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The title count sets the page count, and each title's index is the type given to that
		 * page's list.
		 */
		private String[] mTitles = { "给车主", "给商家"};

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			// The position doubles as the list type: 0 lists pushes to car owners, 1 to merchants.
			switch (position) {
			case 0: {
				fragment = new CouponPushRecordListFragment(0,CouponPushRecordFragment.this);
				break;
			}
			case 1:
				fragment = new CouponPushRecordListFragment(1,CouponPushRecordFragment.this);
				break;

			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

	}
	
}
