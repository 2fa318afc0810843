/*
 * Shows a route as two address rows, origin and destination, with a swap icon between them, and
 * keeps the route model they edit. The constructor only reads the display type from XML
 * attributes, and initView builds the child rows, so initView must run before any other method
 * that touches those rows. The type picks which parts are visible. setDefaultAddress fills a
 * missing origin with the current city location and a missing destination with the city centre,
 * which is looked up asynchronously through the map HTTP client. getInputValue copies both rows
 * back into the held route.
 */
package com.ixradex.component.route;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.IBaiduMapHttp;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.baidumap.BaiduCityLocationModel;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.validator.IValiator;
import com.ixradex.model.base.BaseRouteViewModel;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CityHelper;

public class RouteLayout extends LinearLayout implements IExiuControl<BaseRouteViewModel.Route> {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    private RouteFromLayout mRouteFromLayout;
    private RouteFromLayout mRouteToLayout;
    private ImageView mChangeIv;
    /**
     * Display mode, one of TYPE_1 to TYPE_3. The value read from XML is replaced by the type
     * passed to initView or setType.
     */
    private int mType;
    /**
     * Route object shared with callers. getInputValue and setDefaultAddress write into it in place
     * rather than making a copy.
     */
    private BaseRouteViewModel.Route route;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.route_change_iv) {
                swapRoute();
            }
        }
    };

    /**
     * Read later by setDefaultAddress, both when it fills the origin and inside its asynchronous
     * callback.
     */
    private boolean isEditable = true;

    public RouteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //get attrs
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RouteLayout);

        // TYPE_1 is the default when the rl_type attribute is absent.
        mType = a.getInteger(R.styleable.RouteLayout_rl_type, TYPE_1);

        a.recycle();
    }


    public void initView(BaseRouteViewModel.Route route, int type) {
        mType = type;

        // Inflated with a null parent, so the layout params of the XML root are dropped. That is
        // why explicit MATCH_PARENT/WRAP_CONTENT params are passed to addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.component_route_layout, null);

        // 1 = from, 2 = to
        mRouteFromLayout = (RouteFromLayout) view.findViewById(R.id.route_from_layout);
        // The second argument tells the row which end it is: 1 for the origin, 2 for the
        // destination.
        mRouteFromLayout.initView(route.fromAddress, 1, type);

        mRouteToLayout = (RouteFromLayout) view.findViewById(R.id.route_to_layout);
        mRouteToLayout.initView(route.toAddress, 2, type);

        mChangeIv = (ImageView) view.findViewById(R.id.route_change_iv);
        mChangeIv.setOnClickListener(onClickListener);

        //set ui display
        displayUI(mType);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);

        // Pushes the route into the rows and stores it, so getInputValue has an object to fill.
        setInputValue(route);


    }


    public void setType(int type) {
        mType = type;

        displayUI(type);
    }

    /**
     * just display
     *
     * @param type
     */
    private void displayUI(int type) {

        // TYPE_1 and TYPE_3 leave editability unchanged; only TYPE_2 forces both rows editable.
        // Any other value changes nothing.
        if (type == TYPE_1) {
            hideChangeIv();

            mRouteFromLayout.hideRightLayout();
            mRouteToLayout.hideRightLayout();
        } else if (type == TYPE_2) {
            showChangeIv();

            //设置route 编辑状态
            mRouteFromLayout.setEditable(true);
            mRouteToLayout.setEditable(true);

            //hide right layout
            mRouteFromLayout.hideRightLayout();
            mRouteToLayout.hideRightLayout();
        } else if (type == TYPE_3) {
            showChangeIv();

            //show right layout
            mRouteFromLayout.showRightLayout();
            mRouteToLayout.showRightLayout();
        }
    }


    private void swapRoute() {

        // Both values are read before either row is written, so the second read is not the value
        // that was just swapped in. The route field itself stays unchanged until getInputValue
        // collects from the rows.
        GeoLocationViewModel fromModel = mRouteFromLayout.getInputValue();
        GeoLocationViewModel toModel = mRouteToLayout.getInputValue();

        mRouteFromLayout.setInputValue(toModel);
        mRouteToLayout.setInputValue(fromModel);
    }

    private void hideChangeIv() {
        mChangeIv.setVisibility(View.GONE);
    }

    private void showChangeIv() {
        mChangeIv.setVisibility(View.VISIBLE);
    }


    @Override
    public String validateCtrlInput() {
        return null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
    }

    @Override
    public BaseRouteViewModel.Route getInputValue() {
        // Overwrites the stored route's addresses with what the rows hold now, then returns that
        // same instance.
        route.fromAddress = mRouteFromLayout.getInputValue();
        route.toAddress = mRouteToLayout.getInputValue();

        return route;
    }

    @Override
    public void setInputValue(BaseRouteViewModel.Route v) {
        this.route = v;
        mRouteFromLayout.setInputValue(route.fromAddress);
        mRouteToLayout.setInputValue(route.toAddress);
    }

    /**
     * default cl address
     */
    public void setDefaultAddress() {

        // The origin is replaced with the current location only when it has no address and the
        // control is editable. Either way, the origin row is refreshed next.
        if ((route.fromAddress == null || route.fromAddress.getAddress() == null) && isEditable) {
            route.fromAddress = CityHelper.getCurrent();
        }

        mRouteFromLayout.setInputValue(route.fromAddress);

        if (route.toAddress == null || route.toAddress.getAddress() == null) {
            IBaiduMapHttp httpcl = ExiuNetWorkFactory.getBaiduHttpInstance();

            // Built before the request and captured by the callback. The city name is fixed now,
            // but the area code is read again when the callback runs.
            final GeoLocationViewModel exGeoPoint = new GeoLocationViewModel();
            final String city = CityHelper.getCity(CityHelper.getCurrent().getSltAreaCode());
            ExiuCallBack<BaiduCityLocationModel> callBack = new ExiuCallBack<BaiduCityLocationModel>() {
                @Override
                public void onSuccess(BaiduCityLocationModel result) {
                    if (result != null) {
                        // When the control is not editable, no centre point is set; the
                        // destination row and the swap icon are disabled instead.
                        if(!isEditable){
                            mRouteToLayout.setEditable(false);
                            mChangeIv.setEnabled(false);

                        }else {
                            exGeoPoint.setLat(result.getLocation().getLat());
                            exGeoPoint.setLng(result.getLocation().getLng());
                            //显示城市中心某地址
                            exGeoPoint.setAddress(city + "中心");

                            exGeoPoint.setSltAreaCode(CityHelper.getCurrent().getSltAreaCode());
                            route.toAddress = exGeoPoint;
                            mRouteToLayout.setInputValue(route.toAddress);
                        }


                    }
                }
            };

            httpcl.getLocation(city, callBack);

        }

    }

    /**
     * has from & to
     *
     * @return
     */
    public boolean hasFromTo() {
        // True only when a route is held and both ends carry address text.
        return route != null && route.fromAddress.getAddress() != null && route.toAddress.getAddress() != null;
    }

    @Override
    public void cleanInput() {
        mRouteFromLayout.cleanInput();
        mRouteToLayout.cleanInput();
    }

    @Override
    public void setValiator(IValiator v) {
    }

    @Override
    public void setEditable(boolean editable) {
        // Besides toggling the rows and the swap icon, the flag changes what setDefaultAddress
        // does later.
        isEditable = editable;
        mRouteFromLayout.setEditable(editable);
        mRouteToLayout.setEditable(editable);
        mChangeIv.setEnabled(editable);
    }


}
