/*
 * Binds a designated-driving route form to a DesignatedDrivingRouteViewModel and either searches
 * for matches or publishes the route. Callers construct the view, then call initView; once the
 * layout is ready, doAfterViewReady wires the route and time pickers, an anywhere-and-any-time
 * checkbox and two buttons. Both buttons run searchPublish, which copies inputs into the model
 * with saveToModel, validates them, then sends the model over the network or hands it to the match
 * fragment. The checkbox and the model's anyWhereAndTime flag are kept in step and decide which
 * fields are required.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.route.RouteLayout;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.BaseRouteViewModel;
import com.ixradex.model.drivingorder.DesignatedDrivingRouteViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;

import java.util.Date;

/**
 * 车主线路选择控件-代驾
 */
public class OwnerRouteDriveView extends ExiuEditView {

    private RouteLayout routeLayout;

    private int type;

    private DesignatedDrivingRouteViewModel model;

    private BaseFragment fragment;

    private OwnerRouteViewListener listener;


    public OwnerRouteDriveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Pairs model keys with layout view ids in the inherited map; both constructors call it, so
     * the map is filled before initView.
     */
    private void init() {
        m_ViewMap.put("route", R.id.route);
        m_ViewMap.put("driveDateTime", R.id.timepicker);
        m_ViewMap.put("message", R.id.message);
    }


    public OwnerRouteDriveView(Context context) {
        super(context);
        init();
    }

    /**
     * Fields are assigned before super.initView because doAfterViewReady reads model and type.
     */
    public void initView(DesignatedDrivingRouteViewModel viewModel,BaseFragment fragment,int type,OwnerRouteViewListener listener) {
        this.fragment = fragment;
        this.model = viewModel;
        this.type = type;
        this.listener=listener;
        super.initView(viewModel, R.layout.owner_route_item);

    }

    @Override
    protected void doAfterViewReady() {
        super.doAfterViewReady();

        routeLayout = (RouteLayout) findViewById(R.id.route);
        routeLayout.initView(model.getRoute(), 2);
        final OwnerDateTimeCtrl timePicker = (OwnerDateTimeCtrl) findViewById(R.id.timepicker);
        timePicker.initView(DateUtil.formatDateDrive(new Date()), 2);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.provide_all_time);

        // The container holding the anywhere checkbox is shown only for type 2.
        if (type != 2) {
            linearLayout.setVisibility(View.GONE);
        }

        Button searchBtn = (Button) findViewById(R.id.search);
        Button releaseBtn = (Button) findViewById(R.id.release);
        final CheckBox box = (CheckBox) findViewById(R.id.always);

        // Restores the checkbox from the model before its listener is attached, so this setChecked
        // does not fire it; both pickers stay locked while the flag is set.
        if (model.isAnyWhereAndTime()) {
            box.setChecked(true);
            routeLayout.setEditable(false);
            timePicker.setEditable(false);

        }

        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    model.setAnyWhereAndTime(true);
                    routeLayout.setEditable(false);
                    timePicker.setEditable(false);
                }else{
                    model.setAnyWhereAndTime(false);
                    routeLayout.setEditable(true);
                    timePicker.setEditable(true);
                }
            }
        });

        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPublish(false, box);
            }
        });
        releaseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPublish(true, box);
            }
        });

    }

    /**
     * With the anywhere flag off, a date-time, a start address and an end address are all
     * required; with it on, only an area code on the start point is. Any failed check shows a
     * toast and returns before the network or navigation.
     */
    private void searchPublish(final boolean isPublish,final CheckBox box) {
        saveToModel();

        if(!model.isAnyWhereAndTime()){
            if (model.getDriveDateTime() == null) {
                ToastUtil.showShort(getContext(), "请选择预约时间！");
                return;
            }

            if (model.getFrom().getAddress() == null) {
                ToastUtil.showShort(getContext(), "请选择起点！");
                return;
            }

            if (model.getTo().getAddress() == null) {
                ToastUtil.showShort(getContext(), "请选择终点！");
                return;
            }
        }else{
            String code=model.getFrom().getSltAreaCode();
            if(TextUtils.isEmpty(code)){
                ToastUtil.showShort(getContext(),"请选择城市！");
                return;
            }
        }


        // When checked, both addresses are blanked to an empty string; this runs before the
        // message check, so a rejected message still leaves them cleared.
        if(box.isChecked()){
            BaseRouteViewModel.Route route=model.getRoute();
            route.fromAddress.setAddress("");
            route.toAddress.setAddress("");
            model.setRoute(route);
            model.setAnyWhereAndTime(true);
        }else{
            model.setAnyWhereAndTime(false);
        }

        // Messages of 200 characters or more are refused; 199 passes.
        if (model.getMessage() != null && model.getMessage().length()>=200) {
            ToastUtil.showShort(getContext(), "留言不能过长！");
            return;
        }

        if (isPublish) {
            IExiuNetWork network = ExiuNetWorkFactory.getInstance();
            // Success notifies the listener, so one must have been given to initView; failures go
            // to the base callback.
            network.addOrUpdateDesignatedDrivingRoute(model, new ExiuCallBack<Object>() {
                @Override
                public void onSuccess(Object user) {
                    listener.onPublishSuccessFinished();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    super.onFailure(errorInfo);
                }
            });
        } else {
            // The match fragment reads the model, the type and a false show flag under these keys.
            fragment.put("OwnerRouteDriveModel", model);
            fragment.put("OwnerRouteType",type);
            fragment.put("OwnerRouteIsShow",false);
            fragment.launch(true, BaseFragment.FragmentEnum.OwnerRouteDriveMatchFragment);
        }
    }

    public void setDefault() {
        routeLayout.setDefaultAddress();
    }

    public static interface OwnerRouteViewListener{

        public void onPublishSuccessFinished();
    }
}
