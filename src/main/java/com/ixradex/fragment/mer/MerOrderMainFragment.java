/*
 * The store's order-center tab, with a search header and a list of orders. On view creation it
 * queries the current store's orders in the Waiting_Buyer_ToPay status and hands the data list to
 * OrderCenterView along with the parent MerMainFragment. The parent fragment arrives through the
 * one-argument constructor or newInstance. It is also used to launch the search screen after the
 * keyword is stored with put.
 */
package com.ixradex.fragment.mer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

public class MerOrderMainFragment extends BaseFragment {

	public static final String TAG = MerOrderMainFragment.class.getSimpleName();
	
	/**
	 * Set only by the one-argument constructor; the no-argument one leaves it null, while both the
	 * list setup and search use it.
	 */
	private MerMainFragment merMainFragment;

	public MerOrderMainFragment() {
	}
	
	public MerOrderMainFragment(MerMainFragment merMainFragment) {
		this.merMainFragment = merMainFragment;
	}
	
	public static MerOrderMainFragment newInstance(MerMainFragment merMainFragment) {
		return new MerOrderMainFragment(merMainFragment);
	}
	
	private EditText mSearchEt;
	
	private OrderCenterView pageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exiu_fragment_order_center, container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		final ExiuViewHeader1 mSearchTop = (ExiuViewHeader1) view.findViewById(R.id.order_center_search_top);
		mSearchTop.initView("请输入商品名称或店铺名称", "搜索", 6, onClickListener, BaseActivity.getMainColor(), null);
		// The search text field lives inside the header and is found by the header's own content
		// id.
		mSearchEt = (EditText) mSearchTop.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
		// INVISIBLE rather than GONE hides back on this tab while keeping its space in the header.
		mSearchTop.findViewById(ExiuViewHeader1.BACK_ID).setVisibility(View.INVISIBLE);
	}

	private void initView(View view) {
		pageView = (OrderCenterView) view.findViewById(R.id.order_center_page_view);
		requestList();
	}

	private void requestList() {
		// The whole list comes from this single request; there is no paging further in this
		// fragment.
		Page page = new Page(1, 1000);
		QueryAcrOrderRequest queryOrderRequest = new QueryAcrOrderRequest();
		queryOrderRequest.setStoreId(Const.getSTORE().getStoreId());
		// Limits the list to orders still waiting for the buyer to pay.
		queryOrderRequest.setDetailStatus(EnumAcrOrderStatus.Waiting_Buyer_ToPay);
		ExiuNetWorkFactory.getInstance().queryAcrOrder(page, queryOrderRequest, new ExiuCallBack() {
			@Override
			public void onSuccess(Object result) {
				if (result != null) {
					Page<AcrOrderViewModel> pagelist = (Page<AcrOrderViewModel>) result;
					if (pagelist != null) {
						// setFirstType is called before initView whenever a non-null page arrives.
						pageView.setFirstType();
						pageView.initView(merMainFragment, pagelist.getDataList());
					}
				}
			}
		});
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// search button of the header
			if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
				String searchkey = mSearchEt.getText().toString().trim();
				// Blank input is ignored, e.g. "  " trims to "" and nothing happens.
				if (!TextUtils.isEmpty(searchkey)) {
					// Clears the field, stores the trimmed keyword for the search fragment,
					// launches it through the parent, then hides the keyboard.
					mSearchEt.setText("");
					put("keyword", searchkey);
					merMainFragment.launch(true, FragmentEnum.OrderSearchFragment);
					CommonUtil.hideImm(BaseActivity.getActivity(), pageView);
				}
			}
		}
	};

}
