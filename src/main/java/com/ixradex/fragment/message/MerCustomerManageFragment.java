/*
 * Hosts the customer management screen: a header with back and right buttons, and a two-tab pager
 * whose pages are the VIP customer list and the history customer list. Both tab fragments receive
 * this fragment as their manager. The right header button launches the invitation screen and back
 * pops the stack.
 */
package com.ixradex.fragment.message;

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

public class MerCustomerManageFragment extends BaseFragment{
    private ArrayList<TabFragmentInfo> tabFragmentInfo = new ArrayList<TabFragmentInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exiu_customer_view, container, false);
        ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.header);
        exiuViewHeader1.initView("客户管理", "增加贵宾", 1,listeners,BaseActivity.getMainColor());

        // The list is a field that outlives the view, so clearing it first keeps a recreated view,
        // for example after returning from the invitation screen, from showing four tabs instead
        // of two.
        tabFragmentInfo.clear();
        tabFragmentInfo.add(new TabFragmentInfo("贵宾客户", new MerMyCustomerFragement(this)));
        tabFragmentInfo.add(new TabFragmentInfo("历史客户", new MerCustomerHistoryFragment(this)));

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager ties the tab fragments' lifecycle to this fragment rather
        // than to the activity.
        SlidingTabFragmentPagerAdapter adapter = new SlidingTabFragmentPagerAdapter(getChildFragmentManager(),tabFragmentInfo);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);

        PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        return view;
    }
    View.OnClickListener listeners = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == ExiuViewHeader1.BACK_ID){
                popStack();
            }else if(v.getId() == ExiuViewHeader1.RIGHT_BTN_ID){
                launch(true, MerInvitationFragement.class);
            }
        }
    };
}
