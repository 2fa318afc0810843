/*
 * Shows the list of designated-driving routes that match the user's own route, and lets the user
 * quote a price on one of them. The fragment arguments choose the mode (1 = looking for a driver,
 * 2 = offering driving), whether the full screen is shown, and optionally a ready-made route. A
 * shared route model and sort map are sent with every page request, so the address picker and the
 * sort header change them and then refresh the list. Tapping confirm on a row runs a qualification
 * check and then opens a dialog that asks for an estimated price and posts the order request.
 */
package com.ixradex.fragment.owner.drive;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.ExiuBaiDuMapSelectAddressCtr;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.chargingrule.EvaluatePriceRequest;
import com.ixradex.model.chargingrule.RouteMatrixResponse;
import com.ixradex.model.drivingorder.AddDesignatedDrivingOrderRequest;
import com.ixradex.model.drivingorder.DesignatedDrivingRouteViewModel;
import com.ixradex.model.enums.EnumChargingRuleType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.DPTypeUtil;
import com.ixradex.util.ExiuIntegerWatcher;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.MenuPopupWindow;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.SortHeaderUtil;

import java.util.HashMap;
import java.util.List;

public class OwnerRouteDriveMatchFragment extends BaseFragment {
    /**
     * Mode read from the "OwnerRouteType" argument: 2 is the service-provider side and 1 the
     * seeker side; any other value leaves the title null, shows no menu and makes the release and
     * order buttons do nothing.
     */
    private int type;
    /**
     * When false, the header menu, address bar, middle section and bottom buttons are hidden and
     * the title becomes a plain result title.
     */
    private boolean ishowView = true;
    private IExiuNetWork instance;
    /**
     * The user's own route used as the match query; the list, the address picker and the order
     * dialog all read or change this same object.
     */
    private DesignatedDrivingRouteViewModel model;
    private MenuPopupWindow popupWindow;
    /**
     * Sort criteria handed to every match request; the sort header replaces its sort map before
     * refreshing.
     */
    protected FilterSortMap map = new FilterSortMap();
    /**
     * Both menus list their entries in the same order, so more() can map a position to the same
     * action in either mode.
     */
    private String[] driveFindmenu = {"服务价格", "违约次数", "司机评价", "认证资料"};
    private String[] driveProvidemenu = {"服务价格", "违约次数", "乘客评价", "认证资料"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Asks for a single location fix before the view is built, so LBSInfo is more likely to
        // hold current coordinates when onCreateView reads them.
        LBSHelper.getInstance().startOnceLocate(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both arguments are unboxed straight into primitives, so a missing "OwnerRouteType" or
        // "OwnerRouteIsShow" argument throws a NullPointerException here.
        type = (Integer) get("OwnerRouteType");
        ishowView = (Boolean) get("OwnerRouteIsShow");
        Log.w("ff", "-------ishowView--" + ishowView);
        View view = inflater.inflate(R.layout.owner_fragment_route_match_layout,
                container, false);
        final ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);

        header.initView(title(), "更多", 1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ExiuViewHeader1.BACK_ID == v.getId()) {
                    popStack();
                } else if (ExiuViewHeader1.RIGHT_BTN_ID == v.getId()) {
                    // A new popup is built on each tap, and the entries it shows depend on type;
                    // with any type other than 1 or 2 nothing is shown.
                    popupWindow = new MenuPopupWindow();
                    if (type == 2) {
                        popupWindow.show(header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID), driveProvidemenu, new MenuPopupWindow.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int poistion) {
                                more(poistion);
                            }
                        });
                    } else if (type == 1) {
                        popupWindow.show(header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID), driveFindmenu, new MenuPopupWindow.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int poistion) {
                                more(poistion);
                            }
                        });
                    }
                }
            }
        }, getResources().getColor(R.color._f4712d));
        final LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.linearlayout);
        ExiuListSortHeader.MenuItem storeItem = SortHeaderUtil.getCarMatchMenuItem();
        ExiuListSortHeader storeHeader = new ExiuListSortHeader(storeItem, getActivity());

        final ExiuPullToRefresh listView = (ExiuPullToRefresh) view.findViewById(R.id.listView);

        // The sort header's callback keeps only the first result map as the sort criteria; an
        // empty or null result keeps the previous sort, but the list is refreshed either way.
        layout1.addView(storeHeader.buildHeader(new ExiuListSortHeader.IHeaderResultListener() {

            @Override
            public void getResult(List<HashMap<String, String>> resultList) {
                List<HashMap<String, String>> mSortResultList = resultList;
                if (null != mSortResultList && !mSortResultList.isEmpty()) {
                    map.setSortMap(mSortResultList.get(0));
                }
                listView.refresh();
            }
        }, BaseActivity.getMainColor(), SortHeaderUtil
                .getIndicator(getActivity()))
        );

        instance = ExiuNetWorkFactory.getInstance();

        // A route passed in by the caller is used as it is; otherwise a default is built whose
        // origin and destination both carry the current "province,city" area code and no
        // coordinates.
        model = (DesignatedDrivingRouteViewModel) get("OwnerRouteDriveModel");
        if (model == null) {
            model = new DesignatedDrivingRouteViewModel();
            if (type == 2) {
                model.setIsServiceProviderRoute(true);
            } else if (type == 1) {
                model.setIsServiceProviderRoute(false);
            }
            model.setUserId(Const.getUSER().getUserId());
            GeoLocationViewModel value = new GeoLocationViewModel();
            String province = LBSInfo.getInstance().getProvince();
            String city = LBSInfo.getInstance().getCity();
            value.setSltAreaCode(province + "," + city);
            model.setFrom(value);
            GeoLocationViewModel value2 = new GeoLocationViewModel();
            value2.setSltAreaCode(LBSInfo.getInstance().getProvince() + ","
                    + LBSInfo.getInstance().getCity());
            model.setTo(value2);
        }

        // The origin is filled from the current location only when it has no latitude, so a
        // passed-in route that already has an origin keeps it.
        if (model.getFrom().getLat() == null) {
            model.getFrom().setLat(LBSInfo.getInstance().getLatitude());
            model.getFrom().setLng(LBSInfo.getInstance().getLongitude());
            model.getFrom().setAddress(LBSInfo.getInstance().getAddrStr());
        }

        ImageView newEmptyView = new ImageView(getActivity());
        newEmptyView.setImageDrawable(getResources().getDrawable(R.drawable.matching_none));

        listView.setBlankView(newEmptyView);
        // An empty or missing page hides the sort header row; nothing in this fragment makes it
        // visible again, even if a later refresh returns records.
        listView.setGetPageListener(new ExiuPullToRefresh.IGetPageListener() {
            @Override
            public void getPage(Page ipage) {
                if (ipage == null || ipage.getRecordCount() == 0) {
                    layout1.setVisibility(View.GONE);
                }

            }
        });
        // Standard view-holder reuse: a new row builds its holder and stores it as the tag, and a
        // recycled row gets its holder back from the tag before binding.
        listView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public View getItemView(int position, View v, ViewGroup parent,
                                    Object obj) {
                MyViewHolder<DesignatedDrivingRouteViewModel> holder;
                if (v == null) {
                    holder = getHolder();
                    v = holder.getView();
                    v.setTag(holder);
                } else {
                    holder = (MyViewHolder<DesignatedDrivingRouteViewModel>) v
                            .getTag();
                }
                holder.setData((DesignatedDrivingRouteViewModel) obj, position, v,
                        parent);
                return v;
            }

            @Override
            public void getData(Page nextPage, ExiuCallBack exiuCallBack) {
                // The model and map are read at request time, so any change made before refresh()
                // applies to the next page fetched.
                instance.designatedDrivingRouteMatch(nextPage, model,
                        exiuCallBack, map);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // The click position is one ahead of the index in getItems(); for example, a click
                // reported at position 1 opens item 0.
                DesignatedDrivingRouteViewModel designatedDrivingRouteViewModel = (DesignatedDrivingRouteViewModel) listView.getItems().get(position - 1);
                put("userId", designatedDrivingRouteViewModel.getUserInfo().getUserId());
                // The detail screen gets the opposite role to this one, as worked out by
                // DPTypeUtil.getOtherType.
                put("type", DPTypeUtil.getOtherType(type));
                put("extraTitle", null);
                launch(true, FragmentEnum.OwnerMemberDetailFragment);
            }
        });
        Button releaseButton = (Button) view.findViewById(R.id.releaseRoute);
        Button myOrderButton = (Button) view.findViewById(R.id.myorder);
        ExiuBaiDuMapSelectAddressCtr addressCtr = (ExiuBaiDuMapSelectAddressCtr) view.findViewById(R.id.addressoption);
        LatLng mLatLng = new LatLng(LBSInfo.getInstance().getLatitude(), LBSInfo.getInstance().getLongitude());
        addressCtr.initView(mLatLng, BaseActivity.getMainColor(), LBSInfo.getInstance().getCity(), LBSInfo.getInstance().getAddrStr());
        addressCtr.setTextEditable(false);
        // Choosing a place moves the origin to it and sets both origin and destination area codes
        // to the chosen province and city, then reloads matches for the new origin.
        addressCtr.setIctrSelectObject(new ExiuBaiDuMapSelectAddressCtr.IctrSelectObject() {
            @Override
            public void selectBaiduDate(BaiDuData resultBaiDuData) {
                model.getFrom().setLat(resultBaiDuData.getmLatLng().latitude);
                model.getFrom().setLng(resultBaiDuData.getmLatLng().longitude);
                model.getFrom().setAddress(resultBaiDuData.getAddress());
                model.getFrom().setSltAreaCode(resultBaiDuData.getProvince() + "," + resultBaiDuData.getCity());
                model.getTo().setSltAreaCode(resultBaiDuData.getProvince() + "," + resultBaiDuData.getCity());
                listView.refresh();
            }
        });
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driveRoute();
            }
        });
        myOrderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myOrder();
            }
        });
        initViewIShow(ishowView, header, view);
        return view;
    }

    /**
     * Positions 0 to 3 follow the menu arrays: price, fault count, reviews and certification info;
     * any other position is ignored.
     */
    private void more(int poistion) {
        switch (poistion) {
            case 0:
                servicePrice();
                break;
            case 1:
                driveFaultNum();
                break;
            case 2:
                drivereview();
                break;
            case 3:
                info();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the qualification screen for the current mode; it is also used when the row confirm
     * check returns tag 1.
     */
    private void info() {
        put("type", type);
        launch(true, OwnerCheckDPRFragment.class);
    }

    private String title() {
        String title = null;
        if (type == 2) {
            title = "拼代驾*提供服务";
        } else if (type == 1) {
            title = "拼代驾*找服务";
        }
        return title;
    }

    /**
     * Shows or hides the header's right button and the three layout sections together; in hidden
     * mode the title set through initView is also replaced.
     */
    private void initViewIShow(boolean mishowView,ExiuViewHeader1 mHeader,View view) {
        if (mishowView) {
            mHeader.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).setVisibility(View.VISIBLE);
            view.findViewById(R.id.addresslayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.middlegrade).setVisibility(View.VISIBLE);
            view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        } else {
            ((TextView) mHeader.findViewById(R.id.head_title)).setText("匹配结果");
            mHeader.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).setVisibility(View.GONE);
            view.findViewById(R.id.addresslayout).setVisibility(View.GONE);
            view.findViewById(R.id.middlegrade).setVisibility(View.GONE);
            view.findViewById(R.id.bottom).setVisibility(View.GONE);
        }
    }

    private void servicePrice() {
        put("type", type);
        launch(true, FragmentEnum.OwnerDrawerServicePriceFragment);
    }

    private void driveNum() {
        put("type", type);
        launch(true, FragmentEnum.OwnerOrderCenterFragment);
    }

    private void driveFaultNum() {
        put("type", type);
        launch(true, FragmentEnum.OwnerFaultFragment);
    }

    private void drivereview() {
        put("type", type);
        launch(true, FragmentEnum.OwnerAllReviewFragment);
    }

    //发布行程
    private void driveRoute() {
        // Providers must pass the qualification check before they reach the route-release screen;
        // seekers go straight there, and both modes first store their mode under "OwnerRouteType".
        if (type == 2) {
            put("OwnerRouteType", type);
            CheckDPRUtils.CheckQualification(FragmentEnum.OwnerRouteDriveFragment, "代驾提供者", this);
        } else if (type == 1) {
            put("OwnerRouteType", 1);
            launch(true, FragmentEnum.OwnerRouteDriveFragment);
        }
    }

    //我的代驾
    private void myOrder() {
        // As with releasing a route, only the provider side goes through the qualification check
        // before the order centre opens.
        if (type == 2) {
            put("type", type);
            CheckDPRUtils.CheckQualification(FragmentEnum.OwnerOrderCenterFragment, "代驾提供者", this);
        } else if (type == 1) {
            put("type", type);
            launch(true, FragmentEnum.OwnerOrderCenterFragment);
        }
    }

    /**
     * getView must run before setData on the same holder, since it is getView that fills the view
     * fields setData writes to.
     */
    protected MyViewHolder<DesignatedDrivingRouteViewModel> getHolder() {
        return new MyViewHolder<DesignatedDrivingRouteViewModel>() {

            private ImageView head;
            private TextView name;
            private TextView time;
            private TextView from;
            private TextView to;
            private ImageView call;
            private ImageView contact;
            private ImageView confirm;
            private TextView count;
            private TextView distance;

            @Override
            public View getView() {
                View view = View.inflate(BaseActivity.getActivity(), R.layout.owner_route_match_item, null);
                head = (ImageView) view.findViewById(R.id.head);
                name = (TextView) view.findViewById(R.id.name);
                time = (TextView) view.findViewById(R.id.time);
                from = (TextView) view.findViewById(R.id.from);
                to = (TextView) view.findViewById(R.id.to);
                count = (TextView) view.findViewById(R.id.count);
                distance = (TextView) view.findViewById(R.id.distance);
                confirm = (ImageView) view.findViewById(R.id.confirm);
                call = (ImageView) view.findViewById(R.id.call);
                contact = (ImageView) view.findViewById(R.id.contact);
                return view;
            }

            @Override
            public void setData(final DesignatedDrivingRouteViewModel data, int position,
                                View convertView, ViewGroup parent) {
                // The call, chat and confirm listeners are set again on every bind, so a recycled
                // row always acts on the route it currently shows.
                final UserViewModel userInfo = data.getUserInfo();
                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.dial(BaseActivity.getActivity(), userInfo.getPhone());
                    }
                });
                contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MsgPlugin.ImSupport("c_", "c_" + data.getUserId(), data.getUserId());
                    }
                });
                ImageViewHelper.displayImage(head, PicStoragesHelper.getFirstUrlFromPicStorages(userInfo.getHeadPortrait()), R.drawable.head);
                name.setText(userInfo.getRealName());
                time.setText(data.getTimeBucket());
                from.setText(data.getFrom().getAddress());
                to.setText(data.getTo().getAddress());
                // The count field is always hidden in this list.
                count.setVisibility(View.GONE);
                // The match distance is shown with a metre suffix, for example a value of 350 is
                // shown as "350米".
                distance.setText(data.getMatchDistance() + "米");
                confirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Check tag 0 opens the quote dialog and tag 1 sends the user to the
                        // qualification screen; any other tag does nothing.
                        CheckDPRUtils.checkQualification(type, new CheckDPRUtils.CheckQualificationResultListener() {
                            @Override
                            public void onCheckFinish(int checkTag) {
                                if (checkTag == 0) {
                                    goDate(data);
                                } else if (checkTag == 1) {
                                    info();
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * 请求对话框
     *
     * @param data
     */
    private void goDate(final DesignatedDrivingRouteViewModel data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        // Price-estimate request for the designated-driving rule; the mode block further down
        // fills in either a route id or a pair of coordinates.
        final EvaluatePriceRequest request = new EvaluatePriceRequest();
        request.setChargingRuleType(EnumChargingRuleType.DesignatedDriving);
        final View view = View.inflate(BaseActivity.getActivity(), R.layout.owner_route_match_confirm, null);
        final TextView oldPrice = (TextView) view.findViewById(R.id.oldprice);
        final TextView time = (TextView) view.findViewById(R.id.match_time);
        final TextView from = (TextView) view.findViewById(R.id.match_from);
        final TextView to = (TextView) view.findViewById(R.id.match_to);
        time.setText(data.getTimeBucket());
        from.setText(data.getFrom().getAddress());
        to.setText(data.getTo().getAddress());
        final EditText price = (EditText) view.findViewById(R.id.price);
        // The watcher is given the field and 9999, which sets an upper limit on what can be typed
        // into the price.
        price.addTextChangedListener(new ExiuIntegerWatcher(price, 9999));
        // Order request sent on confirm: the user's own route, the current user as requester, and
        // the tapped route as the target.
        final AddDesignatedDrivingOrderRequest addr = new AddDesignatedDrivingOrderRequest();
        addr.setRequesterRoute(model);
        addr.setRequestUserId(Const.getUSER().getUserId());
        addr.setRouteId(data.getRouteId());
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String string = price.getText().toString();
                // An empty field becomes "0", which the check below then rejects; for example, ""
                // is rejected and "120" is sent as 120.0.
                if (TextUtils.isEmpty(string)) {
                    string = "0";
                }
                if (Double.parseDouble(string) <= 0) {
                    ToastUtil.show(BaseActivity.getActivity(), "请输入正确的价格！", 0);
                    return;
                }
                addr.setQuotePrice(Double.parseDouble(string));
                // The keyboard is hidden, the order centre is opened and the dialog is closed only
                // on success; on failure the dialog stays open.
                instance.requestDesignatedDrivingOrder(addr, new ExiuCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        put("type", type);
                        CommonUtil.hideImm(BaseActivity.getActivity(), view);
                        launch(true, FragmentEnum.OwnerOrderCenterFragment);
                        dialog.dismiss();
                    }
                });
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This block runs before dialog.show(), so the request flag and the estimate inputs are
        // set before the user can press confirm.
        if (type == 2) {
            addr.setIsServiceProviderRequest(true);
            // A provider's estimate is based on the tapped route, so it uses the tapped route's
            // id.
            request.setRouteId(data.getRouteId());
        } else if (type == 1) {
            addr.setIsServiceProviderRequest(false);
            // A seeker whose route has no id is estimated from coordinates, which are used only
            // when the destination has both latitude and longitude; the area name is taken from
            // the origin's area code.
            if (model.getRouteId() == null) {
                if (model.getTo() != null && model.getTo().getLat() != null && model.getTo().getLng() != null) {
                    request.setSltAreaName(model.getFrom().getSltAreaCode());
                    // GisPoint takes longitude first, then latitude.
                    request.setFrom(new GisPoint(model.getFrom().getLng(), model.getFrom().getLat()));
                    request.setTo(new GisPoint(model.getTo().getLng(), model.getTo().getLat()));
                }
            } else {
                request.setRouteId(model.getRouteId());
            }
        }
        CallBack exiuCallBack = new ExiuCallBack() {

            @Override
            public void onSuccess(Object obj) {
                RouteMatrixResponse response = (RouteMatrixResponse) obj;
                // The estimate fills the reference price shown in the dialog and is also stored as
                // the evaluated amount, so it goes out with the order only if the reply arrives
                // before confirm is pressed.
                oldPrice.setText("￥" + response.getSpendPrice().toString());
                addr.setEvaluateAmount(response.getSpendPrice());
            }
        };
        // The estimate is requested only when there is a route id or both end points; otherwise
        // the reference price keeps its layout text and no evaluated amount is set.
        if (request.getRouteId() != null || (request.getFrom() != null && request.getTo() != null)) {
            instance.getEvaluatePriceChargingRule(request, exiuCallBack);
        }
        // The custom view fills the dialog with no extra spacing around it.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }
}
