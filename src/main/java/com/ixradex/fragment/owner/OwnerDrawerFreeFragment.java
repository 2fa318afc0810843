/*
 * Builds a carpool fee-estimate screen made of a route picker, a result panel, a protocol link and
 * a calculate button. All of them share one click listener. Pressing calculate when both route
 * ends are set builds an evaluate-price request from the route's area and coordinates and sends it
 * through the network factory. On success, the hidden result panel is shown with the distance and
 * two prices. The protocol link opens a modal dialog, and back pops the fragment stack.
 */
package com.ixradex.fragment.owner;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.route.RouteLayout;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.BaseRouteViewModel;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.chargingrule.EvaluatePriceRequest;
import com.ixradex.model.chargingrule.RouteMatrixResponse;
import com.ixradex.model.enums.EnumChargingRuleType;
import com.ixradex.net.ExiuNetWorkFactory;

public class OwnerDrawerFreeFragment extends BaseFragment {

	private RouteLayout mRouteLayout;
	private LinearLayout mResultLayout;
	private TextView mDistance;
	private TextView mRentPrice;
	private TextView mReferPrice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_dp_drawer_free,
				container, false);

		initTop(view);
		initView(view);

		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("费用计算", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}

	private void initView(View view) {

		mRouteLayout = (RouteLayout) view.findViewById(R.id.route);
		BaseRouteViewModel model = new BaseRouteViewModel();
		// The route layout starts from the route of a freshly constructed model.
		mRouteLayout.initView(model.getRoute(), 1);

		mResultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
		// The result panel stays hidden until the first successful price response arrives.
		mResultLayout.setVisibility(View.GONE);

		view.findViewById(R.id.free_protocol)
				.setOnClickListener(onClickListener);

		mDistance = (TextView) view.findViewById(R.id.free_distance);
		mRentPrice = (TextView) view.findViewById(R.id.rent_price);
		mReferPrice = (TextView) view.findViewById(R.id.refer_price);

		view.findViewById(R.id.calculate_btn).setOnClickListener(
				onClickListener);
	}

	/**
	 * The field initializer runs when the fragment is constructed, so the listener already exists
	 * when initTop and initView register it.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == R.id.free_protocol) {
				regulation();
			} else if (id == R.id.calculate_btn) {
				// requestCalculateFree reads both the origin and the destination address, so it
				// only runs once the layout reports that both are set. Otherwise a short toast is
				// shown.
				if (mRouteLayout.hasFromTo()) {
					requestCalculateFree();
				} else
					ToastUtil.showShort(BaseActivity.getActivity(), "起始地点不完整");
			}
		}

		private void regulation() {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			// The dialog is created first so the captured final reference can be dismissed by the
			// finish button of the custom view set below.
			final AlertDialog dialog = builder.create();
			final View view = View.inflate(BaseActivity.getActivity(),
					R.layout.owner_free_protocol_dialog, null);
			dialog.setView(view);

			view.findViewById(R.id.finish).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}

					});
			dialog.show();

		}
	};

	private void showFreeResult(RouteMatrixResponse result) {
		mResultLayout.setVisibility(View.VISIBLE);

		// The raw distance is divided by 1000 and shown with one decimal, so 12345 becomes "12.3".
		// String.format uses the default locale, so the separator may differ.
		mDistance.setText(String.format("%.1f",
				((double) result.getDistance() / (double) 1000)));
		mRentPrice.setText("" + result.getTaxiPrice());
		mReferPrice.setText("" + result.getSpendPrice());
	}

	// 相关计算--拼车
	private void requestCalculateFree() {
		BaseRouteViewModel.Route route = mRouteLayout.getInputValue();
		EvaluatePriceRequest request = new EvaluatePriceRequest();
		request.setChargingRuleType(EnumChargingRuleType.CarPool);

		// The origin address's area code is sent as the area name, and the destination's area is
		// not used.
		request.setSltAreaName(route.fromAddress.getSltAreaCode());
		// GisPoint takes longitude first and latitude second, for both ends.
		request.setFrom(new GisPoint(route.fromAddress.getLng().doubleValue(),
				route.fromAddress.getLat().doubleValue()));
		request.setTo(new GisPoint(route.toAddress.getLng().doubleValue(),
				route.toAddress.getLat().doubleValue()));

		// Only success is handled here, so a failed request leaves the result panel as it was.
		ExiuNetWorkFactory.getInstance().getEvaluatePriceChargingRule(request,
				new ExiuCallBack<RouteMatrixResponse>() {
					@Override
					public void onSuccess(RouteMatrixResponse result) {
						showFreeResult(result);
					}
				});
	}
}
