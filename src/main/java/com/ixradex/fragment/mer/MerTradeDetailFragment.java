/*
 * Shows the details of one order, fetched by the id passed in as "orderId". The header is set up
 * first with its right-hand button hidden, and then the order is requested asynchronously. The
 * callback stores the model and fills either the merchant view or the owner view. It reveals the
 * right button only when the order has repair details, and that button opens a dialog listing
 * them.
 */
package com.ixradex.fragment.mer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.LogUtil;
import com.ixradex.view.MerTradeDetailMerView;
import com.ixradex.view.MerTradeDetailOwnerView;
import com.ixradex.view.OrderRepairDetailsView;

public class MerTradeDetailFragment extends BaseFragment {

	private int mOrderId;
	private OrderViewModel mModel;
	private View mRightText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The value is cast to Integer and unboxed, so "orderId" must be present as an Integer
		// before onCreate runs.
		mOrderId = (Integer) get("orderId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.mer_fragment_trade_detail, container, false);
		// initTop must run before getModelFromId, because the success callback uses mRightText,
		// which initTop assigns.
		initTop(mView);
		getModelFromId(mView);
		return mView;
	}

	private void initTop(View mView) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) mView.findViewById(R.id.topbar);
		mTop.initView("订单详情", "结算单", 1, onClickListener, null);
		mRightText = mTop.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);
		mRightText.setVisibility(View.GONE);
		mTop.setBgColor(BaseActivity.getMainColor());
	}

	private void displayUI(View mView) {
		MerTradeDetailMerView mMerView = (MerTradeDetailMerView) mView.findViewById(R.id.mer_layout);
		MerTradeDetailOwnerView mOwnerLayout = (MerTradeDetailOwnerView) mView.findViewById(R.id.owner_layout);
		// Uses the merchant view when this store is the order's receiving store and the owner view
		// otherwise. Only one of the two layouts becomes visible.
		if (isStore()) {
			LogUtil.e(this, "--- displayUI >>> Mer");
			mMerView.initView(this, mModel);
			mMerView.setVisibility(View.VISIBLE);
		}
		else {
			LogUtil.e(this, "--- displayUI >>> Owner");
			mOwnerLayout.initView(this, mModel);
			mOwnerLayout.setVisibility(View.VISIBLE);
		}
	}

	public void getModelFromId(final View mView) {
		LogUtil.e(this, "-- mOrderId = " + mOrderId);
		ExiuNetWorkFactory.getInstance().orderGet(mOrderId, new ExiuCallBack<OrderViewModel>() {
			@Override
			public void onSuccess(OrderViewModel result) {
				// A null result leaves both layouts untouched and the right button hidden.
				if (result != null) {
					mModel = result;
					displayUI(mView);
					if(result!=null && !CollectionsHelper.isEmpty(result.getOrderRepairDetails())){
						mRightText.setVisibility(View.VISIBLE);
					}
				}
			};
		});
	}

	private boolean isStore() {
		LogUtil.e(this, "-- isStore = " + Boolean.toString(mModel.getRecieveStore() != null));
		// Needs mModel to be set, which happens only after a non-null result. An order with no
		// receiving store always counts as the owner side.
		return (mModel.getRecieveStore() != null && (mModel.getRecieveStore().getStoreId() == Const.getSTORE()
				.getStoreId()));
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if(id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
			else if(id==ExiuViewHeader1.RIGHT_BTN_ID) {
				Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
				OrderRepairDetailsView editView = new OrderRepairDetailsView(BaseActivity.getActivity());
				// Without a loaded model the click does nothing.
				if(mModel!=null){
					
					editView.initView(mModel, dialog);
					dialog.setContentView(editView);
					dialog.show();
				}
			}
		}
	};
}
