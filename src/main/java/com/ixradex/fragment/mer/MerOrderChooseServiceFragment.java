/*
 * Shows the four after-service choices for one order and routes each tap to the detail fragment.
 * It receives the order model through get("model") and passes it on unchanged. Before launching,
 * it stores the same model together with a type code: 1 return and refund, 2 refund only, 3
 * exchange, 4 repair. MerOrderChooseServiceDetailFragment reads both back in its onCreate.
 */
package com.ixradex.fragment.mer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;

/**
 * 选择不同的服务
 * 
 */
public class MerOrderChooseServiceFragment extends BaseFragment {

	private static final String TAG = MerOrderChooseServiceFragment.class
			.getSimpleName();

	/**
	 * Read in onCreate and only forwarded; this fragment never inspects it.
	 */
	private AcrOrderDetailViewModel mModel;

	private RelativeLayout mReturnRl;
	private RelativeLayout mRefundRl;
	private RelativeLayout mExchangeRl;
	private RelativeLayout mRepairRl;

	public MerOrderChooseServiceFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mModel = (AcrOrderDetailViewModel) get("model");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mer_fragment_choose_service,
				container, false);
		initTop(view);
		initView(view);
		return view;
	}
	
	private void initTop(View view) {
		final ExiuViewHeader1 topbar = (ExiuViewHeader1) view.findViewById(R.id.mer_fragment_topbar);
		topbar.initView("服务选择", 0, onClickListener);
		topbar.setBgColor(getResources().getColor(R.color._5fbe2c));
	}

	private void initView(View view) {
		mReturnRl = (RelativeLayout) view.findViewById(R.id.mer_fragment_choose_service_return_layout);
		mRefundRl = (RelativeLayout) view.findViewById(R.id.mer_fragment_choose_service_refund_layout);
		mExchangeRl = (RelativeLayout) view.findViewById(R.id.mer_fragment_choose_service_exchange_layout);
		mRepairRl = (RelativeLayout) view.findViewById(R.id.mer_fragment_choose_service_repair_layout);
		
		// All four rows and the header share one listener, which tells them apart by view id.
		mReturnRl.setOnClickListener(onClickListener);
		mRefundRl.setOnClickListener(onClickListener);
		mExchangeRl.setOnClickListener(onClickListener);
		mRepairRl.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Back in the header pops this fragment without storing anything.
			if (id == R.id.id_backView) { 
				popStack();
			} else if (id == R.id.mer_fragment_choose_service_return_layout) { // 退货退款
				// Both put calls must come before launch, because the detail fragment reads
				// "model" and "type" as soon as it is created.
				put("model", mModel);
				put("type", 1);
				launch(true, FragmentEnum.MerOrderChooseServiceDetailFragment);
			} else if (id == R.id.mer_fragment_choose_service_refund_layout) { // 仅退款
				put("model", mModel);
				put("type", 2);
				launch(true, FragmentEnum.MerOrderChooseServiceDetailFragment);
			} else if (id == R.id.mer_fragment_choose_service_exchange_layout) { // 换货
				put("model", mModel);
				put("type", 3);
				launch(true, FragmentEnum.MerOrderChooseServiceDetailFragment);
			} else if (id == R.id.mer_fragment_choose_service_repair_layout) { // 维修
				put("model", mModel);
				put("type", 4);
				launch(true, FragmentEnum.MerOrderChooseServiceDetailFragment);
			}
		}
	};

}
