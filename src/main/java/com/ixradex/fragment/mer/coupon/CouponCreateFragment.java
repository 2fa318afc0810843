/*
 * Builds a coupon-creation screen from the coupon type and completion callback stored under this
 * fragment's keys, seeded with a request carrying the current store id.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.coupon.IssueCouponRequest;
import com.ixradex.view.CouponCreateEditView;

/**
 * 创建优惠券
 */
public class CouponCreateFragment extends BaseFragment implements ICouponConst{
	
	//优惠券分类	int
	public final static String COUPON_TYPE = genkey(CouponCreateFragment.class, "coupon_type");
	//创建成功后回调	IProcessDone
	public final static String CALLBACK_CREATE_COUPON = genkey(CouponCreateFragment.class, "callback_create_coupon");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//优惠券类型
		Integer couponType = (Integer) get(COUPON_TYPE);
		IProcessDone done = (IProcessDone) get(CALLBACK_CREATE_COUPON);
		
		// couponType may be null if nothing was stored under COUPON_TYPE; it is passed on
		// unchanged.
		CouponCreateEditView mView = new CouponCreateEditView(BaseActivity.getActivity(), this, couponType, done);
		IssueCouponRequest model = new IssueCouponRequest();
		model.setStoreId(Const.getSTORE().getStoreId());
		mView.initView(model, R.layout.coupon_create);
		return mView;
	}
}
