/*
 * Shows the after-sale details of one order. onCreate reads the order id passed under "orderId".
 * onCreateView inflates the page, sets up the header, and gives the page view this fragment before
 * asking the network for the order detail. The page is filled in only when that request succeeds.
 */
package com.ixradex.fragment.acr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.view.AcrAfterSaleDetailView;

public class AcrAfterSaleDetailFragment extends BaseFragment {
	/**
	 * Set in onCreate, which runs before onCreateView sends the request that uses it.
	 */
	private int mOrderId;
	
	private AcrAfterSaleDetailView mPageView;

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID)
			{
				popStack();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The cast unboxes, so the launcher must have put an int under "orderId".
		mOrderId = (int) get("orderId");
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.acr_fragment_after_sale_detail, container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("售后服务", 0, onClickListener);
		mTop.setBgColor(BaseActivity.getMainColor());
	}

	private void initView(View view) {
		mPageView = (AcrAfterSaleDetailView) view.findViewById(R.id.pageview);
		// The fragment is handed over before the request, so it is in place before any reply fills
		// the page.
		mPageView.setFragment(this);
		requestModelById();
	}

	private void requestModelById(){
		ExiuNetWorkFactory.getInstance().acrOrderGetOrderDetail(mOrderId, new ExiuCallBack<AcrOrderDetailViewModel>() {
			@Override
			public void onSuccess(AcrOrderDetailViewModel result) {
				// The reply's model and the page layout are given to the view found in initView.
				mPageView.initView(result, R.layout.view_acr_after_sale_detail);
			}
		});
	}

}
