/*
 * Builds a two-tab feedback screen whose tabs are both MyFeedBackFragment instances, the second
 * one created with an "isAll" argument set to true. The tab list goes into a pager adapter backed
 * by the child fragment manager, and the tab strip is bound to that pager. The header's back
 * button pops the fragment stack, and its right button launches the feedback entry screen.
 */
package com.ixradex.fragment.data;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.psts.PagerSlidingTabStrip;
import com.ixradex.component.psts.SlidingTabFragmentPagerAdapter;
import com.ixradex.component.psts.TabFragmentInfo;
import com.ixradex.fragment.BaseFragment;

import java.util.ArrayList;

public class CollectionFeedBackFragment extends BaseFragment {
    /**
     * Kept as a field, so it survives repeated onCreateView calls on the same fragment instance;
     * that is why it is cleared before tabs are added.
     */
    private ArrayList<TabFragmentInfo> tabFragmentInfo = new ArrayList<TabFragmentInfo>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.feed_back_fragment, null);

        // Only this instance gets arguments; the first tab's fragment is built with none, so the
        // "isAll" flag is what tells the two tabs apart.
        MyFeedBackFragment allFeedBackFragment = new MyFeedBackFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAll", true);
        allFeedBackFragment.setArguments(bundle);

        // Without this clear, recreating the view would append another pair of tabs, giving four,
        // then six.
        tabFragmentInfo.clear();
        tabFragmentInfo.add(new TabFragmentInfo("我的反馈", new MyFeedBackFragment()));
        tabFragmentInfo.add(new TabFragmentInfo("全部反馈", allFeedBackFragment));

        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.my_path_header);
        header.initView("意见反馈", "我要反馈", 1, new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // The header reports both of its buttons through this one listener, so the clicked
                // view's id selects the action.
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    popStack();
                } else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
                    launch(true, FragmentEnum.FeedbackFragment);

                }

            }

        }, BaseActivity.getMainColor(), null);


        PagerSlidingTabStrip psts = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        //创建pageradapter，把tab列表加进去
        SlidingTabFragmentPagerAdapter mViewPagerAdapter = new SlidingTabFragmentPagerAdapter(
                this.getChildFragmentManager(), tabFragmentInfo);

        mViewPager.setAdapter(mViewPagerAdapter);
        // ViewPager raises any limit below 1 to 1, so with two tabs the page next to the visible
        // one is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        psts.setViewPager(mViewPager);
        return view;
    }


}
