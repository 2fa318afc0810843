/*
 * Shows a store detail screen with tabs. It reads the store id saved under StoreId, records the
 * visit, then requests the store from the network. The view is returned at once, empty; only the
 * success callback saves the model under Keys.StoreDetailModel, builds the five tabs with this
 * fragment as their host, adds a header chosen by app type, and wires the pager, tab strip and
 * back-key listener. Back navigation in the car-owner header and the back-key listener both send
 * the same two local broadcasts.
 */
package com.ixradex.fragment.owner.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.psts.PagerSlidingTabStrip;
import com.ixradex.component.psts.SlidingTabFragmentPagerAdapter;
import com.ixradex.component.psts.TabFragmentInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.favorite.FavoriteStoreRequest;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.StoreVisitedHistory;

import java.util.ArrayList;
import java.util.List;

/****************
 * @description  商家详情页主界面
 ****************/
public class OwnerStoreMainFragment extends BaseFragment {

    /**
     * Key that callers use to put the Integer store id before launching this screen.
     */
    public final static String StoreId = OwnerStoreMainFragment.class.getName() + "StoreID";

    /**
     * Favourite checkbox from the header; it is assigned only in the car-owner branch.
     */
    private CheckBox coddect;

    /**
     * Cleared before it is refilled, so a repeated success callback does not add duplicate tabs.
     */
    private ArrayList<TabFragmentInfo> tabFragmentInfo = new ArrayList<TabFragmentInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.exiu_storedetail_layout, container, false);
        final Integer storeId = (Integer) get(StoreId);
        //缓存商家ID
        StoreVisitedHistory.getInstance().save(storeId);

        // Asynchronous; nothing below is built unless this request succeeds.
        ExiuNetWorkFactory.getInstance().storeGet(storeId, new ExiuCallBack<StoreViewModel>() {
            @Override
            public void onSuccess(final StoreViewModel model) {
                // This must come before the tabs are created, because OwnerStoreDetailFragment
                // reads this key when it builds its view.
                put(Keys.StoreDetailModel, model);
                //网络请求返回后再创建tabFragment
                tabFragmentInfo.clear();
                tabFragmentInfo.add(new TabFragmentInfo("简介", new OwnerStoreDetailFragment(OwnerStoreMainFragment.this)));
                tabFragmentInfo.add(new TabFragmentInfo("联盟", new StoreAllianceFragment(OwnerStoreMainFragment.this)));
                tabFragmentInfo.add(new TabFragmentInfo("服务", new OwnerStoreServiceFragment(OwnerStoreMainFragment.this)));
                tabFragmentInfo.add(new TabFragmentInfo("套餐", new OwnerStorePackageFragment(OwnerStoreMainFragment.this)));
                tabFragmentInfo.add(new TabFragmentInfo("商品", new OwnerStoreProductFragment(OwnerStoreMainFragment.this)));
                final LinearLayout headlLinearLayout = (LinearLayout) view.findViewById(R.id.head);
                ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(getActivity());
                if(Const.getAPP()== TerminalSource.Android_CarOwner){
                    // In the car-owner app, back pops this screen and sends the map refresh
                    // broadcasts. The checkbox's state after the tap decides whether the store is
                    // added to or removed from the user's favourites.
                    exiuViewHeader1.initView(model.getName(), 18, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v.getId() == R.id.back) {
                                popStack();
                                LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(new Intent("REFRESH_MAPVIEW"));
                                LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(new Intent("RESCUE_MAPVIEW"));
                            }
                            if(v.getId() == R.id.coddect) {
                                // A checked box after the tap means the user just favourited the
                                // store, so the add request is sent; otherwise the delete request
                                // is sent.
                                if(coddect.isChecked()) {
                                    List<Integer> list = new ArrayList<>();
                                    list.add(model.getStoreId());
                                    FavoriteStoreRequest model1 = new FavoriteStoreRequest();
                                    model1.setUserId(Const.getUSER().getUserId());
                                    model1.setStoreIds(list);
                                    ExiuNetWorkFactory.getInstance().favoriteAddFavoriteStore(model1, new ExiuCallBack() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            ToastUtil.showShort(BaseActivity.getActivity(), "收藏成功" );
                                        }
                                    });
                                }else {
                                    List<Integer> list = new ArrayList<>();
                                    list.add(model.getStoreId());
                                    FavoriteStoreRequest model1 = new FavoriteStoreRequest();
                                    model1.setUserId(Const.getUSER().getUserId());
                                    model1.setStoreIds(list);
                                    ExiuNetWorkFactory.getInstance().favoriteDeleteFavoriteStore(model1, new ExiuCallBack() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            ToastUtil.showShort(BaseActivity.getActivity(), "取消收藏" );
                                        }
                                    });
                                }
                            }
                        }
                    },BaseActivity.getMainColor());
                    coddect = (CheckBox) exiuViewHeader1.findViewById(R.id.coddect);
                    // The initial checked state comes from the model's favourite flag.
                    coddect.setChecked(model.isHasFavorite());
                }else if(Const.getAPP() == TerminalSource.Android_Store){
                    // In the store app, back only pops the screen; for any other terminal source
                    // the header is added without initView.
                    exiuViewHeader1.initView(model.getName(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popStack();
                        }
                    }, BaseActivity.getMainColor());
                }

                headlLinearLayout.addView(exiuViewHeader1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //初始化viewpager和PagerSlidingTabStrip
                SlidingTabFragmentPagerAdapter adapter = new SlidingTabFragmentPagerAdapter(OwnerStoreMainFragment.this.getChildFragmentManager(), tabFragmentInfo);
                ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
                pager.setAdapter(adapter);
                pager.setCurrentItem(0);

                PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
                indicator.setViewPager(pager);

                // The root view must be focusable and take focus, or it will not receive the back
                // key through the listener.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                view.requestFocusFromTouch();
                view.setOnKeyListener(backlistener);
            }
        });
        return view;
    }

    /**
     * On a back key press, sends the same two map broadcasts as the header's back button. It
     * returns false so the event is not consumed and normal back handling still pops the screen.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener(){
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if( keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                switch( keyCode ){
                    case KeyEvent.KEYCODE_BACK:
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("REFRESH_MAPVIEW"));
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("RESCUE_MAPVIEW"));
                        break;
                }
            }
            return false;
        }
    };
}
