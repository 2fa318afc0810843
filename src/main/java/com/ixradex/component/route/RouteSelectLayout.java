/*
 * Shows one location as a city label and a location label, and writes the user's choice into a
 * GeoLocationViewModel. Tapping the city opens an area selector, which sets the area code and
 * clears the address. Tapping the location opens a map dialog. It is centred on the device
 * position or the saved point when the GPS city matches the shown city, and otherwise on an
 * asynchronously looked-up centre of the shown city. The point picked on the map updates the
 * model's address, area code and coordinates, and both labels. The click handlers write into the
 * model field, so setInputValue should run before the user interacts.
 */
package com.ixradex.component.route;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuSelectViewBase;
import com.ixradex.component.IBaiduMapHttp;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.baidumap.BaiduCityLocationModel;
import com.ixradex.component.baidumap.EXGeoPoint;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.ExiuBaiDuMapPoolingDriveView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.validator.IValiator;
import com.ixradex.database.table.Area;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CityHelper;
import com.ixradex.util.LBSInfo;

public class RouteSelectLayout extends LinearLayout implements IExiuControl<GeoLocationViewModel> {
    private TextView mCityText;
    private TextView mLocationEdt;

    private GeoLocationViewModel model;
    /**
     * Starting point for the map, replaced on each location tap and filled either at once or
     * inside the lookup callback.
     */
    private EXGeoPoint exGeoPoint;

    public RouteSelectLayout(Context context) {
        super(context);
        initView();
    }

    public RouteSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.route_select_layout, null);

        mCityText = (TextView) view.findViewById(R.id.from_city);
        mCityText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh select model is built on each tap. Its selected values become the
                // model's area code below.
                final IExiuSelectView.SelectItemModel selectItemModel = Area.getSelectModel2();
                ExiuSelectViewBase.buildSelectView(getContext(), selectItemModel, new IExiuSelectView.ISelectDone() {
                    @Override
                    public void selectDone(boolean confirm) {
                        IExiuSelectView.SelectItemModel.IConvertForShow convert = selectItemModel.getConvertForShow();
                        if (convert != null) {
                            mCityText.setText(convert.convert(selectItemModel.getSelectedValues(), null));
                        } else {
                            mCityText.setText(selectItemModel.getSelectedValues());
                        }
                        String selectedValues = selectItemModel.getSelectedValues();

                        // Changing the city clears the address and the location text, so the user
                        // has to pick a place again within the new city.
                        model.setSltAreaCode(selectedValues);
                        model.setAddress(null);
                        mLocationEdt.setText(null);
                    }
                });
            }
        });

        mLocationEdt = (TextView) view.findViewById(R.id.from_location);
        mLocationEdt.setHint("请选择地点");
        mLocationEdt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final ExiuBaiDuMapPoolingDriveView baiDuMapView = new ExiuBaiDuMapPoolingDriveView(getContext());

                //初始化抽屉Dialog

                final Dialog dialog = new Dialog(getContext(), R.style.Transparent);

                final IBaiduMapHttp httpcl = ExiuNetWorkFactory.getBaiduHttpInstance();
                String LbCity = LBSInfo.getInstance().getCity();
                exGeoPoint = new EXGeoPoint();

                // Compares the city from the location service with the label text. That text comes
                // from CityHelper.getCity or from the map result's city name.
                if (LbCity.equals(mCityText.getText().toString())) {

                    // Empty location text means nothing has been picked yet, so the map starts at
                    // the device position; otherwise it starts at the model's saved coordinates.
                    if(mLocationEdt.getText().toString().isEmpty()){
                        exGeoPoint.setLat(LBSInfo.getInstance().getLatitude());
                        exGeoPoint.setLng(LBSInfo.getInstance().getLongitude());
                    }else {
                        exGeoPoint.setLat(model.getLat());
                        exGeoPoint.setLng(model.getLng());
                    }

                    showBaiDuMap(baiDuMapView, dialog, exGeoPoint, httpcl);

                } else {

                    ExiuCallBack<BaiduCityLocationModel> callBack = new ExiuCallBack<BaiduCityLocationModel>() {
                        @Override
                        public void onSuccess(BaiduCityLocationModel result) {
                            // The lookup result matters only when no place is picked. If it is
                            // null in that case, no map is shown.
                            if(mLocationEdt.getText().toString().isEmpty()){
                                if (result == null) {
                                    return;
                                }

                                exGeoPoint.setLat(result.getLocation().getLat());
                                exGeoPoint.setLng(result.getLocation().getLng());
                            }else {
                                exGeoPoint.setLat(model.getLat());
                                exGeoPoint.setLng(model.getLng());
                            }

                            showBaiDuMap(baiDuMapView, dialog, exGeoPoint, httpcl);
                        }
                    };

                    // The label text is sent as the city name to geocode. The callback decides the
                    // starting point.
                    httpcl.getLocation(mCityText.getText().toString(), callBack);

                }
            }
        });


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    private void showBaiDuMap(final ExiuBaiDuMapPoolingDriveView baiDuMapView,
                              final Dialog dialog,
                              final EXGeoPoint exGeoPoint,
                              IBaiduMapHttp httpcl) {
        // The map opens at the starting point with the current city and location text, and uses
        // the dialog so it can be dismissed.
        baiDuMapView.initView(dialog, BaseActivity.getMainColor(),
                mCityText.getText().toString(),
                new LatLng(exGeoPoint.getLat(), exGeoPoint.getLng()),
                mLocationEdt.getText().toString());

        baiDuMapView.setAddressDateListener(new ExiuBaiDuMapPoolingDriveView.ThrowPoolDriveDateListener() {
            @Override
            public void postAddressData(BaiDuData baiDuData) {
                // The dialog closes before the result is checked, so a null result still closes
                // the map without changing anything.
                dialog.dismiss();

                if (baiDuData == null) {
                    return;
                }

                if (model != null) {
                    model.setAddress(baiDuData.getAddress());

                    String province = baiDuData.getProvince();
                    String city = baiDuData.getCity();
                    // The area code is stored as province and city joined by a comma; for example
                    // province "A" and city "B" give "A,B". Only the city goes into the label.
                    model.setSltAreaCode(province + "," + city);
                    mCityText.setText(city);

                    model.setLat(baiDuData.getmLatLng().latitude);
                    model.setLng(baiDuData.getmLatLng().longitude);

                    // The location text changes only when the picked address is non-empty;
                    // otherwise the previous text stays while the coordinates still update.
                    if (!TextUtils.isEmpty(model.getAddress())) {
                        mLocationEdt.setText(model.getAddress());
                    }


                }
            }
        });

        dialog.setContentView(baiDuMapView);
        dialog.show();

        // Registered after show, and it still runs when the dialog is dismissed later, for example
        // from the picker callback. It drives the map through pause, resume and then destroy.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                baiDuMapView.onPauseMap();
                baiDuMapView.onResumeMap();
                baiDuMapView.onDestoryMap();
            }
        });
    }


    public TextView getCityTextView() {
        return mCityText;
    }

    public TextView getLocationEdt() {
        return mLocationEdt;
    }

    /**
     * Toggles only the location label, so the city label stays clickable.
     */
    public void setSwapStatus(boolean enable) {
        mLocationEdt.setEnabled(enable);
    }

    @Override
    public String validateCtrlInput() {
        return null;
    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
    }

    @Override
    public GeoLocationViewModel getInputValue() {
        return model;
    }

    @Override
    public void setInputValue(GeoLocationViewModel v) {
        // A non-null value is required, since the area code is read from it at once.
        model = v;

        String sltAreaCode = model.getSltAreaCode();

        // With an empty area code the model is stored, but both labels keep whatever they showed
        // before.
        if (!TextUtils.isEmpty(sltAreaCode)) {

            mCityText.setText(CityHelper.getCity(sltAreaCode));

            // Only when both coordinates are null is the point treated as unpicked; then the text
            // is cleared and the hint shown.
            if (model.getLat() == null && model.getLng() == null) {
                mLocationEdt.setText(null);
                mLocationEdt.setHint("请选择地点");
            } else {
                mLocationEdt.setText(model.getAddress());
            }
        }
    }

    @Override
    public void cleanInput() {
        // Re-applies the current model, so the labels return to the model's contents rather than
        // going blank.
        setInputValue(model);
    }

    @Override
    public void setValiator(IValiator v) {
    }

    @Override
    public void setEditable(boolean editable) {
        // Affects only the location label, the same as setSwapStatus.
        mLocationEdt.setEnabled(editable);
    }
}
