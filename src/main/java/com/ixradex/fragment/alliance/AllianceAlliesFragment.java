/*
 * Shows one alliance as a two-tab pager: the first tab lists its member stores and the second
 * shows its details, under a header whose back button pops the fragment stack. The caller must
 * put() the alliance model and a Boolean own-alliance flag under the two keys below before
 * launching, because onCreateView reads both through get(). In the store app, a bottom bar offers
 * invite and return buttons for the user's own alliance, or an apply button for any other
 * alliance. Each child tab receives the model through put() just before it is built, and the
 * details tab fetches the header's edit button through getEditBt().
 */
package com.ixradex.fragment.alliance;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.psts.PagerSlidingTabStrip;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.alliance.ApplyRequest;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.net.ExiuNetWorkFactory;

public class AllianceAlliesFragment extends BaseFragment {
    /**
     * Key the caller uses with put() for the AllianceViewModel read in onCreateView.
     */
    public static final String ALLIANCE_VIEW_MODEL = genkey(AllianceAlliesFragment.class, "alliance_view_model");
    /**
     * Key for a Boolean flag that selects the own-alliance button layout in changeUI and enables
     * tab-dependent toggling in onPageSelected.
     */
    public static final String MY_OR_OHTER = genkey(AllianceAlliesFragment.class, "my_or_ohter");
    private AllianceViewModel mModel;
    private View mParentView;
    private boolean mIsMyAllies;
    /**
     * Header right-hand button; it is kept invisible on the members tab and exposed to the details
     * child through getEditBt().
     */
    private View mEditBt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mModel = (AllianceViewModel) get(ALLIANCE_VIEW_MODEL);
        // The cast unboxes directly, so a missing flag throws NullPointerException here.
        mIsMyAllies = (Boolean) get(MY_OR_OHTER);
        mParentView = inflater.inflate(R.layout.alliance_allies,null);
        ExiuViewHeader1 header = (ExiuViewHeader1) mParentView.findViewById(R.id.alice_header);
        // The listener only acts on the back button id; taps on the right button do nothing in
        // this fragment.
        header.initView(mModel.getName(), "编辑",1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == ExiuViewHeader1.BACK_ID) {
                    popStack();
                }
            }
        },BaseActivity.getMainColor());
        // Looked up after initView, once the header has created its right button.
        mEditBt = header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
        // The bottom bar is configured here, before the view is returned, while the pager is only
        // wired up later in onViewCreated.
        changeUI();
        return mParentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
        // Hides the edit button about 10 ms later to match the starting members tab. Unlike
        // onPageSelected, this runs in every app and mode, so outside the store app's own-alliance
        // case this fragment never makes the button visible again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditBt.setVisibility(View.INVISIBLE);
            }
        },10);
    }

    /**
     * Lets child fragments reach the header's edit button; AllianceDetailFragment gets it through
     * getParentFragment().
     */
    public View getEditBt() {
        return mEditBt;
    }

    /**
     * Outside the store app the bar is hidden. For an own alliance, the left button opens the
     * invite list and the right button pops back. For any other alliance, only the right button is
     * shown, and it sends a join request.
     */
    private void changeUI(){
        View bottomView = (View) mParentView.findViewById(R.id.alice_allies_bottom_view);
        Button btLeft = (Button) mParentView.findViewById(R.id.bt_left);
        Button btRight = (Button) mParentView.findViewById(R.id.bt_right);
        if(Const.getAPP() == TerminalSource.Android_Store) {
            bottomView.setVisibility(View.VISIBLE);
            if (mIsMyAllies) {
                // Only the store that owns the alliance sees the invite button; for other member
                // stores it is hidden, though its text and listener are still set.
                if(mModel.getStoreId() != Const.getSTORE().getStoreId()){
                    btLeft.setVisibility(View.GONE);
                }
                btLeft.setText("邀请盟友");
                btLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the model and a null completion callback, so the invite list has
                        // nothing to report back to.
                        put(AllianceInviteListFragment.ALLIANCE_VIEW_MODEL,mModel);
                        put(AllianceInviteListFragment.IPROCESS_DONE,null);
                        launch(true, FragmentEnum.AllianceInviteListFragment);
                    }
                });
                btRight.setText("我的联盟");
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popStack();
                    }
                });
            } else {
                btLeft.setVisibility(View.GONE);
                btRight.setText("申请加入");
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request pairs the current store with this alliance's id; on success
                        // only a toast is shown and the screen is unchanged.
                        ApplyRequest applyRequest = new ApplyRequest();
                        applyRequest.setStoreId(Const.getSTORE().getStoreId());
                        applyRequest.setStoreAlliId(mModel.getStoreAlliId());
                        ExiuNetWorkFactory.getInstance().allianceApply(applyRequest, new ExiuCallBack<Integer>() {
                            @Override
                            public void onSuccess(Integer result) {
                                ToastUtil.showShort(BaseActivity.getActivity(),"已经申请过,请等待批准");
                            }
                        });
                    }
                });
            }
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    private void initViewPager(){
        final PagerSlidingTabStrip psts = (PagerSlidingTabStrip) mParentView.findViewById(R.id.alice_allies_psts);
        ViewPager viewPager = (ViewPager) mParentView.findViewById(R.id.alice_allies_viewpager);

        // Using the child manager makes the tab fragments children of this one, which is what lets
        // AllianceDetailFragment find it through getParentFragment().
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        psts.setDividerColorResource(android.R.color.transparent);
        psts.setUnderlineColor(BaseActivity.getMainColor());
        psts.setIndicatorColor(BaseActivity.getMainColor());
        psts.setIndicatorHeight(10);
        psts.setViewPager(viewPager);
        psts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                View bottomView = (View) mParentView.findViewById(R.id.alice_allies_bottom_view);
                // Applies only to an own alliance in the store app. Page 0 shows the bar and hides
                // the edit button; page 1 hides the bar and shows the edit button.
                if(Const.getAPP() == TerminalSource.Android_Store && mIsMyAllies) {
                    bottomView.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                    mEditBt.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence temp = "";
            switch (position){
                // The count is read whenever titles are built, so with 12 members the first tab
                // reads 盟友(12).
                case 0:temp = "盟友(" + mModel.getAlliMemCount() + ")";break;
                case 1:temp = "联盟信息";break;
            }
            return temp;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fagment = null;
            switch (position){
                case 0:
                    // The model is put right before construction because the child reads it with
                    // get() in its own onCreateView.
                    put(AllianceAlliesListFragment.VIEW_MODEL, mModel);
                    // Passes this fragment so that rows in the list can launch screens through the
                    // parent.
                    fagment = new AllianceAlliesListFragment(AllianceAlliesFragment.this);
                    break;
                case 1:
                    put(AllianceDetailFragment.ALLIANCE_VIEW_MODEL, mModel);
                    put(AllianceDetailFragment.IPROCESS_DONE, null);
                    fagment = new AllianceDetailFragment();
                    break;
            }
            return fagment;
        }

        @Override
        public int getCount() {
            // Must match the switch cases in getItem; any position beyond 1 would produce a null
            // fragment.
            return 2;
        }
    }
}
