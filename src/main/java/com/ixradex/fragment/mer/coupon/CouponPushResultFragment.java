/*
 * Shows the success page after coupons are pushed. It reads the coupon being sent and the
 * submitted order request, both stored earlier under keys held by CouponPushConfigFragment and
 * CouponPushTargetFragment, and fills a coupon card plus a summary of how many were sent. Its
 * buttons either return to CouponMainFragment and broadcast a refresh, pop just this page, or open
 * the push record screen. Both values are read before setCouponView, which derives the remaining
 * count from them.
 */
package com.ixradex.fragment.mer.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.coupon.StoreCouponViewModel;
import com.ixradex.model.enums.EnumCouponType;
import com.ixradex.model.order.SubmitOrderProductOrCoupon;
import com.ixradex.model.order.SubmitOrderRequest;
import com.ixradex.util.DisplayUtil;

/**
 * 送券成功结果页
 */
public class CouponPushResultFragment extends BaseFragment implements ICouponConst {

	private StoreCouponViewModel mModel;
	private SubmitOrderRequest mRequest;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// Both lookups are cast without checks, so the earlier steps must have stored these exact
		// types.
		mModel = (StoreCouponViewModel) get(CouponPushConfigFragment.STORE_COUPON_VIEW_MODEL);
		mRequest = (SubmitOrderRequest) get(CouponPushTargetFragment.SUBMIT_ORDER_REQUEST);
		
		View view = inflater.inflate(R.layout.coupon_push_result, container,false);
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.coupon_header);
		header.initView("送券成功", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId() == ExiuViewHeader1.BACK_ID){
					// Back returns straight to CouponMainFragment instead of the previous step,
					// then broadcasts a refresh.
					popStack(CouponMainFragment.class.getName());
					CouponMainFragment.sendBroadcastRefresh();
				}
			}
		}, BaseActivity.getMainColor());
		setCouponView(view);
		
		TextView tvNum = (TextView) view.findViewById(R.id.coupon_push_result_tv_num);
		TextView tvDesc = (TextView) view.findViewById(R.id.coupon_push_result_tv_desc);
		
		String couponType = mModel.getCouponDefine().getCouponType();
		tvDesc.setText("恭喜您," + DisplayUtil.showCouponType(couponType) + "发送成功!");
		// Only the first coupon entry's count is shown.
		tvNum.setText("本次推送" + mRequest.getProductsOrCoupons().get(0).getCount() + "张");
		
		view.findViewById(R.id.coupon_push_result_bt_left).setOnClickListener(onClickListener);
		view.findViewById(R.id.coupon_push_result_bt_right).setOnClickListener(onClickListener);
		view.findViewById(R.id.coupon_push_look_history).setOnClickListener(onClickListener);
		
		return view;
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.coupon_push_result_bt_left) {
				popStack(CouponMainFragment.class.getName());
				CouponMainFragment.sendBroadcastRefresh();
			}else if (viewId == R.id.coupon_push_result_bt_right) {
				// Pops only this page, returning to the previous step.
				popStack();
			}else if (viewId == R.id.coupon_push_look_history) {
				launch(true, FragmentEnum.CouponPushRecordFragment);
			}
		}
		
	};
	
	
	private void setCouponView(View convertView) {
		// mColorXJ styles cash coupons and mColorYH discount coupons in the branches below.
		int mColorXJ = Color.parseColor("#ee5d5d");
		int mColorYH = Color.parseColor("#f18037");
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.coupon_list_item_layout);
		viewHolder.tvNum = (TextView) convertView.findViewById(R.id.coupon_list_item_tv_num);
		viewHolder.tvName = (TextView) convertView.findViewById(R.id.coupon_list_item_tv_name);
		viewHolder.tvPricePre = (TextView) convertView.findViewById(R.id.coupon_list_item_tv_price_pre);
		viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.coupon_list_item_tv_price);
		viewHolder.tvType = (TextView) convertView.findViewById(R.id.coupon_list_item_tv_type);
		viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.coupon_list_item_tv_desc);
		viewHolder.cb = (CheckBox) convertView.findViewById(R.id.coupon_list_item_checkbox);
		
		// The card's checkbox is not used on this page and is hidden.
		viewHolder.cb.setVisibility(View.GONE);
		
		//剩余数量
		int lastNum = mModel.getCurrentAvailableCount() - mRequest.getProductsOrCoupons().get(0).getCount();
		
		String couponType = mModel.getCouponDefine().getCouponType();
		// lastNum is the available count minus the count just sent, e.g. 10 available and 3 sent
		// leaves 7; a discount coupon shows it as its quantity and its face value alone as the
		// price.
		if (couponType.equals(EnumCouponType.Discount)) {
			viewHolder.tvPricePre.setTextColor(mColorYH);
			viewHolder.tvPrice.setTextColor(mColorYH);
			viewHolder.tvType.setTextColor(mColorYH);
			viewHolder.tvDesc.setTextColor(mColorYH);
			viewHolder.layout.setBackgroundResource(R.drawable.coupon_item_bg_yh);
			viewHolder.tvNum.setVisibility(View.VISIBLE);
			viewHolder.tvNum.setText("券数量 " +lastNum);
			viewHolder.tvPrice.setText(formatDouble(mModel.getCouponDefine().getCouponFaceValue()));
			viewHolder.tvType.setText(EnumCouponType.Discount);
		}else if (couponType.equals(EnumCouponType.Cash)) {
			viewHolder.tvPricePre.setTextColor(mColorXJ);
			viewHolder.tvPrice.setTextColor(mColorXJ);
			viewHolder.tvType.setTextColor(mColorXJ);
			viewHolder.tvDesc.setTextColor(mColorXJ);
			viewHolder.layout.setBackgroundResource(R.drawable.coupon_item_bg_xj);
			viewHolder.tvNum.setVisibility(View.INVISIBLE);
			// Cash coupons show face value times the remaining count instead, with zero treated as
			// one: face value 50 and 3 left shows 150, none left shows 50.
			viewHolder.tvPrice.setText(formatDouble(mModel.getCouponDefine().getCouponFaceValue()*(lastNum==0?1:lastNum)));
			viewHolder.tvType.setText("充值卡");
		}
		// Types other than discount or cash keep the layout's default colours, price and count;
		// only name and description are set.
		viewHolder.tvName.setText(mModel.getCouponDefine().getCouponName());
		// The description joins validity days and scope name, with the coupon's own description on
		// a second line.
		viewHolder.tvDesc.setText("有效期" + mModel.getCouponDefine().getPeriodOfValidity() + "天   适用范围: " + mModel.getCouponDefine().getStoreOrAlliOrAllName() + "\n" + mModel.getCouponDefine().getCouponDesc());
	}
	
	/**
	 * Used once for the single card; it only groups lookups and is never stored as a tag.
	 */
	private class ViewHolder {
		LinearLayout layout;
		//剩余数量
		TextView tvNum;
		//券名称
		TextView tvName;
		//面值之前的文字
		TextView tvPricePre;
		//面值
		TextView tvPrice;
		//券类型
		TextView tvType;
		//有效期、适用范围及描述
		TextView tvDesc;
		CheckBox cb;
	}
	
	/**
	 * Drops a zero fraction: 50.0 gives "50" and 12.5 gives "12.5"; values beyond int range fail
	 * the comparison after the saturating cast and print in double form.
	 */
	private String formatDouble(double d) {
        int i = (int) d;
        if (i == d) {
            return String.valueOf(i);// 当d无小数位，或小数位为0时，转为int值
        }
        return String.valueOf(d);// 将d转为String
    }
}
