/*
 * Shows the store's order list under a header search box. On creation it inflates the layout and
 * builds the header. It then queries orders for the current store with status Waiting_Buyer_ToPay
 * and hands the returned list to OrderCenterView. The search button passes a non-empty trimmed
 * keyword to OrderSearchFragment through put before launching it.
 */
package com.ixradex.fragment.acr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderViewModel;
import com.ixradex.model.acrorder.QueryAcrOrderRequest;
import com.ixradex.model.enums.EnumAcrOrderStatus;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.view.OrderCenterView;

public class AcrOrderCenterFragment extends BaseFragment {

	private static final String TAG = AcrOrderCenterFragment.class
			.getSimpleName();
	private OrderCenterView pageView;
	private EditText mSearchEt;

	/**
	 * Header listener for both buttons. Back pops this fragment and then hides the soft keyboard
	 * against pageView.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
				CommonUtil.hideImm(BaseActivity.getActivity(), pageView);
			} else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
				// search button of the header
				String keyword = mSearchEt.getText().toString().trim();
				// Blank or whitespace-only input does nothing, so no search screen opens for an
				// empty query.
				if (!TextUtils.isEmpty(keyword)) {
					// The box is cleared before launching, so coming back here shows an empty
					// field.
					mSearchEt.setText("");
					put("keyword", keyword);
					launch(true, FragmentEnum.OrderSearchFragment);
					CommonUtil.hideImm(BaseActivity.getActivity(), pageView);
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.exiu_fragment_order_center,
				container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mSearchTop = (ExiuViewHeader1) view
				.findViewById(R.id.order_center_search_top);
		mSearchTop.initView("请输入商品名称或订单号", "搜索",
				6, onClickListener,
				BaseActivity.getMainColor(), null);

		// Looked up only after initView has run on the header, because the click listener reads
		// its text.
		mSearchEt = (EditText) mSearchTop
				.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
	}

	private void initView(View view) {
		pageView = (OrderCenterView) view
				.findViewById(R.id.order_center_page_view);

		// Runs after pageView is assigned, because the success callback writes into pageView.
		requestList();
	}

	private void requestList() {
		Page<AcrOrderViewModel> page = new Page<AcrOrderViewModel>(1, 1000);
		QueryAcrOrderRequest queryOrderRequest = new QueryAcrOrderRequest();

		// The query is limited to the store held by Const and to orders in the Waiting_Buyer_ToPay
		// status.
		queryOrderRequest.setAcrStoreId(Const.getACRSTORE().getStoreId());
		queryOrderRequest.setDetailStatus(EnumAcrOrderStatus.Waiting_Buyer_ToPay);

		ExiuNetWorkFactory.getInstance().queryAcrOrder(page,
				queryOrderRequest, new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						if (null != result) {
							Page<AcrOrderViewModel> pagelist = (Page<AcrOrderViewModel>) result;
							if (null != pagelist) {
								// On each non-null result, setFirstType is called before initView.
								// A null result leaves the view as it was.
								pageView.setFirstType();
								pageView.initView(AcrOrderCenterFragment.this,
										pagelist.getDataList());
							}
						}
					}
				});
	}

}
