/*
 * Shows one store's detail page with intro, service and package tabs. The store ID put under
 * StoreId is used to fetch the store. Only when the fetch succeeds does the callback save the
 * model, add a header with the store name and wire the pager and tab strip. The child tabs read
 * that model while creating their views, so it must be saved before the adapter is attached.
 */
package com.ixradex.fragment.acr.store;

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
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.store.OwnerStoreDetailFragment;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

import java.util.ArrayList;

/**
 * 门店 详情
 */
public class StoreMainFragment extends BaseFragment {

    /**
     * Key under which callers put the store ID; it carries this class's name so it stays distinct
     * from other keys.
     */
    public static final String StoreId = StoreMainFragment.class.getName() + "storeId";

    private ArrayList<TabFragmentInfo> tabFragmentInfo = new ArrayList<TabFragmentInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.exiu_storedetail_layout, container, false);
        // Until the fetch returns, the inflated layout has no header or tabs.
        Integer storeid = (Integer) this.get(StoreMainFragment.StoreId);
        ExiuNetWorkFactory.getInstance().storeGet(storeid, new ExiuCallBack<StoreViewModel>() {
            @Override
            public void onSuccess(StoreViewModel model) {
                // Must come before the tabs are built, because StoreServiceFragment and
                // StorePackageFragment read this key when they create their views.
                StoreMainFragment.this.put(BaseFragment.Keys.StoreDetailModel, model);
                // Cleared first so a repeated callback rebuilds three tabs instead of adding a
                // second set.
                tabFragmentInfo.clear();
                tabFragmentInfo.add(new TabFragmentInfo("简介", new OwnerStoreDetailFragment(StoreMainFragment.this)));
                tabFragmentInfo.add(new TabFragmentInfo("服务项目", new StoreServiceFragment()));
                tabFragmentInfo.add(new TabFragmentInfo("套餐", new StorePackageFragment()));

                LinearLayout headlLinearLayout = (LinearLayout) view.findViewById(R.id.head);
                ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(BaseActivity.getActivity());
                exiuViewHeader1.initView(model.getName(), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreMainFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                    }
                }, BaseActivity.getMainColor());
                headlLinearLayout.addView(exiuViewHeader1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Uses the child fragment manager, so the tab fragments belong to this fragment.
                SlidingTabFragmentPagerAdapter adapter = new SlidingTabFragmentPagerAdapter(StoreMainFragment.this.getChildFragmentManager(), tabFragmentInfo);
                ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
                pager.setAdapter(adapter);
                PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
                indicator.setViewPager(pager);
            }
        });
        return view;
    }


}
