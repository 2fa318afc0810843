/*
 * Binds a carpool route form to a CarpoolRouteViewModel, with a route picker, time and start-date
 * pickers, a seat or people count, a weekly schedule and a message. initView stores the model,
 * host fragment, type and listener, and doAfterViewReady then configures the controls by type and
 * wires the buttons. Search and publish both go through searchRelsese, which runs saveToModel,
 * validates, then either posts the model with addRouteCarpool or passes it to the match fragment.
 * Type 3 adds a find-partner button with nearly the same checks that opens the partner fragment
 * instead.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.RegularWeekCtrl;
import com.ixradex.component.route.RouteLayout;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.carpool.CarpoolRouteViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;

import java.util.Date;

/**
 * 车主线路选择控件-拼车
 */
public class OwnerRoutePoolView extends ExiuEditView {

    private RouteLayout routeLayout;

    private int type;

    private CarpoolRouteViewModel model;

    private BaseFragment fragment;

    private OwnerRoutePoolViewListener listener;

    /**
     * Kept as a field so clean can uncheck it; it is assigned in doAfterViewReady, so clean relies
     * on that having run.
     */
    private CheckBox box;

    public OwnerRoutePoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Maps model keys to layout view ids; the keys match getters read later, such as getSiteCount,
     * getDepartureStartDate and getDriveTime.
     */
    private void init() {
        m_ViewMap.put("route", R.id.route);
        m_ViewMap.put("driveTime", R.id.timepicker);
        m_ViewMap.put("departureStartDate", R.id.datepicker);
        m_ViewMap.put("siteCount", R.id.seatnumber);
        m_ViewMap.put("departureSchedule", R.id.week);
        m_ViewMap.put("message", R.id.message);
    }


    public OwnerRoutePoolView(Context context) {
        super(context);
        init();
    }

    /**
     * Fields are set before super.initView because doAfterViewReady reads model and type.
     */
    public void initView(CarpoolRouteViewModel viewModel,BaseFragment fragment,int type,OwnerRoutePoolViewListener listener) {
        this.fragment = fragment;
        this.model = viewModel;
        this.type = type;
        this.listener=listener;
        super.initView(viewModel, R.layout.owner_route_pool_item);

    }

    @Override
    protected void doAfterViewReady() {
        super.doAfterViewReady();

        routeLayout = (RouteLayout) findViewById(R.id.route);
        routeLayout.initView(model.getRoute(), 3);
        final OwnerDateTimeCtrl timePicker = (OwnerDateTimeCtrl) findViewById(R.id.timepicker);
        timePicker.initView(DateUtil.formatDatePoolTime(new Date()), 3);

        final OwnerDateTimeCtrl datePicker = (OwnerDateTimeCtrl) findViewById(R.id.datepicker);

        final RegularWeekCtrl week = (RegularWeekCtrl) findViewById(R.id.week);

        TextView textView = (TextView) findViewById(R.id.people);

        ExiuStringControl stringControl = (ExiuStringControl) findViewById(R.id.seatnumber);

        // Type 4 relabels the count field and its hint as remaining seats.
        if(type==4){
            textView.setText("剩余座位");
            stringControl.setHint("请输入剩余的座位数");
        }

        box = (CheckBox) findViewById(R.id.box);

        // The weekly schedule control is visible only while the box is checked; unchecking also
        // clears its input so stale days are not left behind while it is hidden.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    week.setVisibility(View.VISIBLE);
                } else {
                    week.setVisibility(View.GONE);
                    week.cleanInput();
                }
            }
        });

        datePicker.initView(DateUtil.formatDatePool(new Date()), 1);

        Button searchBtn = (Button) findViewById(R.id.search);
        Button releaseBtn = (Button) findViewById(R.id.release);
        Button findPartner=(Button) findViewById(R.id.findPartner);

        // Type 3 relabels search as finding a driver and shows the find-partner button; every
        // other type hides it and labels search as finding a carpool.
        if (type == 3) {
            searchBtn.setText("找车主");
            findPartner.setVisibility(View.VISIBLE);

            findViewById(R.id.findPartner).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveToModel();
                    // Runs the same checks as searchRelsese except the message length, then opens
                    // the partner fragment instead of matching or publishing.
                    int num=1;
                    // parseInt throws for null, empty or non-numeric text, e.g. "two", which shows
                    // a toast and stops; "0" parses but fails the num<1 check.
                    try{
                        num=Integer.parseInt(model.getSiteCount());
                    }catch(Exception e){
                        if(type==4){
                            ToastUtil.show(getContext(), "请输入正确的座位数", Toast.LENGTH_LONG);
                            return;
                        }else{
                            ToastUtil.show(getContext(), "请输入正确的人数", Toast.LENGTH_LONG);
                            return;
                        }
                    }

                    if(num<1){
                        if(type==4){
                            ToastUtil.show(getContext(), "请输入正确的座位数", Toast.LENGTH_LONG);
                        }else{
                            ToastUtil.show(getContext(), "请输入正确的人数", Toast.LENGTH_LONG);
                        }
                    }else if (TextUtils.isEmpty(model.getDepartureStartDate()) && !model.hasSchedule()) {
                        ToastUtil.showShort(getContext(), "请设置日期！");
                        return;
                    } else if (model.getDriveTime() == null) {
                        ToastUtil.showShort(getContext(), "请选择预约时间！");
                        return;
                    } else {
                        String code=model.getFrom().getSltAreaCode();
                        if(TextUtils.isEmpty(code)){
                            ToastUtil.showShort(getContext(),"请选择城市！");
                            return;
                        }else {
                            // The partner fragment reads the model, the type and a false show flag
                            // under these keys.
                            fragment.put("OwnerRoutePoolModel", model);
                            fragment.put("OwnerRouteType", type);
                            fragment.put("OwnerRouteIsShow", false);
                            fragment.launch(true, BaseFragment.FragmentEnum.OwnerPoolPartnerFragment);
                        }
                    }
                }
            });
        } else {
            searchBtn.setText("找拼车");
            findPartner.setVisibility(View.GONE);
        }


        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRelsese(false);
            }
        });

        releaseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRelsese(true);
            }
        });

    }

    /**
     * Checks run in order: the count parses and is at least 1, a start date or schedule exists, a
     * drive time is set, the start point has an area code, and the message is under 200
     * characters. The first failure shows a toast and ends the call; only when all pass does it
     * publish or open the match fragment.
     */
    private void searchRelsese(boolean isPublish) {
        saveToModel();

        // The default of 1 is replaced by the parsed count; a parse failure returns before it is
        // used.
        int num=1;
        try{
            num=Integer.parseInt(model.getSiteCount());
        }catch(Exception e){
            if(type==4){
                ToastUtil.show(getContext(), "请输入正确的座位数", Toast.LENGTH_LONG);
                return;
            }else{
                ToastUtil.show(getContext(), "请输入正确的人数", Toast.LENGTH_LONG);
                return;
            }
        }

        if (num < 1) {
            if(type==4){
                ToastUtil.show(getContext(), "请输入正确的座位数", Toast.LENGTH_LONG);
            }else{
                ToastUtil.show(getContext(), "请输入正确的人数", Toast.LENGTH_LONG);
            }
        } else if (TextUtils.isEmpty(model.getDepartureStartDate()) && !model.hasSchedule()) {
            ToastUtil.showShort(getContext(), "请设置日期！");
        } else if (model.getDriveTime() == null) {
            ToastUtil.showShort(getContext(), "请选择预约时间！");
        } else {
            String code=model.getFrom().getSltAreaCode();
            if(TextUtils.isEmpty(code)){
                ToastUtil.showShort(getContext(),"请选择城市！");
                return;
            }

            // A 199-character message passes; 200 or more is refused.
            if (model.getMessage() != null && model.getMessage().length() >= 200) {
                ToastUtil.showShort(getContext(), "留言不能过长！");
                return;
            }

            if (isPublish) {
                IExiuNetWork network = ExiuNetWorkFactory.getInstance();
                // Success notifies the listener, so one must have been supplied to initView;
                // failures fall back to the base callback.
                network.addRouteCarpool(model, new ExiuCallBack<Object>() {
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
                fragment.put("OwnerRoutePoolModel", model);
                fragment.put("OwnerRouteType", type);
                fragment.put("OwnerRouteIsShow", false);
                fragment.launch(true, BaseFragment.FragmentEnum.OwnerRoutePoolMatchFragment);
            }
        }
    }

    /**
     * Besides the inherited reset, unchecking a checked box fires its listener, which hides and
     * clears the weekly schedule.
     */
    @Override
    public void clean() {
        super.clean();
        box.setChecked(false);
    }

    public void setDefault() {
        routeLayout.setDefaultAddress();
    }

    public static interface OwnerRoutePoolViewListener{
        public void onPublishSuccessFinished();
    }


}
