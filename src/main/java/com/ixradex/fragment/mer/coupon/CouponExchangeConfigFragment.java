/*
 * Shows one store coupon, taken from this fragment's stored arguments, with its type, name and
 * issuing store, plus a price field starting at 0.0. The next button submits a StoreRedeemCoupon
 * order for the current store. That order has a single line naming the coupon and its full
 * redeemable count, and its final amount is read from the price field. Only a successful submit
 * moves on to the exchange result fragment.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.SubmitOrderProductOrCoupon;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponExchangeConfigFragment extends BaseFragment implements ICouponConst{

	private StoreCouponViewModel mModel;
    //要推送的商家券卡	StoreCouponViewModel
	public final static String STORE_COUPON_VIEW_MODEL = genkey(CouponExchangeConfigFragment.class, "store_coupon_view_model");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The caller must have stored a StoreCouponViewModel under this key; it is used below with
		// no check.
		mModel = (StoreCouponViewModel) get(STORE_COUPON_VIEW_MODEL);
		
		View view = inflater.inflate(R.layout.coupon_exchange_config, null);
		
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.coupon_header);
		header.initView("推送卡券", 0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(v.getId() == ExiuViewHeader1.BACK_ID){
					popStack();
				}
			}
		} ,BaseActivity.getMainColor());
		
		TextView tvType = (TextView) view.findViewById(R.id.coupon_exchange_config_tv_type);
		final TextView tvName = (TextView) view.findViewById(R.id.coupon_exchange_config_tv_name);
		TextView tvStore = (TextView) view.findViewById(R.id.coupon_exchange_config_tv_store);
		final ExiuDoubleControl ctrlPrice = (ExiuDoubleControl) view.findViewById(R.id.coupon_exchange_config_ctrl_price);
		ctrlPrice.setInputValue(0.0);
		
		String couponType = mModel.getCouponDefine().getCouponType();
		
		tvType.setText(DisplayUtil.showCouponType(couponType));
		tvName.setText(mModel.getCouponDefine().getCouponName());
		tvStore.setText(mModel.getCouponDefine().getIssueStoreName());
		
		Button btNext = (Button) view.findViewById(R.id.coupon_exchange_config_bt_next);
		btNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SubmitOrderRequest request = new SubmitOrderRequest();
				request.setStoreId(Const.getSTORE().getStoreId());
				// The amount is read when the button is pressed, so edits to the price field up to
				// that point are included.
				request.setFinalAmount(ctrlPrice.getInputValue());
				request.setOrderType(EnumOrderType.StoreRedeemCoupon);
				
				SubmitOrderProductOrCoupon temp = new SubmitOrderProductOrCoupon();
				temp.setCouponStoreId(mModel.getCouponStoreId());
				// The whole redeemable count goes into one line, so the user never picks a
				// quantity.
				temp.setCount(mModel.getRedeemableCount());
				
				List<SubmitOrderProductOrCoupon> list = new ArrayList<SubmitOrderProductOrCoupon>();
				list.add(temp);
				request.setProductsOrCoupons(list);
				
				ExiuNetWorkFactory
				.getInstance()
				.orderSubmit(
				        request ,
				        new ExiuCallBack<OrderViewModel>() {

				            @Override
				            public void onSuccess(OrderViewModel result) {
				                // Nothing else happens on this screen after a submit; only success
				                // leads to the result fragment.
				                launch(true ,BaseFragment.FragmentEnum.CouponExchangeResultFragment);
				            }
				        });
			}
		});
		
		return view;
	}
}
