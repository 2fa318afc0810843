/*
 * Shows the rental-car owner's home screen: a header bar, an advertising banner, three counter
 * tiles taken from the logged-in user, and a row of action buttons. onCreate caches the context
 * and network client and starts a one-off location fix. onActivityCreated then builds the header,
 * banner, views and counters in that order. A single click listener routes every tap by view id,
 * sending some targets straight to launch and others through a qualification check. When the
 * fragment is shown again, it logs in once more with the stored credentials, replaces the global
 * user in Const and redraws the counters from it.
 */
package com.ixradex.fragment.owner.rent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuAutoViewPager;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.LoginRequest;
import com.ixradex.model.account.LoginResponse;
import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.ad.QueryAdRequest;
import com.ixradex.model.enums.EnumAdType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.AdUtil;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.SPHelper;

import java.util.List;

/**
 * 类描述：车主租车
 */
public class OwnerRentCarFragment extends BaseFragment{
	
	private LinearLayout provide_pool_num_layout;//提供租车总单
	private LinearLayout provide_pool_fault_num_layout;//提供租车出险
	private LinearLayout provide_pool_review_layout;//所有评价
	
	private TextView mProvidePoolNumTv;//提供租车总单
	private TextView mProvidePoolFaultTv;//提供租车出险
	private TextView mProvidePoolReviewTv;//所有评价
	
	private TextView find_pool_driver_iv;
	
	private View view;
	private Context context;
	private IExiuNetWork instance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getActivity();
		instance = ExiuNetWorkFactory.getInstance();
		// A null argument is passed, so nothing here waits for or reads the location result.
		LBSHelper.getInstance().startOnceLocate(null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_owner_rent_car, container, false);
		return view;
	}
	
	/**
	 * 页面activity创建完成时回调
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before initColumeData, because the counter TextViews are looked up
		// there and initColumeData writes to them straight away.
		initTop();
		initBanner();
		initView();
		initColumeData();
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps that ClickUtil reports as too fast are dropped, so a double tap cannot launch
			// the same screen twice.
			if(ClickUtil.isFastClick()){
				return;
			}
			int viewId = v.getId();
			// BACK_ID and RIGHT_BTN_ID belong to the header set up in initTop, which was given
			// this same listener.
			if(viewId == ExiuViewHeader1.BACK_ID){
				popStack();
				
			}else if(viewId == ExiuViewHeader1.RIGHT_BTN_ID){
				clickRightBtn();
				
			}
			
			
			else if(viewId == R.id.provide_pool_num_layout){//提供租车总单
				// The three counter tiles each put 6 under "type" and then launch their screen
				// directly, with no qualification check.
				put("type", 6);
				launch(true, FragmentEnum.RentalCarOrderCenterFragment);
				
			}else if(viewId == R.id.provide_pool_fault_num_layout){//提供租车中有出险情况
				put("type", 6);
				launch(true, FragmentEnum.OwnerFaultFragment);

			}else if(viewId == R.id.provide_pool_review_layout){//所有评价
				put("type", 6);
				launch(true, FragmentEnum.OwnerAllReviewFragment);
			
		
			}else if(viewId == R.id.find_pool_driver_iv){
				// Unlike the tiles, the action buttons hand the target fragment and a role label
				// to CheckDPRUtils.CheckQualification instead of calling launch themselves.
				CheckDPRUtils.CheckQualification(FragmentEnum.CarRentalReleaseFragment,"租车提供者", OwnerRentCarFragment.this);
			
			}else if(viewId == R.id.find_pool_path_iv){
				put("source", null);
				put("FromIllegal", null);
				launch(true, FragmentEnum.OwnerUserCarInfoFragment);
				
			}else if(viewId == R.id.find_pool_pool_iv){
				put("publishModel", null);
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerRentalCarListFragment,"租车提供者", OwnerRentCarFragment.this);
			
			}else if(viewId == R.id.find_pool_order_iv){
				put("type", 6);	
				CheckDPRUtils.CheckQualification(FragmentEnum.RentalCarOrderCenterFragment,"租车提供者", OwnerRentCarFragment.this);
				
			}else if(viewId == R.id.find_car_voucher_iv){
				put("type", 6);
				CheckDPRUtils.CheckQualification(FragmentEnum.RentalCarPhotoFragment,"租车提供者", OwnerRentCarFragment.this);
			}
		}
	};
	
	private void initTop() {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		// The second string is the right-button label, whose tap arrives as RIGHT_BTN_ID and opens
		// clickRightBtn.
		mTop.initView("全民租车*车主", "服务价格", 1, onClickListener, null);
		mTop.setBgColor(this.getResources().getColor(R.color._f4712d));
	}
	
	private void initBanner() {
		RelativeLayout head = (RelativeLayout) view.findViewById(R.id.head);
		// The pager is added to the layout at once, and its data is filled in only when the ad
		// query calls back, so the banner starts out empty.
		final ExiuAutoViewPager exiuAutoViewPager = new ExiuAutoViewPager();
		
		//加载广告
		QueryAdRequest request = new QueryAdRequest();
		request.setAdType(EnumAdType.Supply_RC_Index);
		ExiuNetWorkFactory.getInstance().queryAd(request, new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				// A null result leaves the banner with no data.
				if (result != null) {
					// The cast is unchecked, so queryAd is relied on to deliver a List of
					// AdViewModel for this request.
					List<AdViewModel> models = (List<AdViewModel>)result;
					exiuAutoViewPager.setData(AdUtil.createPS(models));
				}
			}
		});
		
		head.addView(exiuAutoViewPager.getRootView());
	}  

	private void initView() {
		provide_pool_num_layout = (LinearLayout) view.findViewById(R.id.provide_pool_num_layout);
		provide_pool_num_layout.setOnClickListener(onClickListener);
		provide_pool_fault_num_layout = (LinearLayout) view.findViewById(R.id.provide_pool_fault_num_layout);
		provide_pool_fault_num_layout.setOnClickListener(onClickListener);
		provide_pool_review_layout = (LinearLayout) view.findViewById(R.id.provide_pool_review_layout);
		provide_pool_review_layout.setOnClickListener(onClickListener);
		
		mProvidePoolNumTv = (TextView) view.findViewById(R.id.provide_pool_num_tv);
		mProvidePoolFaultTv = (TextView) view.findViewById(R.id.provide_pool_fault_num_tv);
		mProvidePoolReviewTv = (TextView) view.findViewById(R.id.provide_pool_review_tv);
		
		find_pool_driver_iv = (TextView) view.findViewById(R.id.find_pool_driver_iv);
		find_pool_driver_iv.setOnClickListener(onClickListener);
		find_pool_path_iv = (TextView) view.findViewById(R.id.find_pool_path_iv);
		find_pool_path_iv.setOnClickListener(onClickListener);
		find_pool_pool_iv = (TextView) view.findViewById(R.id.find_pool_pool_iv);
		find_pool_pool_iv.setOnClickListener(onClickListener);
		find_pool_order_iv = (TextView) view.findViewById(R.id.find_pool_order_iv);
		find_pool_order_iv.setOnClickListener(onClickListener);
		find_car_voucher_iv = (TextView) view.findViewById(R.id.find_car_voucher_iv);
		find_car_voucher_iv.setOnClickListener(onClickListener);
	}
	
	/**
	 * These four fields are declared after initView, which Java allows; initView is the only code
	 * here that assigns them.
	 */
	private TextView find_pool_path_iv;
	private TextView find_pool_pool_iv;
	private TextView find_pool_order_iv;
	private TextView find_car_voucher_iv;
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The refresh runs only when the fragment becomes visible and its view still exists,
		// because initColumeData writes to views.
		if(!hidden){
			if(getView() != null){
				final LoginRequest request = new LoginRequest();
				String username = SPHelper.getInstance().getString("CURRENTUSERNAME", "");
				// The username is read with the no-argument SPHelper instance, and the password
				// comes from the instance keyed by that username; both default to "" when they are
				// absent.
				String pwd = SPHelper.getInstance(username).getString("Password", "");
				request.setUserName(username);
				request.setPassword(pwd);
				
				ExiuNetWorkFactory.getInstance().login(request, new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						if(result!=null){
							LoginResponse res = (LoginResponse) result;
							// The user from the response replaces the global one before the
							// counters are redrawn, so initColumeData reads the fresh totals.
							Const.setUSER(res.getUser());
							initColumeData();//更新总数
						}
					}
				});
			}
		}
	}
	
	
	/**
	 * 刷新提供租车的统计数据
	 */
	private void initColumeData(){
		// Appending to a StringBuilder turns each getter's value into text before setText,
		// whatever its type. Each of the three counters reads Const.getUSER() again.
		mProvidePoolNumTv.setText(new StringBuilder().append(Const.getUSER().getRC_LessorTimes()).toString());
		mProvidePoolFaultTv.setText(new StringBuilder().append(Const.getUSER().getRC_LessorBrokenTimes()).toString());
		mProvidePoolReviewTv.setText(new StringBuilder().append(Const.getUSER().getRC_LessorReceiveReviewTimes()).toString());
	}
	
	private void clickRightBtn() {
		// The right header button opens RentalServicePrice by class rather than through a
		// FragmentEnum value.
		launch(true, RentalServicePrice.class);
	}

}
