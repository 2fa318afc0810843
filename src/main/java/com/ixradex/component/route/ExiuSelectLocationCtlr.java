/*
 * A text view that lets the user pick a place on a Baidu map shown in a dialog, and stores the
 * picked address, area code and coordinates in a GeoLocationViewModel. A tap chooses a starting
 * point and shows the map. If the device's located city matches the city derived from the model's
 * area code, the map opens at once. Otherwise the city name is geocoded over HTTP and the map
 * opens from the callback. The shared exGeoPoint field carries that point into showBaiDuMap. A
 * pick writes back into the model, refreshes the text and notifies the ConfirmListener. The click
 * handler reads the model, so setInputValue must supply one before any tap.
 */
package com.ixradex.component.route;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.IBaiduMapHttp;
import com.ixradex.component.IExiuControl;
import com.ixradex.component.baidumap.BaiduCityLocationModel;
import com.ixradex.component.baidumap.EXGeoPoint;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.ExiuBaiDuMapPoolingDriveView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.validator.IValiator;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CityHelper;
import com.ixradex.util.LBSInfo;

public class ExiuSelectLocationCtlr extends TextView implements IExiuControl<GeoLocationViewModel>{

	/**
	 * Optional callback, run only after a map pick has been copied into a non-null model.
	 */
	private ConfirmListener listener;
	private GeoLocationViewModel model;
	
	public ExiuSelectLocationCtlr(Context context) {
		super(context);
		initView();
	}

	public ExiuSelectLocationCtlr(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ExiuSelectLocationCtlr(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setTextSize(18);
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final ExiuBaiDuMapPoolingDriveView baiDuMapView = new ExiuBaiDuMapPoolingDriveView(getContext());					
				final Dialog dialog = new Dialog(getContext(), R.style.Transparent);
				IBaiduMapHttp httpcl = ExiuNetWorkFactory.getBaiduHttpInstance();
				String city = LBSInfo.getInstance().getCity();
				
				// A fresh point is made per tap and kept in a field so the asynchronous callback
				// below can fill the same instance.
				exGeoPoint = new EXGeoPoint();
				if (city.equals(CityHelper.getCity(model.getSltAreaCode()))) {
					String currentCity;
					// Empty text means nothing has been picked yet, so the map centres on the
					// device position; otherwise it reopens at the model's saved coordinates.
					if (getText().toString().isEmpty()) {
						currentCity = city;
						exGeoPoint.setLat(LBSInfo.getInstance().getLatitude());
						exGeoPoint.setLng(LBSInfo.getInstance().getLongitude());
					} else {
						currentCity = CityHelper.getCity(model.getSltAreaCode());
						
						exGeoPoint.setLat(model.getLat());
						exGeoPoint.setLng(model.getLng());
					}
					showBaiDuMap(baiDuMapView, dialog, exGeoPoint, currentCity, httpcl);		
				} else {
					final String currentCity =  CityHelper.getCity(model.getSltAreaCode());
	    			ExiuCallBack<BaiduCityLocationModel> callBack = new ExiuCallBack<BaiduCityLocationModel>() {
						@Override
						public void onSuccess(BaiduCityLocationModel result) {
							// When nothing has been picked, the centre of the geocoded city is
							// used; a null result means no map is shown for this tap.
							if (getText().toString().isEmpty()) {
								if (result == null) {
									return;
								}
								
								exGeoPoint.setLat(result.getLocation().getLat());
								exGeoPoint.setLng(result.getLocation().getLng());
							} else {
								exGeoPoint.setLat(model.getLat());
								exGeoPoint.setLng(model.getLng());
							}
							
							showBaiDuMap(baiDuMapView, dialog, exGeoPoint, currentCity, httpcl);
						}
					};
					
	    			// Asynchronous: the dialog appears only if onSuccess is reached.
	    			httpcl.getLocation(currentCity, callBack);
				}
							
			}
		});
	}
	
	private EXGeoPoint exGeoPoint;
	
	/**
	 * The exGeoPoint parameter shadows the field. The current text is passed as the initial
	 * address shown in the map view.
	 */
	private void showBaiDuMap(final ExiuBaiDuMapPoolingDriveView baiDuMapView, final Dialog dialog, EXGeoPoint exGeoPoint, String city, IBaiduMapHttp httpcl) {
		baiDuMapView.initView(dialog, BaseActivity.getMainColor(), city, 
				new LatLng(exGeoPoint.getLat(), exGeoPoint.getLng()), getText() + "");

		baiDuMapView.setAddressDateListener(new ExiuBaiDuMapPoolingDriveView.ThrowPoolDriveDateListener() {

			@Override
			public void postAddressData(BaiDuData baiDuData) {
				// The dialog closes first in every case; null data or a null model leave the
				// stored values unchanged.
				dialog.dismiss();
				if(baiDuData != null){
					if(model == null){
						return;
					}else{
						model.setAddress(baiDuData.getAddress());
						String province = baiDuData.getProvince();
						String city = baiDuData.getCity();
						// The area code is stored as "province,city", e.g. province P and city C
						// give "P,C"; String.valueOf writes a null province as "null".
						model.setSltAreaCode(new StringBuilder(String.valueOf(province)).append(",").append(city).toString());
						
						model.setLat(baiDuData.getmLatLng().latitude);
						model.setLng(baiDuData.getmLatLng().longitude);
						
						setInputValue(model);
						if (listener != null) {
							listener.confirm();
						}
					}
				}
			}
		});
				
		dialog.setContentView(baiDuMapView);
		dialog.show();
		// The map view is torn down whenever the dialog closes, whether by a pick or by backing
		// out.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {					
			@Override
			public void onDismiss(DialogInterface arg0) {
				baiDuMapView.onResumeMap();
				baiDuMapView.onPauseMap();
				baiDuMapView.onDestoryMap();
			}
		});
	}
	
	public void setConfirmListener(ConfirmListener listener) {
		this.listener = listener;
	}
	
	public interface ConfirmListener {
		public void confirm();
	}

	@Override
	public GeoLocationViewModel getInputValue() {
		return model;
	}

	@Override
	public void setInputValue(GeoLocationViewModel v) {
		this.model = v;
		// A null model or an empty address clears the text and shows the placeholder hint instead.
		if (v != null && !TextUtils.isEmpty(v.getAddress())) {
			setText(v.getAddress()); 
		} else {
			setText(null);
			setHint("请选择地点");
		}
	}

	@Override
	public void cleanInput() {
		// A new empty model replaces the old one, so an instance a caller got earlier from
		// getInputValue is no longer updated.
		this.model = new GeoLocationViewModel();
		setInputValue(model);
	}

	@Override
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		//no using
	}

	@Override
	public void setValiator(IValiator v) {
		this.validator = v;
	}
	
	private IValiator validator;

	@Override
	public String validateCtrlInput() {
		// Returns the validator's message, or null when there is no validator; validateInput is
		// called a second time to produce the value.
		return validator != null && validator.validateInput() != null ? validator.validateInput() : null;
	}

}
