/*
 * Shows one product's detail page. It reads the product id from the shared store, requests that
 * product together with the user's province, and fills an ExiuMerGoodsDetailView with the returned
 * AcrProductViewModel only when the network callback succeeds.
 */
package com.ixradex.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrproduct.AcrProductViewModel;
import com.ixradex.model.acrproduct.GetAcrProductRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LBSInfo;
import com.ixradex.view.ExiuMerGoodsDetailView;

public class MerGoodsDetailFragment extends BaseFragment {
	/**
	 * Static, so shared by all instances; it holds -1 until onCreateView overwrites it with the
	 * stored "acrProductId".
	 */
	private static Integer goodsId = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Final so the success callback can capture it and fill it after the response arrives.
		final ExiuMerGoodsDetailView detailView = new ExiuMerGoodsDetailView(getActivity());
		detailView.setFragment(this);
		goodsId = (Integer)get("acrProductId");
		ExiuCallBack exiuCallBack=new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				AcrProductViewModel acrProductViewModel=(AcrProductViewModel)result;
				detailView.initView(acrProductViewModel, R.layout.view_mer_goods_detail);
			}
		};
		GetAcrProductRequest request=new GetAcrProductRequest();
		request.setAcrProductId(goodsId);
		// The province from the LBSInfo singleton goes into the request alongside the product id.
		request.setProvinceName(LBSInfo.getInstance().getProvince());
		ExiuNetWorkFactory.getInstance().acrProductGetContainFreight(request, exiuCallBack);
		// Returned at once and still empty; the layout is inflated only in onSuccess.
		return detailView;
	}
}
