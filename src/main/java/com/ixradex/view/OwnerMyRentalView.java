/*
 * Builds a car-rental request form for a handover place, a car type, start and end times and a
 * message, bound to a RentalCarPublishViewModel through the property-to-view map inherited from
 * ExiuEditView. A caller must first call initView with the model, the hosting fragment and a
 * listener. The doAfterViewReady override fills in defaults and wires the search and release
 * buttons. Both buttons run publishOrFind, which saves the form into the model, validates it and
 * stores a trimmed copy in the fragment under "FindRentalModel". Release then sends the full model
 * to the server and tells the listener on success, while search opens the match fragment.
 */
package com.ixradex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuEditView;
import com.ixradex.component.ExiuSpinnerCtrl;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.route.RouteSelectLayout;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.OwnerRentalMatchFragment;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.CityHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OwnerMyRentalView extends ExiuEditView{

	/**
	 * Comma-separated option list handed to the car-type spinner in doAfterViewReady; each entry
	 * becomes one choice.
	 */
	public static String data = "小轿车,商务车,SUV,面包车,跑车,其他";
	private BaseFragment mBaseFragment;
	private RentalCarPublishViewModel mModel;
	private OwnerMyRentalViewListener mListener;
	private ExiuStringControl mMessage;
	public OwnerMyRentalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public OwnerMyRentalView(Context context) {
		super(context);
		init();
	}

	
	private void init(){
		// Each key names a model property that publishOrFind later reads back, paired with the id
		// of the view that edits it.
		m_ViewMap.put("handOverPlace", R.id.route);
		m_ViewMap.put("carTypeNeed", R.id.spinner);
		m_ViewMap.put("rentalStartDate", R.id.timestart);
		m_ViewMap.put("rentalEndDate", R.id.timeend);
		
	}
	
	/**
	 * The collaborators are stored before the base initView runs, so they are in place by the time
	 * either button can be clicked.
	 */
	public void initView(RentalCarPublishViewModel model,BaseFragment baseFragment,OwnerMyRentalViewListener listener){
		mModel = model;
		mBaseFragment = baseFragment;
		mListener = listener;
		super.initView(model, R.layout.owner_myrental_view_layout);
	}
	
	@Override
	protected void doAfterViewReady() {
		super.doAfterViewReady();
		RouteSelectLayout routeLayout = (RouteSelectLayout) findViewById(R.id.route);
		routeLayout.getCityTextView().setTextSize(14);
		routeLayout.getLocationEdt().setTextSize(14);
		// The handover place starts at the current city from CityHelper.
		routeLayout.setInputValue(CityHelper.getCurrent());
		
		final ExiuSpinnerCtrl selectView = (ExiuSpinnerCtrl) findViewById(R.id.spinner);
		selectView.initView(data, getResources().getColor(R.color.popselect), Color.BLACK);
		selectView.setRightIcon(new ColorDrawable());
	
		
		OwnerDateTimeCtrl timestart = (OwnerDateTimeCtrl) findViewById(R.id.timestart);
		timestart.initView(DateUtil.formatDateAddMin(new Date()), 4);
		
		OwnerDateTimeCtrl timeend = (OwnerDateTimeCtrl) findViewById(R.id.timeend);
		timeend.initView(DateUtil.formatDateAddDay(new Date()), 4);
		findViewById(R.id.search).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Search passes false, so the request is stored and the match screen opens without
				// publishing anything.
				publishOrFind(selectView, false);
			}
		});
		
		findViewById(R.id.release).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publishOrFind(selectView, true);
			}
		});
		// The message control is looked up here but read only in publishOrFind.
		mMessage = (ExiuStringControl)findViewById(R.id.message);
	}
	
	/**
	 * @Title: publishOrFind
	 * @Description: 发布或则查找数据
	 * @param selectView
	 * @param isPublish
	 */
	private void publishOrFind(ExiuSpinnerCtrl selectView,boolean isPublish){
		// The form is saved first so the checks below read what is on screen, not stale model
		// values.
		saveToModel();
		if(TextUtils.isEmpty(mModel.getHandOverPlace().getAddress())){
			ToastUtil.showShort(getContext(), "请选择交车地点！");
		} else if(TextUtils.isEmpty(mModel.getRentalStartDate())){
			ToastUtil.showShort(getContext(), "请选择开始时间！");
		}else if(TextUtils.isEmpty(mModel.getRentalEndDate())){
			ToastUtil.showShort(getContext(), "请选择结束时间！");
		}else if(!DateUtil.timeComparison(mModel.getRentalStartDate(), mModel.getRentalEndDate())){
			ToastUtil.showShort(getContext(), "结束时间要大于开始时间！");
		}else{
			
			// An address alone does not pass: a selected area code is also required, and its
			// absence shows the same prompt as a missing address.
			String sltAreaCode = mModel.getHandOverPlace().getSltAreaCode();
			if(TextUtils.isEmpty(sltAreaCode)){
				ToastUtil.showShort(getContext(), "请选择交车地点！");
			}else{
				// The model holds a list of car types, so the single spinner choice is wrapped in
				// a one-element list.
				List<String> list = new ArrayList<String>();
				list.add(selectView.getInputValue());
				mModel.setCarTypeNeed(list);
				mModel.setMessage(mMessage.getText().toString());
				mModel.setHeadPortrait(Const.getUSER().getCarPics());
				//发布或则匹配
				MatchPublishRequest matchPublish = new MatchPublishRequest();
				// The copy carries only car type, dates and handover place, not the message or
				// head portrait, and it is stored before the branch, so both search and publish
				// leave it in the fragment.
				RentalCarPublishViewModel rentalCarPublishViewModel = new RentalCarPublishViewModel();
				rentalCarPublishViewModel.setCarTypeNeed(mModel.getCarTypeNeed());
				rentalCarPublishViewModel.setRentalStartDate(mModel.getRentalStartDate());
				rentalCarPublishViewModel.setRentalEndDate(mModel.getRentalEndDate());
				rentalCarPublishViewModel.setHandOverPlace(mModel.getHandOverPlace());
				matchPublish.setPublishViewModel(rentalCarPublishViewModel);
				
				mBaseFragment.put("FindRentalModel", matchPublish);
				if(isPublish){
					IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
					// Only onSuccess is overridden, so the listener is called only after a
					// successful publish.
					instance.rentalCarPublish(mModel, new ExiuCallBack() {
						@Override
						public void onSuccess(Object result) {
							mListener.onPublishSuccessFinished();
						}
					});
				}else{
					mBaseFragment.launch(true, OwnerRentalMatchFragment.class);
				}
			}
		}
	}
	
	public interface OwnerMyRentalViewListener{
		public void onPublishSuccessFinished();
		
	}
	
}
