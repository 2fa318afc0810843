/*
 * Shows a store's coupons as tabbed list pages and lets the merchant start creating coupons or
 * view creation records from a popup menu under the header's right button. onCreate reads the
 * customer flag and user id stored under "fromCustomer" and "customerUserId". onCreateView builds
 * the header and popup, creates the two list fragments once, and registers a local broadcast
 * receiver once. onViewCreated attaches the pager to those fragments, and onDestroy unregisters
 * the receiver. Any code can call sendBroadcastRefresh to make every registered instance refresh
 * both lists, and the customer flag cuts the pager down to its first page.
 */
package com.ixradex.fragment.mer.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.psts.PagerSlidingTabStrip;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.util.LogUtil;

public class CouponMainFragment extends BaseFragment implements ICouponConst {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a key is absent the field keeps its default (false, 0). A stored value of another
        // type makes the cast throw ClassCastException.
        Object fromCustomer = get("fromCustomer");
        if (fromCustomer != null) {
            isFromCustomer = (Boolean) fromCustomer;
        }
        Object userId = get("customerUserId");
        if (userId != null) {
            this.customerUserId = (Integer) userId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_main, container, false);
        final ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.coupon_header);
        // Both header buttons share one listener that dispatches on view id: back pops the stack,
        // and the right button opens the popup anchored to itself.
        header.initView(this.getString(R.string.wx_commodity_text), "发行", 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    popStack();
                } else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
                    View bt = header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
                    showPop(bt);
                }
            }
        }, BaseActivity.getMainColor(), null);
        // The popup is rebuilt on every view creation, because its content view comes from this
        // call's inflater.
        initPopWindow(inflater);
        // The list fragments are created only on the first view creation and then reused, so they
        // keep their state when the view is rebuilt. Only the push list (index 0) gets the
        // customer flag and user id.
        if (this.mFragmentPush == null) {
            this.mFragmentPush = new CouponListFragment(0, this);
            this.mFragmentPush.setFromCustomer(this.isFromCustomer);
            this.mFragmentPush.setCustomerUserId(this.customerUserId);
            this.mFragmentExchange = new CouponListFragment(1, this);
        }
        // The null check keeps the receiver from being registered twice when the view is
        // recreated. It is unregistered in onDestroy, so it outlives individual views.
        if (mReceiver == null) {
            registerRefreshReceiver();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager is wired after the view exists. Its adapter uses the child fragment manager so
        // the list fragments are nested in this fragment.
        initViewPager(view);
    }

    private BroadcastReceiver mReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private void registerRefreshReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each list is refreshed only if it has been created, so a broadcast before the
                // first onCreateView does nothing.
                if (intent !=null && intent.getAction().equals("coupon_refresh_coupon_list")) {
                    if (mFragmentPush != null) {
                        mFragmentPush.refreshView();
                    }
                    if (mFragmentExchange !=null) {
                        mFragmentExchange.refreshView();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("coupon_refresh_coupon_list");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Only unregisters when a receiver was registered. LocalBroadcastManager needs the same
     * instance that was registered.
     */
    private void unregisterReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }

    /**
     * Static and uses the application context, so it can be called without a fragment instance. It
     * reaches only receivers registered in this process.
     */
    public static void sendBroadcastRefresh() {
        Intent intent = new Intent();
        intent.setAction("coupon_refresh_coupon_list");
        LocalBroadcastManager.getInstance(ExiuApplication.getInstance()).sendBroadcast(intent);
        LogUtil.d("SS","发送广播,刷新优惠券列表");
    }

    /**
     * The first two buttons pass the completion callback and a coupon type (0 or 1) to the
     * creation screen before launching it. The history button launches the record screen with no
     * arguments. Any click dismisses the popup.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.coupon_main_pop_bt_one) {
                put(CouponCreateFragment.CALLBACK_CREATE_COUPON, mDone);
                put(CouponCreateFragment.COUPON_TYPE,0);
                launch(true, FragmentEnum.CouponCreateFragment);
            } else if (v.getId() == R.id.coupon_main_pop_bt_two) {
                put(CouponCreateFragment.CALLBACK_CREATE_COUPON, mDone);
                put(CouponCreateFragment.COUPON_TYPE,1);
                launch(true, FragmentEnum.CouponCreateFragment);
            } else if (v.getId() == R.id.coupon_main_pop_bt_history) {
                launch(true, FragmentEnum.CouponCreateRecordFragment);
            }
            mPopupWindow.dismiss();
        }
    };

    /**
     * Called back by the creation screen and touches only the push list. If refresh is true the
     * list reloads, then a non-null tag is cast to StoreCouponViewModel and pushed into it. A tag
     * of another type throws ClassCastException.
     */
    BaseFragment.IProcessDone mDone = new IProcessDone() {
        @Override
        public void done(boolean refresh, Object tag) {
            if (refresh) {
                mFragmentPush.refreshView();
            }
            StoreCouponViewModel model = (StoreCouponViewModel) tag;
            if (model != null) {
                mFragmentPush.pushCoupon(model);
            }
        }
    };

    private PopupWindow mPopupWindow;

    private void initPopWindow(LayoutInflater inflater) {
        View popView = inflater.inflate(R.layout.coupon_main_popup, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true); // 使其聚集能点击空白处消失
        mPopupWindow.update();
        popView.findViewById(R.id.coupon_main_pop_bt_one).setOnClickListener(onClickListener);
        popView.findViewById(R.id.coupon_main_pop_bt_two).setOnClickListener(onClickListener);
        popView.findViewById(R.id.coupon_main_pop_bt_history).setOnClickListener(onClickListener);
    }

    /**
     * Does nothing while the popup is already open. Otherwise it drops below the anchor with a 0 x
     * offset and a 20-pixel y offset.
     */
    public void showPop(View parent) {
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(parent, 0, 20);
        }
    }

    private void initViewPager(View view) {
        PagerSlidingTabStrip psts = (PagerSlidingTabStrip) view.findViewById(R.id.coupon_main_psts);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.coupon_main_viewpager);
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // The strip builds its tabs from the pager's adapter, so the adapter is set first.
        psts.setViewPager(viewPager);
    }

    private boolean isFromCustomer;
    private int customerUserId;
    private MyPagerAdapter mAdapter;
    private CouponListFragment mFragmentPush;
    private CouponListFragment mFragmentExchange;

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by pager position. When getCount returns 1 only the first title is used.
         */
        private String[] mTitles = new String[]{"可使用券", "可兑换券"};
        // 0:推送卡  1:兑换卡

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mFragmentPush;
                    break;
                case 1:
                    fragment = mFragmentExchange;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Opened from a customer, the page count is 1, so the second (exchange) tab never
            // appears.
            if (isFromCustomer) {
                return 1;
            }
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

}
