/*
 * Implements a filter panel for a sort-header popup that edits a RentalCarPublishViewModel taken
 * from the menu item's node, or a new one if there is none. An inner edit view maps model fields
 * to controls by view id and fills the controls from the model. On confirm it writes the price
 * range and the mapped fields back into the model, checks the dates and stores the model as JSON
 * in the menu item before closing the popup. Reset swaps in an empty model and clears the stored
 * value. The outer view and the inner view share mModel and carTypeNeed.
 */
package com.ixradex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixradex.R;
import com.ixradex.component.CarAccessoryCtrl;
import com.ixradex.component.CarTypeCtrl;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.sortheader.ExiuSortViewBase;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.base.CombinatorialScreeningModelData;
import com.ixradex.model.rentalcar.MoreFilterRentalCarPublishModel;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.net.netutils.GsonHelper;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.StringTransformUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主端 综合筛选 filter
 *
 */
public class ExiuCombinatorialScreeningView extends ExiuSortViewBase{

	/**
	 * Model the inner view reads its dates from and saveModel writes into. Reset replaces it and
	 * hands the new instance to the inner view.
	 */
	private RentalCarPublishViewModel mModel;
	/**
	 * Car types preselected in the car type control. A null or empty list from the model becomes a
	 * new empty list.
	 */
	private List<String> carTypeNeed = new ArrayList<String>();
	private ExiuCombinatorial combinatorialView;
	
	public ExiuCombinatorialScreeningView(Context context) {
		super(context);
	}
	
	@Override
	public void initView(ExiuListSortHeader.MenuItem item) {
		super.initView(item);
		if(item.getNode() != null) {
			// Assumes any non-null node is a MoreFilterRentalCarPublishModel; another node type
			// throws ClassCastException.
			mModel = ((MoreFilterRentalCarPublishModel)item.getNode()).getModel();
		}
		if(mModel == null) {
			mModel = new RentalCarPublishViewModel();
		}
		carTypeNeed = CollectionsHelper.isEmpty(mModel.getCarTypeNeed()) ? new ArrayList<String>() : mModel.getCarTypeNeed();
		
		combinatorialView = new ExiuCombinatorial(getContext());
		// The inner view is built only here, so reset, bindListener and getResultMap all depend on
		// initView having run.
		combinatorialView.initView(mModel, R.layout.component_combinatorial_screeningview);
		addView(combinatorialView);
		bindListener();
		// reset reruns doAfterViewReady, so the controls are filled from mModel before the panel
		// is shown.
		initData();	
	}
	
	private void  initData() {
		combinatorialView.reset();
	}
	
	/**
	 * Controls are saved into the model first, so the date check below sees the values the user
	 * just picked.
	 */
	private void getResultMap() {
		combinatorialView.saveModel();
		
		// Only runs when both dates are set. If DateUtil.timeComparison rejects the pair, a toast
		// is shown and the method returns with the value unchanged and the popup still open.
		if (!TextUtils.isEmpty(this.mModel.getRentalStartDate())
				&& !TextUtils.isEmpty(this.mModel.getRentalEndDate())
				&& (!DateUtil.timeComparison(this.mModel.getRentalStartDate(), this.mModel.getRentalEndDate()))) {
			ToastUtil.showShort(getContext(), "结束时间要大于开始时间");
			return;
		}
		String json = GsonHelper.toJson(this.mModel);
		mMenuItem.setValue(json);
		// true on confirm, in contrast to false on back or cancel.
		mMenuItem.getSortHeaderBt().dissmissPopWindow(true);
	}
	
	/**
	 * Edit view bound to the rental model. Fields listed in m_ViewMap are copied by the base
	 * class, and the price range is handled by hand in saveModel.
	 */
	private class ExiuCombinatorial extends ExiuEditView {

		private ExiuSortSeekBar priceSeekBar;
		
		public ExiuCombinatorial(Context context,AttributeSet attrs) {
			super(context,attrs);
		}
		
		public ExiuCombinatorial(Context context) {
			super(context);
		}

		/**
		 * Rebinds the base model reference, so saveModel writes into the new model after a reset.
		 */
		public void setModel(Object m) {
			m_ViewModel = m;
		}
		
		@Override
		public void initView(Object viewModel,int layoutId) {
			super.initView(viewModel,layoutId);
			
			// Keys name the model fields and values name the controls that edit them. The price
			// seek bar is not listed here.
			m_ViewMap.put("rentalStartDate", R.id.start_timepicker);
			m_ViewMap.put("rentalEndDate", R.id.end_timepicker);
			m_ViewMap.put("isLocalCarNumber", R.id.localCtrl);
			m_ViewMap.put("configuration", R.id.user_car_config_ctrl);
			m_ViewMap.put("seatCountNeed", R.id.user_car_seat_ctrl);
			m_ViewMap.put("carTypeNeed", R.id.user_car_type_ctrl);
		}
		
		@Override
		protected void doAfterViewReady() {
			// Clears the controls first, so a reset does not keep earlier choices.
			clean();
			
			CarAccessoryCtrl mUserCarSeatCtrl = (CarAccessoryCtrl) findViewById(R.id.user_car_seat_ctrl);
			CarAccessoryCtrl mCarConfigCtrl = (CarAccessoryCtrl) findViewById(R.id.user_car_config_ctrl);
			
			//座位数
			mUserCarSeatCtrl.initView(CombinatorialScreeningModelData.getCarSeatCount(),new ArrayList());
			//车配置
			mCarConfigCtrl.initView(CombinatorialScreeningModelData.getCarConfigure(),new ArrayList());
			//起始、截止时间
			OwnerDateTimeCtrl mStartTimepicker = (OwnerDateTimeCtrl) findViewById(R.id.start_timepicker);
			OwnerDateTimeCtrl mEndTimepicker = (OwnerDateTimeCtrl) findViewById(R.id.end_timepicker);
			// A missing start or end date becomes an empty string through initTimeString.
			mStartTimepicker.initView(initTimeString(StringTransformUtil.getTimeSimple(mModel.getRentalStartDate()), ""), 4);
			mEndTimepicker.initView(initTimeString(StringTransformUtil.getTimeSimple(mModel.getRentalEndDate()), ""), 4);
			//所需车型
			CarTypeCtrl mUserCarTypeCtrl = (CarTypeCtrl) findViewById(R.id.user_car_type_ctrl);
			mUserCarTypeCtrl.initView(CombinatorialScreeningModelData.getCarType(),new ArrayList<>());
			// Preselects the outer carTypeNeed, which is an empty list after a reset.
			mUserCarTypeCtrl.setInputValue(carTypeNeed);
			
			// The seek bar is only looked up here, so saveModel and reset need this method to have
			// run.
			priceSeekBar = (ExiuSortSeekBar) findViewById(R.id.price_seekbar_ctrl);
		}
		
		public void saveModel() {
			//竟价范围
			((RentalCarPublishViewModel)m_ViewModel).setQuotePriceNeedMin(priceSeekBar.getMin());
			((RentalCarPublishViewModel)m_ViewModel).setQuotePriceNeedMax(priceSeekBar.getMax());
			
			saveToModel();
		}
		
		public void reset() {
			doAfterViewReady();
			// doAfterViewReady does not touch the price bar, so it is cleared separately.
			priceSeekBar.cleanInput();
		}
	}
	
	/**
	 * Returns time unless it is null or empty, otherwise the default; for example ("10:00", "")
	 * gives "10:00" and (null, "") gives "".
	 */
	public String initTimeString (String time, String defalutTime){
		if (!TextUtils.isEmpty(time)) {
			return time;
		}
		return defalutTime;
	}
	
	private OnClickListener onClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.back || id == R.id.tv_cancel) {
				mMenuItem.getSortHeaderBt().dissmissPopWindow(false);
			}else if (id == R.id.tv_confirm) {
				getResultMap();
			}else if (id == R.id.reset) {
				// The order matters: new list and model first, then the inner view is rebound,
				// then the controls are rebuilt from the empty model.
				carTypeNeed = new ArrayList<String>();
				mModel = new RentalCarPublishViewModel();
				combinatorialView.setModel(mModel);
				initData();
				// Clears the stored filter right away, without waiting for confirm.
				mMenuItem.setValue("");
			}
		}
	};
	
	/**
	 * Buttons are looked up inside the inflated inner view, so this must run after it is created.
	 */
	private void bindListener() {
		combinatorialView.findViewById(R.id.back).setOnClickListener(onClick);
		combinatorialView.findViewById(R.id.reset).setOnClickListener(onClick);
		combinatorialView.findViewById(R.id.tv_cancel).setOnClickListener(onClick);
		combinatorialView.findViewById(R.id.tv_confirm).setOnClickListener(onClick);
	}
}
