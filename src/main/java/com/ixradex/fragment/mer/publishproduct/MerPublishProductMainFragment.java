/*
 * Builds a screen with a header bar and a pager of three publishing tabs (products, services and
 * packages), with a tab strip above it. The tab list is rebuilt on each view creation and handed
 * to a pager adapter backed by the child fragment manager. The strip is then bound to the pager so
 * tab taps and swipes stay in step.
 */
package com.ixradex.fragment.mer.publishproduct;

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
import com.ixradex.model.store.StoreViewModel;

import java.util.ArrayList;

public class MerPublishProductMainFragment extends BaseFragment {

    /**
     * Tab titles and fragments in display order; the adapter reads this list, so its order is the
     * tab order.
     */
    private ArrayList<TabFragmentInfo> tabFragmentInfo = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        final View view = inflater.inflate(R.layout.exiu_storedetail_layout, container, false);
        StoreViewModel storeViewModel = (StoreViewModel) get(BaseFragment.Keys.StoreDetailModel);
        // Clearing first keeps exactly three tabs when the view is recreated, since this field
        // outlives a single onCreateView call.
        tabFragmentInfo.clear();
        tabFragmentInfo.add(new TabFragmentInfo("商品发布", new ProductPublishFragment()));
        tabFragmentInfo.add(new TabFragmentInfo("服务发布", new ServicePublishFragment()));
        tabFragmentInfo.add(new TabFragmentInfo("套餐发布", new PackagePublishFragment()));

        LinearLayout headlLinearLayout = (LinearLayout) view.findViewById(R.id.head);
        ExiuViewHeader1 exiuViewHeader = new ExiuViewHeader1(getActivity());

        exiuViewHeader.initView("我的发布", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header's action pops the back stack, leaving this screen.
                popStack();
            }
        }, BaseActivity.getMainColor());
        headlLinearLayout.addView(exiuViewHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The child fragment manager is used because the tab fragments live inside this fragment.
        SlidingTabFragmentPagerAdapter adapter = new SlidingTabFragmentPagerAdapter(getChildFragmentManager(), tabFragmentInfo);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
        // The strip is bound after setAdapter, so the pager already holds the tab list when the
        // strip is attached.
        indicator.setViewPager(pager);
        return view;
    }


}
