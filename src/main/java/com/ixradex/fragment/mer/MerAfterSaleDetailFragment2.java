/*
 * Loads the after-sale detail of one order from the network and hands it to
 * MerAfterSaleDetailView2, which builds the page. The receiver is registered when the view is
 * created and unregistered when it is destroyed, so reloads happen only while a view exists to
 * rebuild. Each reload fetches the order by mOrderId again.
 */
package com.ixradex.fragment.mer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.view.MerAfterSaleDetailView2;

/**
 * After-sale detail of one order, loaded by the "orderId" the caller puts; reloads on each
 * AFTERSALE_DETAIL_REFRESH broadcast while the view exists.
 */
public class MerAfterSaleDetailFragment2 extends BaseFragment {
	private int mOrderId;
	private MerAfterSaleDetailView2 mPageView;

	/**
	 * Every refresh broadcast causes a new network fetch, even if a previous fetch has not
	 * returned yet.
	 */
	private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestModelById();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must put "orderId"; a missing entry makes the unboxing cast throw
		// NullPointerException.
		mOrderId = (Integer) get("orderId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mer_fragment_after_sale_detail2, container, false);
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("售后详情", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				}
			}
		});
		mTop.setBgColor(BaseActivity.getMainColor());
		mPageView = (MerAfterSaleDetailView2) view.findViewById(R.id.pageview);
		mPageView.setFragment(this);
		// The receiver is registered before the first request, so a refresh sent during the
		// initial load also triggers a reload.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver,
				new IntentFilter(Const.Action.AFTERSALE_DETAIL_REFRESH));
		requestModelById();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistering here pairs with the registration in onCreateView, so a view created again
		// later does not leave two receivers registered.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
		super.onDestroyView();
	}

	/**
	 * On success the page view is cleared and rebuilt from the fetched model; this class handles
	 * no failure, so a failed request leaves the page as it was.
	 */
	private void requestModelById() {
		ExiuNetWorkFactory.getInstance().acrOrderGetOrderDetail(mOrderId, new ExiuCallBack<AcrOrderDetailViewModel>() {
			@Override
			public void onSuccess(AcrOrderDetailViewModel result) {
				// A reload builds the page afresh instead of inflating a second copy below it.
				mPageView.removeAllViews();
				mPageView.initView(result, R.layout.view_mer_fragment_after_sale_detail2);
			}
		});
	}
}
