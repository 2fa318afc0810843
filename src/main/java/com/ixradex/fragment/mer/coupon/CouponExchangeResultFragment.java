/*
 * Confirms a finished coupon exchange. Both the header back button and the page's own back button
 * pop the stack back to CouponMainFragment and then call its refresh broadcast, so the main coupon
 * screen can reload after the exchange.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;

public class CouponExchangeResultFragment extends BaseFragment implements
		ICouponConst {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coupon_exchange_result, container,
				false);

		ExiuViewHeader1 mHeader = (ExiuViewHeader1) view
				.findViewById(R.id.coupon_header);
		mHeader.initView("兑换成功", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					// Pops back to the named fragment instead of one step, then triggers the
					// refresh.
					popStack(CouponMainFragment.class.getName());
					CouponMainFragment.sendBroadcastRefresh();
				}
			}
		}, BaseActivity.getMainColor());

		view.findViewById(R.id.coupon_exchange_result_bt_back)
				.setOnClickListener(onClickListener);
		return view;
	}

	/**
	 * Same steps as the header back button, bound to the page's back button.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.coupon_exchange_result_bt_back) {
				popStack(CouponMainFragment.class.getName());
				CouponMainFragment.sendBroadcastRefresh();
			}
		}
	};
}
