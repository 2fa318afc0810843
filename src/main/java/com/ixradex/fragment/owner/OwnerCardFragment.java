/*
 * Shows two coupon tabs, all coupons and usage history, in a ViewPager with a sliding tab strip.
 * Both child fragments are given the OwnerMainFragment passed to the constructor. onCreateView
 * creates the children and adds a header. It then attaches an adapter over the child fragment
 * manager, whose page count and titles come from CONTENT and whose pages come from fragments at
 * the same index.
 */
package com.ixradex.fragment.owner;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.psts.PagerSlidingTabStrip;
import com.ixradex.component.utils.DensityUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.coupon.OwnerCouponAllFragment;
import com.ixradex.fragment.owner.coupon.OwnerCouponUsageFragment;

public class OwnerCardFragment extends BaseFragment {
    /**
     * Tab titles; their count sets the page count, so the array must stay the same length and
     * order as fragments.
     */
    private final String[] CONTENT = new String[]{"所有券卡", "使用记录"};
    private Fragment[] fragments;


    /**
     * Passed to both coupon fragments; it stays null when the no-argument constructor is used.
     */
    private OwnerMainFragment fragment;

    /**
     * Leaves fragment null, so the child fragments are then built with null.
     */
    public OwnerCardFragment() {
    }

    public OwnerCardFragment(OwnerMainFragment fragment) {
        this.fragment = fragment;
    }


    public static Fragment newInstance(OwnerMainFragment fragment) {
        return new OwnerCardFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated on every onCreateView, so the adapter serves this view's instances.
        this.fragments = new Fragment[]{new OwnerCouponAllFragment(fragment), new OwnerCouponUsageFragment(fragment)};
        View view = inflater.inflate(R.layout.exiu_ownercard_layout, container, false);
        final LinearLayout headlLinearLayout = (LinearLayout) view.findViewById(R.id.head);
        final ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(getActivity());
        exiuViewHeader1.initView("券卡", 3, null, BaseActivity.getMainColor());
        headlLinearLayout.addView(exiuViewHeader1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        FragmentPagerAdapter adapter = new MyAdatper(getChildFragmentManager());
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
        indicator.setTextColor(getResources().getColor(R.color.text_color_black));
        indicator.setTypeface(null, Typeface.NORMAL);
        // Converts 16 dp to pixels for the tab text size.
        indicator.setTextSize(DensityUtil.dip2px(getContext(), 16));

        // Bound after setAdapter so the strip can read the page titles from the adapter.
        indicator.setViewPager(pager);
        return view;
    }


    private class MyAdatper extends FragmentPagerAdapter {

        public MyAdatper(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return CONTENT.length;
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls getItem only when the
            // child manager has no fragment stored for that position.
            Fragment fragment = fragments[position];


            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {

            return CONTENT[position];
        }

    }
}
