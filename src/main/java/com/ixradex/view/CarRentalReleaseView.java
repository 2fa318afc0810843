/*
 * Form for publishing a rental-car notice: it binds model fields to views by name, fills the
 * hand-over place from the current location and fetches an estimated price once the views are
 * ready. Two checkboxes pick one of three time modes: any time, a weekly schedule, or, when
 * neither is checked, specified start and end dates. These boxes also toggle the weekly control
 * and whether the date pickers can be edited. Both buttons run the same validation; release then
 * posts the notice and notifies the listener, while search opens the rental-car list.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.RegularWeekCtrl;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.chargingrule.EvaluatePriceRequest;
import com.ixradex.model.chargingrule.RouteMatrixResponse;
import com.ixradex.model.enums.EnumChargingRuleType;
import com.ixradex.model.enums.EnumTimeType;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CityHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.StringTransformUtil;

import java.util.Date;

public class CarRentalReleaseView extends ExiuEditView {
	private RentalCarPublishViewModel model;
	private BaseFragment fragment;
	private OwnerCarRentalRouteViewListener listener;
	private RegularWeekCtrl week;
	private CheckBox rb_anytime, rb_ruletime;
	
	private OwnerDateTimeCtrl end_timepicker;
	private OwnerDateTimeCtrl start_timepicker;
	
	private TextView tv_evaluate_price;
	
	private Context context;
	
	/**
	 * Checking one box unchecks the other, and that setChecked call re-enters this listener.
	 * Example: with the schedule box on, checking any-time turns the schedule box off, which hides
	 * and clears the week control inside the nested call. Both calls then see one box checked and
	 * lock the date pickers with cleanTime(false). The pickers become editable again only when
	 * both boxes are unchecked.
	 */
	CompoundButton.OnCheckedChangeListener CheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = buttonView.getId();
			if(id == R.id.rb_anytime){
				if (rb_anytime.isChecked()) rb_ruletime.setChecked(false);
			}else if(id == R.id.rb_ruletime){
				if (rb_ruletime.isChecked()) {
					rb_anytime.setChecked(false);
					week.setVisibility(View.VISIBLE);
				}else {
					week.setVisibility(View.GONE);
					week.cleanInput();
				}
			}
			if (!rb_ruletime.isChecked()&&!rb_anytime.isChecked()) {
				cleanTime(true);
			}else {
				cleanTime(false);
			}
		}
	};
	
	public CarRentalReleaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	private void init() {
		// Keys are model field names mapped to view IDs; the values in the button map are the
		// names of the public methods doSearch and doRelease.
		m_ViewMap.put("handOverPlace", R.id.route);
		m_ViewMap.put("rentalStartDate", R.id.start_timepicker);
		m_ViewMap.put("rentalEndDate", R.id.end_timepicker);
		
		m_ViewMap.put("quotePrice", R.id.price_number);
		m_ViewMap.put("rentalSchedule", R.id.week);
		m_ViewMap.put("message", R.id.message);
		m_BtnlistnerMap.put(R.id.search, "doSearch");
		m_BtnlistnerMap.put(R.id.release, "doRelease");
	}

	public CarRentalReleaseView(Context context) {
		super(context);
		init();
	}

	public void initView(RentalCarPublishViewModel model,BaseFragment fragment, OwnerCarRentalRouteViewListener listener) {
		this.fragment = fragment;
		this.model = model;
		this.listener=listener;
		// The hand-over place is filled from the current location before the superclass builds the
		// layout, so the restored route view shows it; getHandOverPlace() must already be
		// non-null.
		this.model.getHandOverPlace().setAddress(CityHelper.getSimpleAddress(LBSInfo.getInstance().getAddrStr()));
		this.model.getHandOverPlace().setLat(LBSInfo.getInstance().getLatitude());
		this.model.getHandOverPlace().setLng(LBSInfo.getInstance().getLongitude());

		super.initView(model, R.layout.car_rental_release_view);
	}

	@Override
	protected void doAfterViewReady() {
		super.doAfterViewReady();
		
		rb_anytime=(CheckBox) this.findViewById(R.id.rb_anytime);
		rb_ruletime=(CheckBox) this.findViewById(R.id.rb_ruletime);
		ExiuDoubleControl price_number = (ExiuDoubleControl) this.findViewById(R.id.price_number);
		StringTransformUtil.setPricePoint(price_number);
		
		week=(RegularWeekCtrl) findViewById(R.id.week);
		
		start_timepicker = (OwnerDateTimeCtrl) findViewById(R.id.start_timepicker);
		start_timepicker.initView(DateUtil.formatDateAddMin(new Date()),4);
		end_timepicker =(OwnerDateTimeCtrl) findViewById(R.id.end_timepicker);
		end_timepicker.initView(DateUtil.formatDateAddDay(new Date()),4);
		
		this.restoreFromModel();
		
		// These calls run after restoreFromModel, so the pickers start at the default start and
		// end times rather than at any dates already in the model.
		start_timepicker.setInputValue(DateUtil.formatDateAddMin(new Date()));
		end_timepicker.setInputValue(DateUtil.formatDateAddDay(new Date()));
		
		// Looked up before the price request is sent, so the callback can write into it.
		tv_evaluate_price = (TextView) this.findViewById(R.id.tv_evaluate_price);
		
		rb_anytime.setOnCheckedChangeListener(CheckedListener);
		rb_ruletime.setOnCheckedChangeListener(CheckedListener);
		
		EditText message=((EditText)findViewById(R.id.message));
		// Also set after the restore, so it replaces any message held in the model.
		message.setText("很高兴与您合作 !");
		
		this.registerBtnListener();
		
		EvaluatePriceRequest request = new EvaluatePriceRequest();
		request.setChargingRuleType((EnumChargingRuleType.RentalCar));

		ExiuNetWorkFactory.getInstance().getEvaluatePriceChargingRule(request, new ExiuCallBack<RouteMatrixResponse>()
		{
			public void onSuccess(RouteMatrixResponse result)
			{
				model.setEvaluateAmount(result.getSpendPrice());
				tv_evaluate_price.setText(""+result.getSpendPrice());
			}
		});
	}
	
	/**
	 * The flag goes straight to setEditable, so true makes both pickers editable. The method does
	 * nothing until both pickers have been found.
	 */
	public void cleanTime(boolean isClean){
		if (start_timepicker!=null&&end_timepicker!=null) {
			start_timepicker.setEditable(isClean);
			end_timepicker.setEditable(isClean);
		}
	}
	
	public void doSearch(){
		validateInputMessage(false);
	}
	
	public void doRelease(){
		validateInputMessage(true);
	}
	
	private void validateInputMessage(boolean onlyPublish) {
		// View values are copied into the model first, so every check below reads what the user
		// entered.
		saveToModel();
		if (TextUtils.isEmpty(model.getHandOverPlace().getAddress())) {
			ToastUtil.showShort(getContext(), "请选择地点");
		} else {
			if (rb_anytime.isChecked()) {
				model.setEnumTimeType(EnumTimeType.Any);
			}else if (rb_ruletime.isChecked()) {
				model.setEnumTimeType(EnumTimeType.Schedule);
				if (!model.hasSchedule()) {
					ToastUtil.showShort(getContext(), "请设置时间");
					return;
				}
			}else {
				// Neither box checked means specific dates: both must be set, and
				// DateUtil.timeComparison must accept the start and end pair.
				model.setEnumTimeType(EnumTimeType.Specified);
				if(TextUtils.isEmpty(model.getRentalStartDate())||TextUtils.isEmpty(model.getRentalEndDate())){
					ToastUtil.showShort(getContext(), "请设置时间");
					return;
				}
				
				if(!TextUtils.isEmpty(model.getRentalStartDate())&& !TextUtils.isEmpty(model.getRentalEndDate())){
					if(!DateUtil.timeComparison(model.getRentalStartDate(),model.getRentalEndDate())){
						ToastUtil.showShort(getContext(), "结束时间不能早于开始时间");
						return;
					}
				}
			}
			// A quote price of 0 or below, such as 0.0, stops here with a toast.
			if (model.getQuotePrice()<=0) {
				ToastUtil.showShort(getContext(), "请输入价格");
			}else {
				rentalCarPublish(onlyPublish);
			}
		}
	}
	
	/**
	 * 发布通告或跳转到通告列表页
	 */
	private void rentalCarPublish(boolean onlyPublish){
		// Both branches store the model on the fragment under publishModel, before they publish or
		// launch the list.
		fragment.put("publishModel", model);
		if(onlyPublish){
			IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
			// Only a success continues, through the listener; no failure handler is overridden
			// here, so after a failed publish the form stays as it is.
			instance.rentalCarPublish(model, new ExiuCallBack() {
				public void onSuccess(Object result) {
					listener.onPublishSuccessFinished();
				}
			});
		}else {
			fragment.launch(true, BaseFragment.FragmentEnum.OwnerRentalCarListFragment);
		}
	}

	@Override
	public void clean() {
		super.clean();
	}
	
	/**
	 * 用车通告发布
	 */
	public interface OwnerCarRentalRouteViewListener {
		/**
		 * 发布成功
		 */
		void onPublishSuccessFinished();
	}
	
}
