/*
 * Builds the car-owner home screen: a header with a city picker and share button, an auto-paging
 * ad banner, and a grid of entry tiles. onCreateView inflates the layout and then runs initTop,
 * initBanner and initView against the same root. initTop shows the user's stored city, falls back
 * to a default, and when a location fix exists may offer a city-switch dialog once. initBanner
 * pushes the user's area code into the shared client info and fills the banner from an ad query.
 * One click listener serves every tile and the header: it stores arguments with put and asks the
 * host OwnerMainFragment to launch the target screen.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAutoViewPager;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.database.table.Area;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.ad.QueryAdRequest;
import com.ixradex.model.enums.EnumAdType;
import com.ixradex.model.enums.EnumShareType;
import com.ixradex.model.enums.EnumStoreCategory;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.ClientCommonInfo;
import com.ixradex.util.AdUtil;
import com.ixradex.util.CityHelper;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.DialogUtil;
import com.ixradex.util.LBSInfo;

import java.util.List;

/**
 * 车主首页
 */
public class OwnerHomeFragment extends BaseFragment {


    private static final String TAG = OwnerHomeFragment.class.getSimpleName();

    /**
     * Host fragment that performs all navigation through launch and launchWeb; only the
     * one-argument constructor and newInstance set it.
     */
    private OwnerMainFragment mOwnerMainFragment;
    /**
     * City label inside the header; the dialog helpers receive it and rewrite its text when the
     * city changes.
     */
    private TextView cityTextView;
    /**
     * Panel under the more tile; initView hides it and the click listener toggles it.
     */
    private LinearLayout mMoreLayout;

    /**
     * Empty constructor; it leaves mOwnerMainFragment unset.
     */
    public OwnerHomeFragment() {
    }

    public OwnerHomeFragment(OwnerMainFragment ownerMainFragment) {
        this.mOwnerMainFragment = ownerMainFragment;
    }

    /**
     * Factory that binds the host fragment used for every launch from this screen.
     */
    public static OwnerHomeFragment newInstance(OwnerMainFragment ownerMainFragment) {
        return new OwnerHomeFragment(ownerMainFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The header, then the banner, then the tiles are built on this one inflated root;
        // initBanner and initView look up their containers in it by id.
        View view = inflater.inflate(R.layout.fragment_owner_home, container, false);
        initTop(view);
        initBanner(view);
        initView(view);
        return view;
    }

    private void initTop(final View view) {
        RelativeLayout header = (RelativeLayout) view.findViewById(R.id.header);
        ExiuViewHeader1 exiuViewHeader1 = new ExiuViewHeader1(getActivity());
        // Selection model shared between the header's picker and the change callback below, which
        // reads the picked values from it.
        final IExiuSelectView.SelectItemModel selectModel = Area.getSelectModel2();
        // The header gets the same onClickListener as the tiles, so its share button
        // (SHARE_BTN_ID) is handled by the dispatcher below.
        exiuViewHeader1.initView("逸休联盟", null, 7, onClickListener, selectModel);
        cityTextView = (TextView) exiuViewHeader1.findViewById(ExiuViewHeader1.SEARCH_CITY_ID);
        cityTextView.setFocusable(false);
        cityTextView.setFocusableInTouchMode(false);
        String city = Const.getUSER().getAreaName();
        // A null or empty area name is replaced by a fixed default city, and that default is
        // written back to the user so later reads of the area name agree with the label.
        if (TextUtils.isEmpty(city)) {
            city = "上海市";
            Const.getUSER().setAreaName(city);
        }
        cityTextView.setText(city);


        // With a location fix, the label is normalized by CityHelper and the located area is built
        // in the stored "province,city" form, or just the city when both names are equal: province
        // P with city C gives "P,C", while province A with city A gives "A".
        if(LBSInfo.getInstance().getBdLocation()!=null){
            city = CityHelper.getCity(city);
            cityTextView.setText(city);
            String province = LBSInfo.getInstance().getProvince();
            String cityName = LBSInfo.getInstance().getCity();
            String currentCity = province.equals(cityName) ? cityName : province + "," + cityName;
            if (!currentCity.equals(Const.getUSER().getAreaName())) {
                // Const.hasShowCityChangeDialog is static, so the switch dialog appears at most
                // once while the flag stays set; when the located area already matches the stored
                // one, the flag is set without a dialog so later header builds skip the prompt.
                if (Const.hasShowCityChangeDialog == false) {
                    Const.hasShowCityChangeDialog = true;
                    DialogUtil.citySwitchoverDialog(Const.getUSER().getAreaName(), currentCity, cityTextView);
                }
            } else {
                Const.hasShowCityChangeDialog = true;
            }
        }


        // Runs when the header reports a new selection.
        exiuViewHeader1.setOnchangeTextview(new ExiuViewHeader1.onChangeTextview() {

            @Override
            public void getvalues(String values) {
                // saveUserCity stores the picked values and returns whether the city was saved;
                // only then is the banner rebuilt, so the ads follow the new area.
                boolean flag = DialogUtil.saveUserCity(selectModel.getSelectedValues(), null, cityTextView);
                if (flag) {
                    initBanner(view);
                }
            }
        });
        exiuViewHeader1.setBgColor(BaseActivity.getMainColor());
        header.addView(exiuViewHeader1);
    }

    private void initBanner(View view) {
        // The area code goes into the shared ClientCommonInfo before the query, so the ad request
        // is sent for the user's current area.
        ClientCommonInfo.getInstance().setAreaCode(Const.getUSER().getAreaCode());
        RelativeLayout head = (RelativeLayout) view.findViewById(R.id.head);
        // A new pager is made on every call, so a rebuild after a city change starts from an empty
        // banner.
        final ExiuAutoViewPager exiuAutoViewPager = new ExiuAutoViewPager();
        QueryAdRequest request = new QueryAdRequest();

        request.setAdType(EnumAdType.CarOwner_Index);
        ExiuNetWorkFactory.getInstance().queryAd(request,new ExiuCallBack(){
            @Override
            public void onSuccess(Object result) {
                // A null result leaves the new pager without data; otherwise the list is captured
                // so a clicked page index maps back to the same ad.
                if(result!=null){
                    final List<AdViewModel> models= (List<AdViewModel>) result;
                    exiuAutoViewPager.setAutoPagerListener(new ExiuAutoViewPager.OnClickEixuAutoPagerListener() {

                        @Override
                        public void onClick(int index) {
                            // Ads with an empty link do nothing on click; any other link is passed
                            // to the host's launchWeb with the ad's title.
                            String url = models.get(index).getlink();
                            if(!TextUtils.isEmpty(url)){

                                mOwnerMainFragment.launchWeb(models.get(index).getTitle(),url);
                            }
                        }
                    });
                    // AdUtil turns the ad list into the pager's data.
                    exiuAutoViewPager.setData(AdUtil.createPS(models));
                }
            }
        });


        // The pager is attached at once, before the async response arrives. Clearing the old
        // children first means a rebuild replaces the banner instead of stacking a second one.
        head.removeAllViews();
        head.addView(exiuAutoViewPager.getRootView());
    }

    /**
     * 初始化页面controls
     */
    private void initView(View view) {
        // Every tile shares onClickListener, which tells them apart by view id.
        view.findViewById(R.id.owner_home_fix).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_beauty).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_park).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_4s).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_tire).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_key).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_gas).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_more).setOnClickListener(onClickListener);
        mMoreLayout = (LinearLayout) view.findViewById(R.id.owner_home_more_layout);
        // The more panel starts hidden. The owner_home_more tile toggles it through the listener.
        mMoreLayout.setVisibility(View.GONE);
        view.findViewById(R.id.owner_home_automobile).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_carmodification).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_oil).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_gear).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_rescue).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_illegal).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_product).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_traffic).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_expert).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_service).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_limit).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_move).setOnClickListener(onClickListener);

        view.findViewById(R.id.owner_home_find_drive).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_find_rent).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_find_pool).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_provide_drive).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_provide_rent).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_provide_pool).setOnClickListener(onClickListener);
        view.findViewById(R.id.vouchercard).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_battery).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_repaire).setOnClickListener(onClickListener);
        view.findViewById(R.id.owner_home_glass).setOnClickListener(onClickListener);

    }

    /**
     * Passes the type under "type" and opens OwnerDPRFragment through the host.
     */
    private void launchToDPR(int type) {
        put("type", type);
        mOwnerMainFragment.launch(true, FragmentEnum.OwnerDPRFragment);
    }

    /**
     * Prepares the drive-match screen: the visible flag, the route type (the tiles pass 1 to find
     * and 2 to provide), and a null model so no earlier driving model carries over.
     */
    private void lanuchToDrive(int type) {
        put("OwnerRouteIsShow", true);
        put("OwnerRouteType", type);
        put("OwnerRouteDriveModel", null);
        mOwnerMainFragment.launch(true, FragmentEnum.OwnerRouteDriveMatchFragment);
    }

    /**
     * Same pattern for the pool-match screen; the tiles pass 3 to find and 4 to provide, and the
     * pool model is cleared.
     */
    private void lanuchToProvidePool(int type) {
        put("OwnerRouteIsShow", true);
        put("OwnerRouteType", type);
        put("OwnerRoutePoolModel", null);
        mOwnerMainFragment.launch(true, FragmentEnum.OwnerRoutePoolMatchFragment);
    }

    /**
     * Single dispatcher for the tiles and the header share button. Each branch sets any arguments
     * with put before calling launch, so the target screen can read them.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The more toggle runs before the fast-click guard; isShown is true only while the
            // panel is visible, so each tap flips it. No later branch matches this id.
            if (R.id.owner_home_more == id) {
                mMoreLayout.setVisibility(mMoreLayout.isShown() ? View.GONE : View.VISIBLE);
            }


            // Rapid repeat clicks, as judged by ClickUtil.isFastClick, end here, so a double tap
            // cannot open the same screen twice.
            if (ClickUtil.isFastClick())
                return;
            // Store tiles all follow one pattern: store a category, clear FindStore, and open the
            // same store search screen. Only the category differs, and the battery, repair and
            // glass tiles further down repeat it.
            if (R.id.owner_home_fix == id) {
                put("OwnerStoreType", EnumStoreCategory.RepairFactory);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_beauty == id) {
                put("OwnerStoreType", EnumStoreCategory.BeautyCarWash);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_park == id) {
                put("OwnerStoreType", EnumStoreCategory.ParkingLot);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_4s == id) {
                put("OwnerStoreType", EnumStoreCategory.FourS);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_tire == id) {
                put("OwnerStoreType", EnumStoreCategory.TireShop);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_key == id) {
                put("OwnerStoreType", EnumStoreCategory.Bitting);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_gas == id) {
                put("OwnerStoreType", EnumStoreCategory.GasStation);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_automobile == id) {
                put("OwnerStoreType", EnumStoreCategory.AutoSupplies);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_carmodification == id) {
                put("OwnerStoreType", EnumStoreCategory.AutoRefit);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_oil == id) {
                put("OwnerStoreType", EnumStoreCategory.OilCenter);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_gear == id) {
                put("OwnerStoreType",EnumStoreCategory.GearboxStore);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            } else if (R.id.owner_home_rescue == id) {
                // Rescue, illegal, traffic, expert, limit and move tiles open their screens with
                // no arguments.
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerRescueFragment);
            } else if (R.id.owner_home_illegal == id) {
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerIllegalFragment);
            } else if (R.id.owner_home_product == id) {
                // CarProductType 0 here and 1 for the service tile are the two entries into the
                // same product screen.
                put("CarProductType", 0);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerProductFragment);
            } else if (R.id.owner_home_traffic == id) {
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerRouteFragment);
            } else if (R.id.owner_home_expert == id) {
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerFindExpFragment);
            } else if (R.id.owner_home_service == id) {
                put("CarProductType", 1);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerProductFragment);
            } else if (R.id.owner_home_limit == id) {
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerRestrictFragment);
            } else if (R.id.owner_home_move == id) {
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerMoveFragment);
            } else if (R.id.owner_home_find_drive == id) {
                lanuchToDrive(1);
                Log.w("ff", "-------Const.Owner.TYPE.DRIVE_FIND-------1");
            } else if (R.id.owner_home_find_rent == id) {
                // A fresh empty MatchPublishRequest is passed, so the rental match screen starts
                // without earlier criteria.
                put("FindRentalModel", new MatchPublishRequest());
                mOwnerMainFragment.launch(true,FragmentEnum.OwnerRentalMatchFragment);
            } else if (R.id.owner_home_find_pool == id) {
                lanuchToProvidePool(3);
            } else if (R.id.owner_home_provide_drive == id) {
                lanuchToDrive(2);
                Log.w("ff", "-------Const.Owner.TYPE.DRIVE_PROVIDE------2");
            } else if (R.id.owner_home_provide_rent == id) {
                // publishModel is cleared before the rental car list opens, so it starts without
                // an earlier model.
                put("publishModel",null);
               mOwnerMainFragment.launch(true,FragmentEnum.OwnerRentalCarListFragment);
            } else if (R.id.owner_home_provide_pool == id) {
                lanuchToProvidePool(4);
            } else if (ExiuViewHeader1.SHARE_BTN_ID == id) {
                // The share button comes from the header, not the layout, and shares the owner
                // index share type.
                ShareManager.doShare(EnumShareType.CarOwnerIndex);
            }else if (R.id.vouchercard == id) {
                // The voucher card opens the coupon claim screen with no arguments.
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerCouponClaimFragment);
            }else if (R.id.owner_home_battery == id) {
                put("OwnerStoreType", EnumStoreCategory.Battery);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            }else if (R.id.owner_home_repaire == id) {
                put("OwnerStoreType", EnumStoreCategory.OutwardRepaire);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            }else if (R.id.owner_home_glass == id) {
                put("OwnerStoreType", EnumStoreCategory.CarGlass);
                put("FindStore", null);
                mOwnerMainFragment.launch(true, FragmentEnum.OwnerStoreSearchFragment);
            }
        }
    };
}
