/*
 * A form row that shows an address in an editable text field next to a map icon. Tapping the icon
 * opens a transparent dialog holding an ExiuBaiDuMapPoolingDriveView, which is seeded with the
 * last known city, coordinates and address. When that view posts a non-null result, the row stores
 * it, shows its address and notifies the two optional callbacks. Dismissing the dialog tears its
 * map down. initView must run before setEditable, getInputValue or setInputValue, because those
 * use the views it creates.
 */
package com.ixradex.component.mapview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.R;
import com.ixradex.component.validator.IValiator;

public class ExiuBaiDuMapSelectAddressCtr extends LinearLayout implements IExiuControl<BaiDuData> {

    private View selectMarkView;
    private EditText selectMarkTextView;
    private ImageView mapMarkView;
    private Dialog dialog;
    private LatLng mLatLng;
    private String mAddress;
    private String mCity;
    private ExiuBaiDuMapPoolingDriveView baiDuMapView;
    private IValiator validator;
    private BaiDuData baiDuData = new BaiDuData();
    private ICtrlSelectDone mCtrlSelectDone;
    private IctrSelectObject ictrSelectObject;

    public ExiuBaiDuMapSelectAddressCtr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the row with no parent and then adds it, so each further call appends another row
     * and rebinds the fields to the newest one.
     */
    @SuppressLint("InflateParams")
    public void initView(final LatLng latLng, final int headColor, String city, String address) {
        mLatLng = latLng;
        mCity = city;
        mAddress = address;
        selectMarkView = LayoutInflater.from(getContext()).inflate(R.layout.component_select_baidu_mark, null);
        selectMarkTextView = (EditText) selectMarkView.findViewById(R.id.vLocationPoint);
        selectMarkTextView.setText(address);
        mapMarkView = (ImageView) selectMarkView.findViewById(R.id.image);
        addView(selectMarkView);
        mapMarkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog and map view are built on every tap. They are seeded from mCity,
                // mLatLng and mAddress, so after a pick the next opening starts at the picked
                // place.
                dialog = new Dialog(getContext(), R.style.Transparent);
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.component_baidumap_mack, null);

                baiDuMapView = (ExiuBaiDuMapPoolingDriveView) view.findViewById(R.id.selectMackbaiduMapView);
                baiDuMapView.initView(dialog, headColor, mCity, mLatLng, mAddress);
                baiDuMapView.setAddressDateListener(new ExiuBaiDuMapPoolingDriveView.ThrowPoolDriveDateListener() {

                    @Override
                    public void postAddressData(BaiDuData resultBaiDuData) {
                        // The dialog is dismissed before the null check, so even an empty result
                        // closes it and runs the dismiss listener that destroys the map.
                        dialog.dismiss();
                        // A null result keeps the earlier selection and fires neither callback.
                        if (resultBaiDuData != null) {
                            mAddress = resultBaiDuData.getAddress();
                            mCity = resultBaiDuData.getCity();
                            baiDuData = resultBaiDuData;
                            mLatLng = resultBaiDuData.getmLatLng();
                            selectMarkTextView.setText(resultBaiDuData.getAddress().toString());
                            // This callback only ever receives true, and only after a non-null
                            // result.
                            if (mCtrlSelectDone != null) {
                                mCtrlSelectDone.selectDone(true);
                            }
                            if (ictrSelectObject != null) {
                                ictrSelectObject.selectBaiduDate(resultBaiDuData);
                            }
                        }
                    }
                });
                dialog.setContentView(view);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Each dialog's map view is taken through resume and pause and then
                        // destroyed when the dialog closes, because a new view is built on the
                        // next tap.
                        baiDuMapView.onResumeMap();
                        baiDuMapView.onPauseMap();
                        baiDuMapView.onDestoryMap();

                    }
                });
            }
        });
    }

    public ICtrlSelectDone getCtrlSelectDone() {
        return mCtrlSelectDone;
    }

    public void setCtrlSelectDone(ICtrlSelectDone ctrlSelectDone) {
        mCtrlSelectDone = ctrlSelectDone;
    }

    @Override
    public void cleanInput() {
    }

    /**
     * Hiding the icon when not editable also stops the dialog from being opened. There is no null
     * check here, so initView must have run.
     */
    @Override
    public void setEditable(boolean editable) {
        selectMarkTextView.setEnabled(editable);
        if (editable) {
            mapMarkView.setVisibility(View.VISIBLE);
        } else {
            mapMarkView.setVisibility(View.GONE);
        }
    }

    /**
     * Null-safe variant that only toggles the text field and leaves the map icon's visibility as
     * it is.
     */
    public void setTextEditable(boolean editable) {
        if (selectMarkTextView != null) {
            selectMarkTextView.setEnabled(editable);
        }
    }

    @Override
    public void setValiator(IValiator v) {
        validator = v;

    }

    /**
     * validateInput is called twice and the second result is returned. null means either no
     * validator or valid input.
     */
    @Override
    public String validateCtrlInput() {
        if (validator != null && validator.validateInput() != null) {
            return validator.validateInput();
        }
        return null;
    }

    /**
     * Copies the field's current text into the held object, so manual edits replace the picked
     * address while coordinates and city stay from the last pick or setInputValue. The held
     * instance itself is returned.
     */
    @Override
    public BaiDuData getInputValue() {
        baiDuData.setAddress(selectMarkTextView.getText().toString());
        return baiDuData;
    }

    /**
     * v must be non-null. mLatLng, mCity and mAddress are not updated, so the next dialog still
     * opens at the previous pick.
     */
    @Override
    public void setInputValue(BaiDuData v) {
        baiDuData = v;
        selectMarkTextView.setText(baiDuData.getAddress());

    }

    @Override
    public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {

    }

    public interface ICtrlSelectDone {
        void selectDone(boolean done);
    }

    public void setIctrSelectObject(IctrSelectObject ictrSelectObject) {
        this.ictrSelectObject = ictrSelectObject;
    }

    /**
     * Receives the whole BaiDuData from a non-null map pick, after ICtrlSelectDone has been told.
     */
    public interface IctrSelectObject {
        void selectBaiduDate(BaiDuData baiDuData);
    }

}
