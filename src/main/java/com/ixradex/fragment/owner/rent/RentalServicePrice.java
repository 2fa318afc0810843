/*
 * Shows the located city, hides the city chooser and the bottom layout, and requests the current
 * rental-car charging rule for that province and city. The response fills the price and the
 * per-distance description text.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.chargingrule.ChargingRuleViewModel;
import com.ixradex.model.chargingrule.CurrentChargingRuleViewModel;
import com.ixradex.model.chargingrule.QueryChargingRuleRequest;
import com.ixradex.model.enums.EnumChargingRuleType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.LBSInfo;

/**
 * The current car rental charging rule of the located city.
 */
public class RentalServicePrice extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_dp_drawer_service_price, container, false);
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("服务价格", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				}
			}
		}, BaseActivity.getMainColor());
		((TextView) view.findViewById(R.id.city)).setText(LBSInfo.getInstance().getCity());
		// The city comes only from the located position here, so the chooser and bottom actions
		// are hidden.
		view.findViewById(R.id.choose_city).setVisibility(View.GONE);
		view.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
		final TextView priceTv = (TextView) view.findViewById(R.id.middle_price_tv);
		final TextView contentTv = (TextView) view.findViewById(R.id.middle_text_tv);

		QueryChargingRuleRequest request = new QueryChargingRuleRequest();
		// The area name is "province,city" built from the located values; a province P and a city
		// C are sent as "P,C".
		request.setSltAreaName(LBSInfo.getInstance().getProvince() + "," + LBSInfo.getInstance().getCity());
		request.setCharingRuleType(EnumChargingRuleType.RentalCar);
		ExiuNetWorkFactory.getInstance().chargingRuleGetCurrentChargingRule(request, new ExiuCallBack<CurrentChargingRuleViewModel>() {
			@Override
			public void onSuccess(CurrentChargingRuleViewModel result) {
				// A null response or a null current rule leaves both text views with their layout
				// text.
				if (result != null && result.getCurrent() != null) {
					ChargingRuleViewModel current = result.getCurrent();
					// Concatenating with "" converts the amount to its plain string form.
					priceTv.setText("" + current.getAmount());
					// The owner_dp_service_price string is formatted with the unit distance and
					// unit amount, each passed through FormatHelper.formatDouble1.
					contentTv.setText(contentTv.getResources().getString(R.string.owner_dp_service_price,
							FormatHelper.formatDouble1(current.getUnitDistance()), FormatHelper.formatDouble1(current.getUnitAmount())));
				}
			}
		});
		return view;
	}
}
