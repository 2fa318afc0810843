/*
 * Renter's entry screen for finding a rental car, with a header, an ad banner, counters for
 * rental, fault and review times, and shortcut buttons. A single click listener field serves the
 * header and all six tappable areas; it dispatches on view id and drops rapid repeat taps. The
 * counters are read from the cached user in Const, and each time the fragment is shown again it
 * fetches the user, stores it in Const and redraws them. The match-search, my-publish and my-order
 * shortcuts go through CheckDPRUtils.CheckQualification instead of launching directly.
 */
package com.ixradex.fragment.owner.rent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuAutoViewPager;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.ad.QueryAdRequest;
import com.ixradex.model.enums.EnumAdType;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.AdUtil;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.ClickUtil;

import java.util.List;

public class OwnerRentCarFindFragment extends BaseFragment{
	
	/**
	 * These are filled in initView and rewritten by initColumeData.
	 */
	private TextView mfindRentNumTv,mfindRentFaultNumTv,mfindRentReviewTv;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				
		View view = inflater.inflate(R.layout.fragment_owner_rent_find, null);
				
		initTop(view);;//页头
		initBanner(view);//广告栏
		initView(view);
		return view;
	}

	

	private void initBanner(View view) {
		RelativeLayout head=(RelativeLayout)view.findViewById(R.id.head);
		// The pager is added to the layout at once, and ads are set only when queryAd returns. A
		// null result leaves it empty.
		final ExiuAutoViewPager exiuAutoViewPager=new ExiuAutoViewPager();
		QueryAdRequest request=new QueryAdRequest();
		request.setAdType(EnumAdType.Seek_RC_Index);
		ExiuNetWorkFactory.getInstance().queryAd(request , new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				if(result!=null){
					@SuppressWarnings("unchecked")
					List<AdViewModel> models=(List<AdViewModel>)result;
					exiuAutoViewPager.setData(AdUtil.createPS(models));
				}
			}
		});
		head.addView(exiuAutoViewPager.getRootView());
	}



	private void initTop(View view){
		final ExiuViewHeader1 mTop=(ExiuViewHeader1)view.findViewById(R.id.topbar);
		// The right-hand "服务价格" button leads to RentalServicePrice through the shared listener.
		mTop.initView("全民租车*乘客", "服务价格", 1, onClickListener, null);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
		 
	}
	private OnClickListener onClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap that ClickUtil.isFastClick() flags is ignored, so a double tap cannot launch a
			// screen twice.
			if (ClickUtil.isFastClick()) {
				return;
			}
			if (v.getId() == ExiuViewHeader1.BACK_ID) {//退出
				
				popStack();
				
			} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {//点击跳转界面
				
				launch(true, RentalServicePrice.class);
				
			} else if (v.getId() == R.id.find_rent_num_layout) {
				
				// The "type" value is stored before launching so the target screen can read it.
				put("type",5);
				launch(true, FragmentEnum.RentalCarOrderCenterFragment);
				
			} else if (v.getId() == R.id.find_rent_fault_num_layout) {
				
				put("type",5);
				launch(true, FragmentEnum.OwnerFaultFragment);
				
			} else if (v.getId() == R.id.find_rent_review_layout) {
				
				put("type",5);
				launch(true, FragmentEnum.OwnerAllReviewFragment);
				
			} else if (v.getId() == R.id.find_rent_look_car_iv) {//点击查找匹配
				
				// Starts the match search with an empty request, unlike the filled one that
				// OwnerMyRentalFragment passes.
				put("FindRentalModel",new MatchPublishRequest());
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerRentalMatchFragment, "租车消费者", OwnerRentCarFindFragment.this);
				
			} else if (v.getId() == R.id.find_rent_rental_my_iv) {//点击我的发布
			
				// Unlike the order shortcut, this stores no "type" value before the check.
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerMyRentalFragment, "租车消费者", OwnerRentCarFindFragment.this);
				
			} else if (v.getId() == R.id.find_rent_my_order_iv) {//点击我的订单
				put("type",5);
				CheckDPRUtils.CheckQualification(FragmentEnum.RentalCarOrderCenterFragment, "租车消费者", OwnerRentCarFindFragment.this);
				
			}
		}
	};
	
	private void initView(View view){
		view.findViewById(R.id.find_rent_num_layout).setOnClickListener(onClickListener);
		view.findViewById(R.id.find_rent_fault_num_layout).setOnClickListener(onClickListener);
		view.findViewById(R.id.find_rent_review_layout).setOnClickListener(onClickListener);
		view.findViewById(R.id.find_rent_look_car_iv).setOnClickListener(onClickListener);
		view.findViewById(R.id.find_rent_rental_my_iv).setOnClickListener(onClickListener);
		view.findViewById(R.id.find_rent_my_order_iv).setOnClickListener(onClickListener);
		
		
		mfindRentNumTv = (TextView)view.findViewById(R.id.find_rent_num_tv);//成功次数
		mfindRentFaultNumTv = (TextView)view.findViewById(R.id.find_rent_fault_num_tv);//故障次数
		mfindRentReviewTv = (TextView)view.findViewById(R.id.find_rent_review_tv);//点评次数
		// Shows the counters from the cached user right away, before any refresh.
		initColumeData();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Skipped when there is no view yet, since the counter TextViews would not exist.
		if(!hidden && getView()!=null){
			GetUserRequest request=new GetUserRequest();
			request.setUserId(Const.getUSER().getUserId());
			
			IExiuNetWork exiuNetWorkFactory=ExiuNetWorkFactory.getInstance();
			exiuNetWorkFactory.accountGet(request , new ExiuCallBack<GetUserResponse>() {
				@Override
				public void onSuccess(GetUserResponse result) {
					if(result!=null){
						// The cache is updated first so that initColumeData reads the new counts.
						Const.setUSER(result.getUser());
						initColumeData();
					}
				}
			});
		}
	}
	protected void initColumeData(){
		// String concatenation turns each count into text, so setText never receives an int, which
		// it would treat as a resource id.
		mfindRentNumTv.setText(Const.getUSER().getRC_RenterTimes()+"");
		mfindRentFaultNumTv.setText(Const.getUSER().getRC_RenterBrokenTimes()+"");
		mfindRentReviewTv.setText(Const.getUSER().getRC_RenterReceiveReviewTimes()+"");
	}

	

}
