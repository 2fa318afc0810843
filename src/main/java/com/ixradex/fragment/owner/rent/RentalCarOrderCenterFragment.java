/*
 * Shows the header and hands this fragment and the "type" value to RentalCarOrderCenterView, which
 * lists the orders.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.RentalCarOrderCenterView;

/**
 * Rental orders of the current user; the caller puts "type" (5 as renter, 6 as lessor).
 */
public class RentalCarOrderCenterFragment extends BaseFragment {
	private int mType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must put "type"; a missing entry makes the unboxing cast throw
		// NullPointerException.
		mType = (Integer) get("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The value is read in onCreate, so a view created again later gets the same type without
		// reading the arguments again.
		View view = inflater.inflate(R.layout.rental_car_order_center_fragment, container, false);
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("租车订单", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				}
			}
		}, BaseActivity.getMainColor());
		((RentalCarOrderCenterView) view.findViewById(R.id.rental_order_center_view)).initView(this, mType);
		return view;
	}
}
