/*
 * Shows traffic-restriction information for one area and one day. On creation it wires the views,
 * puts today's date into the date text and builds the area name from the device location, then
 * sends the first request. Choosing a city or a date changes sltAreaName or the date text and
 * requests again. setData fills four description rows and the tail-number line from the response.
 * The date TextView is both what the user sees and where requestRestrict reads the day from, so
 * anything written into it must parse as "yyyy-MM-dd".
 */
package com.ixradex.fragment.owner.service.restrict;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuSelectViewBase;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.popup.DatePopupCtrl;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.database.table.Area;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.citytrafficcontrol.CityTrafficControlViewModel;
import com.ixradex.model.citytrafficcontrol.GetTrafficControlRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LBSInfo;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OwnerRestrictFragment extends BaseFragment{

	private TextView mTimeSetting;
	private TextView mTempStr;
	private TextView mTailStr;
	private TextView mOutStr;
	private TextView mOtherStr;
	private TextView mCityTv;
	private TextView mTimeTv;
	private TextView mTailNum;
	private LinearLayout restrictLayout;
	
	/**
	 * Area selection model whose display converter is installed in initData; doSelectCity reads
	 * both the selected value and the converter back from it.
	 */
	private IExiuSelectView.SelectItemModel mCityModel;
	private View view;
	/**
	 * Area name sent to the server: "city" or "province,city" from the location at start, then the
	 * raw selected value after each city pick.
	 */
	private String sltAreaName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because setData finds the row wrapper layouts through it on every
		// response.
		view = inflater.inflate(R.layout.fragment_owner_s_restrict, container, false);
		initView(view);
		initData();
		// Must run after initData, since the request reads sltAreaName and the date text that
		// initData sets.
		requestRestrict();
		return view;
	}
	
	private void initView(View view){
		view.findViewById(R.id.back).setOnClickListener(onClickListener);
		mCityTv = (TextView)view.findViewById(R.id.choose_city_tv);
		mCityTv.setOnClickListener(onClickListener);
		mTimeTv = (TextView)view.findViewById(R.id.time);
		mTimeSetting = (TextView)view.findViewById(R.id.time_setting);
		mTimeSetting.setOnClickListener(onClickListener);
		mTempStr = (TextView)view.findViewById(R.id.retrict_temp_content_string);
		mTailStr = (TextView)view.findViewById(R.id.retrict_tail_content_string);
		mOutStr = (TextView)view.findViewById(R.id.retrict_out_content_string);
		mOtherStr = (TextView)view.findViewById(R.id.retrict_other_content_string);
		mTailNum = (TextView)view.findViewById(R.id.retrict_num);
		restrictLayout = (LinearLayout)view.findViewById(R.id.listlayout);
		view.findViewById(R.id.retrict_temp_content_layout).setOnClickListener(onClickListener);
		view.findViewById(R.id.retrict_tail_content_layout).setOnClickListener(onClickListener);
		view.findViewById(R.id.retrict_out_content_layout).setOnClickListener(onClickListener);
		view.findViewById(R.id.retrict_other_content_layout).setOnClickListener(onClickListener);
	}
	
	private void initData(){
		Date date = new Date();
		mTimeTv.setText(""+DateUtil.getYear(date)+"-"+DateUtil.getMonth(date)+"-"+DateUtil.getDay(date));
		
		String province = LBSInfo.getInstance().getProvince();
		String city = LBSInfo.getInstance().getCity();
		// Example: province "X" and city "X" gives "X"; province "P" with city "C" gives "P,C".
		if (province.equals(city)) {
			sltAreaName = city;
		} else {
			sltAreaName = province + "," + city;
		}
		mCityTv.setText(city);
		mCityModel = Area.getSelectModel2();
		// Turns a selected "first,second" value into the label. If the second part is one of the
		// two fixed district strings, the first part is shown; otherwise the second is. Example:
		// "P,C" shows "C". A value without a comma is shown unchanged, and an empty one shows the
		// default label.
		mCityModel.setConvertForShow(new IExiuSelectView.SelectItemModel.IConvertForShow() {
			
			@Override
			public String convert(String result, List<String> detail) {
				if(!TextUtils.isEmpty(result)){
					if (result.contains(","))
					{
						String[] all = result.split(",");
						if (all[1].equals("市辖区") || all[1].equals("县")) {
							result = all[0];
						} else {
							result = all[1];
						}
					}
				}
				else{
					result = "城市";
				}
				return result;
			}
		});
	}

	/**
	 * Dispatches every click by view id. Each of the four rows puts its current text under
	 * "content" before launching the detail fragment, so the detail shows whatever the row holds
	 * at tap time, including the placeholder.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				popStack();
				break;
			case R.id.choose_city_tv:
				doSelectCity();
				break;
			case R.id.time_setting:
				doTimeSetting();
				break;
			case R.id.retrict_temp_content_layout:
				put("content", mTempStr.getText().toString());
				launch(true, FragmentEnum.OwnerRestrictDetailFragment);
				break;
			case R.id.retrict_tail_content_layout:
				put("content", mTailStr.getText().toString());
				launch(true, FragmentEnum.OwnerRestrictDetailFragment);
				break;
			case R.id.retrict_out_content_layout:
				put("content", mOutStr.getText().toString());
				launch(true, FragmentEnum.OwnerRestrictDetailFragment);
				break;
			case R.id.retrict_other_content_layout:
				put("content", mOtherStr.getText().toString());
				launch(true, FragmentEnum.OwnerRestrictDetailFragment);
				break;
			default:
				break;
			}
		}
	};
	
	private void requestRestrict(){
		// An empty area name only shows a toast, and no request is sent.
		if(TextUtils.isEmpty(sltAreaName)){
			ToastUtil.showShort(BaseActivity.getActivity(), "城市信息为空");
		}
		else{
			GetTrafficControlRequest request = new GetTrafficControlRequest();
			request.setSltAreaName(sltAreaName);
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// If parsing throws, the exception is printed and the request still goes out
				// without a day set.
				request.setDay(new Timestamp(format.parse(mTimeTv.getText().toString()).getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			ExiuNetWorkFactory.getInstance().cityTrafficControlGet(request, new ExiuCallBack<CityTrafficControlViewModel>() {
				
				@Override
				public void onSuccess(CityTrafficControlViewModel result) {
					// The screen is filled only from onSuccess; any failure path belongs to
					// ExiuCallBack.
					setData(result);
				}
			});
		}
	}
	private void setData(CityTrafficControlViewModel result){
		// A null result resets all four texts to the placeholder and hides both the tail-number
		// line and the list.
		if(result == null){
			ToastUtil.showShort(BaseActivity.getActivity(), "暂无数据");
			mTempStr.setText("暂无");
			mTailStr.setText("暂无");
			mOutStr.setText("暂无");
			mOtherStr.setText("暂无");
			mTailNum.setText("当日尾号限行");
			mTailNum.setVisibility(View.GONE);
			restrictLayout.setVisibility(View.GONE);
		}else{
			mTailNum.setVisibility(View.VISIBLE);
			restrictLayout.setVisibility(View.VISIBLE);
		String temp = result.getTempDesc();
		// For each of the four fields, an empty value shows the placeholder and hides that row's
		// wrapper layout.
		mTempStr.setText(TextUtils.isEmpty(temp) ? "暂无" : temp);
		view.findViewById(R.id.retrict_temp_layout).setVisibility(TextUtils.isEmpty(temp) ? View.GONE : View.VISIBLE);
		
		String tail = result.getTailNumberDesc();
		mTailStr.setText(TextUtils.isEmpty(tail) ? "暂无" : tail);
		view.findViewById(R.id.retrict_tail_layout).setVisibility(TextUtils.isEmpty(tail) ? View.GONE : View.VISIBLE);
		
		String out = result.getOutCarDesc();
		mOutStr.setText(TextUtils.isEmpty(out) ? "暂无" : out);
		view.findViewById(R.id.retrict_out_layout).setVisibility(TextUtils.isEmpty(out) ? View.GONE : View.VISIBLE);
		
		String other = result.getOtherDesc();
		mOtherStr.setText(TextUtils.isEmpty(other) ? "暂无" : other);
		view.findViewById(R.id.retrict_other_layout).setVisibility(TextUtils.isEmpty(other) ? View.GONE : View.VISIBLE);
		
		String num = result.getTailNumberRule();
		// The tail-number line is rewritten only when a rule is present; otherwise it keeps its
		// current text.
		if(!TextUtils.isEmpty(num)){
            mTailNum.setText("当日尾号限行："+num);			
		}
		
		}
	}
	
	/**
	 * Opens a date picker. The chosen value has "/" replaced by "-" so requestRestrict can parse
	 * it. The request runs even for an empty result, which re-queries the date already shown.
	 */
	private void doTimeSetting(){
		DatePopupCtrl datePopupCtrl = new DatePopupCtrl(getActivity());
		datePopupCtrl.init(getView(), "", 1, new DatePopupCtrl.DatePopupListener() {
                      @Override
                      public void getSelectedValue(String result) {
                            if(!TextUtils.isEmpty(result) ){
                            	 mTimeTv.setText(result.replace("/", "-"));
                            }
                          requestRestrict();
                      }
                });
	}
	
	private void doSelectCity(){
		ExiuSelectViewBase.buildSelectView(BaseActivity.getActivity(), mCityModel, new IExiuSelectView.ISelectDone() {
			
			@Override
			public void selectDone(boolean result) {
				// The area is updated regardless of the result flag, and the label goes through
				// the same converter as in initData.
				sltAreaName = mCityModel.getSelectedValues();
				IExiuSelectView.SelectItemModel.IConvertForShow convertForShow = mCityModel.getConvertForShow();
				if (convertForShow != null){
					mCityTv.setText(convertForShow.convert(mCityModel.getSelectedValues(), null));
				}
				requestRestrict();
			}
		});
	}

}
