/*
 * A route row for a start or end point: a city label, a location text that opens a Baidu map
 * picker in a dialog, and, optionally, a checkbox meaning any place. initView must run before any
 * other method, because it inflates the row and assigns every child view these methods use.
 * Choosing a city stores its selected value as the area code and clears the address. A map pick
 * stores the address, a "province,city" area code, the coordinates and the city label. The
 * checkbox, getInputValue, setInputValue and cleanInput share one rule: null latitude and
 * longitude mean no specific place.
 */
package com.ixradex.component.route;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class RouteFromLayout extends LinearLayout implements IExiuControl<GeoLocationViewModel> {

	/**
	 * Values for the type argument of initView; they pick the row icon and the location hint.
	 */
	public static final int From = 1;
	public static final int To = 2;

	/**
	 * Starts non-null so that city and map picks made before setInputValue have a model to write
	 * into.
	 */
	private GeoLocationViewModel model = new GeoLocationViewModel();
	
	private TextView mLocationEdt;
	private TextView mCityText;
	private CheckBox mCheckBox;
	private LinearLayout mRightLayout;
	private int type;

	public RouteFromLayout(Context context) {
		super(context);
	}

	public RouteFromLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only a limitType of 3 wires the any-place checkbox; for any other value mCheckBox stays
	 * null, and the later methods check for that.
	 */
	public void initView(GeoLocationViewModel fromAddress, int type , int limitType) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		final View view = inflater.inflate(R.layout.component_route_from_layout, null);
		this.type = type;
		TextView text = (TextView) view.findViewById(R.id.from_text);
		mRightLayout = (LinearLayout) view.findViewById(R.id.route_from_right_layout);
		mCityText = (TextView) view.findViewById(R.id.from_city);

		mCityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final IExiuSelectView.SelectItemModel selectItemModel = Area.getSelectModel2();
				ExiuSelectViewBase.buildSelectView(getContext(), selectItemModel,
						new IExiuSelectView.ISelectDone() {
					@Override
					public void selectDone(boolean confirm) {
						// The label shows the converter's text when one exists, but the model
						// always receives the raw selected value as its area code.
						IExiuSelectView.SelectItemModel.IConvertForShow convert = selectItemModel.getConvertForShow();
						if(convert != null) {
							mCityText.setText(convert.convert(selectItemModel.getSelectedValues(), null));
						} else {
							mCityText.setText(selectItemModel.getSelectedValues());
						}
						
						String cityCode = selectItemModel.getSelectedValues();
						model.setSltAreaCode(cityCode);
						// A point chosen earlier belongs to the previous city, so the address and
						// the location text are cleared.
						model.setAddress(null);
						mLocationEdt.setText(null);
					}
				});
			}
		});
		mLocationEdt = (TextView) view.findViewById(R.id.from_location);
		if(type == From){
			text.setBackgroundResource(R.drawable.from);
			mLocationEdt.setHint("请选择起点");
		}else if(type == To){
			text.setBackgroundResource(R.drawable.reach);
			mLocationEdt.setHint("请选择终点");
		}
		mLocationEdt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final ExiuBaiDuMapPoolingDriveView baiDuMapPoolingDriveView = new ExiuBaiDuMapPoolingDriveView(getContext());					
				final Dialog dialog = new Dialog(getContext(), R.style.Transparent);
				IBaiduMapHttp httpcl = ExiuNetWorkFactory.getBaiduHttpInstance();
				String LbCity = LBSInfo.getInstance().getCity();
				
				exGeoPoint = new EXGeoPoint();
				// Compares the located city with the label text, not with the area code, so the
				// label must hold a plain city name for the shortcut to apply.
				if (LbCity.equals(mCityText.getText().toString())) {
					// Empty location text centres the map on the device position; otherwise it
					// reopens at the model's stored coordinates.
					if (mLocationEdt.getText().toString().isEmpty()) {
						exGeoPoint.setLat(LBSInfo.getInstance().getLatitude());
						exGeoPoint.setLng(LBSInfo.getInstance().getLongitude());
					} else {
						exGeoPoint.setLat(model.getLat());
						exGeoPoint.setLng(model.getLng());
					}
					showBaiDuMap(baiDuMapPoolingDriveView, dialog, exGeoPoint);		
				} else {
					ExiuCallBack<BaiduCityLocationModel> callBack = new ExiuCallBack<BaiduCityLocationModel>() {
						@Override
						public void onSuccess(BaiduCityLocationModel result) {
							if (mLocationEdt.getText().toString().isEmpty()) {
								// A null geocoding result shows no map for this tap.
								if (result == null) {
									return;
								}
								exGeoPoint.setLat(result.getLocation().getLat());
								exGeoPoint.setLng(result.getLocation().getLng());
							} else {
								exGeoPoint.setLat(model.getLat());
								exGeoPoint.setLng(model.getLng());
							}
							
							showBaiDuMap(baiDuMapPoolingDriveView, dialog, exGeoPoint);
						}
					};
					// Geocodes the label text; the map is shown only from the callback above.
					httpcl.getLocation(mCityText.getText().toString(), callBack);
				}				
			}
		});
		
		if(limitType == 3){
			mCheckBox = (CheckBox) view.findViewById(R.id.from_nolimit_cb);
			mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Checking shows fixed text, blocks further picks and nulls the address and
					// coordinates, which is how any place is encoded in the model.
					if (isChecked) {
						mLocationEdt.setText("任意地点");
						mLocationEdt.setEnabled(false);
						model.setAddress(null);
						model.setLat(null);
						model.setLng(null);
					} else {
						// Unchecking only clears the text and re-enables picking; the model stays
						// without coordinates until a new pick.
						mLocationEdt.setText("");
						mLocationEdt.setEnabled(true);						
					}
				}
			});
		}
						
       	// The inflated row fills the width and wraps its content height.
       	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
       	addView(view, params);
	}
	
	private EXGeoPoint exGeoPoint;
	
	/**
	 * Opens the map at the given point, with the label's city and the current location text as
	 * initial values.
	 */
	private void showBaiDuMap(final ExiuBaiDuMapPoolingDriveView baiDuMapPoolingDriveView, final Dialog dialog, EXGeoPoint exGeoPoint) {
		baiDuMapPoolingDriveView.initView(dialog, BaseActivity.getMainColor(), mCityText.getText().toString(), 
				new LatLng(exGeoPoint.getLat(), exGeoPoint.getLng()), mLocationEdt.getText().toString());

		baiDuMapPoolingDriveView.setAddressDateListener(new ExiuBaiDuMapPoolingDriveView.ThrowPoolDriveDateListener() {

			@Override
			public void postAddressData(BaiDuData baiDuData) {
				dialog.dismiss();
				model.setAddress(baiDuData.getAddress());
				String province = baiDuData.getProvince();
				String city = baiDuData.getCity();
				
				model.setSltAreaCode(new StringBuilder(String.valueOf(province)).append(",").append(city).toString());
				// The label shows only the city part, while the model keeps the combined
				// "province,city" code.
				mCityText.setText(city);
				model.setLat(baiDuData.getmLatLng().latitude);
				model.setLng(baiDuData.getmLatLng().longitude);
				// An empty picked address leaves the previous location text in place.
				if(!TextUtils.isEmpty(model.getAddress())){
					mLocationEdt.setText(model.getAddress());
				}
			}
		});
				
		dialog.setContentView(baiDuMapPoolingDriveView);
		dialog.show();
		// The map view is torn down whenever the dialog closes, whether by a pick or by backing
		// out.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {					
			@Override
			public void onDismiss(DialogInterface arg0) {
				baiDuMapPoolingDriveView.onPauseMap();
				baiDuMapPoolingDriveView.onResumeMap();
				baiDuMapPoolingDriveView.onDestoryMap();
			}
		});
	}

	public void hideRightLayout() {
		mRightLayout.setVisibility(View.GONE);
	}

	public void showRightLayout() {
		mRightLayout.setVisibility(View.VISIBLE);
	}

	public TextView getCityTextView() {
		return mCityText;
	}

	public TextView getLocationEdt() {
		return mLocationEdt;
	}
	
	/**
	 * Disabling checks the box, which through its listener sets the any-place text and nulls the
	 * coordinates; enabling unchecks it.
	 */
	public void setSwapStatus(boolean enable) {
		mLocationEdt.setEnabled(enable);
		if (mCheckBox != null) {
			mCheckBox.setChecked(!enable);
		}
	}

	@Override
	public GeoLocationViewModel getInputValue() {
		// A checked box forces the address and coordinates to null before returning, so callers
		// never get a point alongside any place.
		if (null != mCheckBox && mCheckBox.isChecked()) {
			model.setAddress(null);
			model.setLat(null);
			model.setLng(null);
		}
		return model;
	}

	@Override
	public void setInputValue(GeoLocationViewModel v) {
		// The argument is dereferenced at once and must not be null. An empty area code leaves
		// every view as it was.
		model = v;
		String sltAreaCode = model.getSltAreaCode();
		if (!TextUtils.isEmpty(sltAreaCode)) {
			mCityText.setText(CityHelper.getCity(sltAreaCode));
			// Both coordinates null counts as no place: the hint is restored, the text cleared and
			// the box checked; if the box actually changes state, its listener then replaces the
			// text with the any-place text.
			if (model.getLat() == null && model.getLng() == null) {
				if(type == From){
					mLocationEdt.setHint("请选择起点");
				}else{
					mLocationEdt.setHint("请选择终点");
				}
				mLocationEdt.setText(null);
				if (null != mCheckBox) {
					mCheckBox.setChecked(true);
				}
			} else {
				// The box is unchecked before the address is written, because its listener clears
				// the text when unchecked and would otherwise wipe the address.
				if (null != mCheckBox) {
					mCheckBox.setChecked(false);
				}
				mLocationEdt.setText(model.getAddress());
			}
		}
	}

	@Override
	public void cleanInput() {
		// Keeps the area code and clears only the point, so setInputValue shows the hint and
		// checks the box while the city label remains.
		model.setAddress(null);
		model.setLat(null);
		model.setLng(null);
		setInputValue(model);
	}

	@Override
	public void setEditable(boolean editable) {
		// Only the location text is affected; the city label stays clickable.
		mLocationEdt.setEnabled(editable);
	}

	@Override
	public void setOnEditFinishListener(ExiuEditView.OnEditFinishListener listener) {
		//no using
	}

	@Override
	public void setValiator(IValiator v) {
		//no using
	}

	@Override
	public String validateCtrlInput() {
		//no using
		return null;
	}

}
