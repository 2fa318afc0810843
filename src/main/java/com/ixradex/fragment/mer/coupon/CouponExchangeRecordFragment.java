/*
 * Shows the current store's finished coupon redemption orders as a pull-to-refresh list. The
 * header's back button pops this screen off the stack. onCreateView finds the list view, and
 * onActivityCreated hands it the listener. The list then calls getData for each page and
 * getItemView for each row.
 */
package com.ixradex.fragment.mer.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.enums.EnumOrderType;
import com.ixradex.model.order.OrderProductViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.QueryOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;

public class CouponExchangeRecordFragment extends BaseFragment implements
		ICouponConst {
	/**
	 * Assigned in onCreateView and used in onActivityCreated, so the view must be created before
	 * the activity callback runs.
	 */
	private ExiuPullToRefresh mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coupon_exchange_record, container,
				false);

		ExiuViewHeader1 mHeader = (ExiuViewHeader1) view
				.findViewById(R.id.coupon_header);
		mHeader.initView("兑换记录", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The header listener may receive clicks from other header views, so only the back
				// id pops the stack.
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					popStack();
				}
			}
		}, BaseActivity.getMainColor());

		mListView = (ExiuPullToRefresh) view
				.findViewById(R.id.coupon_create_record_listview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Done here rather than in onCreateView; from this point the list may call getData and
		// getItemView.
		mListView.initView(pullToRefreshListener);
	}

	ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {

		@Override
		public View getItemView(int position, View convertView,
				ViewGroup parent, Object object) {
			// The list passes each row's data as Object, so it is cast to the order type this
			// fragment requests.
			final OrderViewModel mData = (OrderViewModel) object;
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.coupon_exchange_record_item, null);
				mHolder.tvType = (TextView) convertView
						.findViewById(R.id.coupon_exchange_record_item_tv_type);
				mHolder.tvNum = (TextView) convertView
						.findViewById(R.id.coupon_exchange_record_item_tv_num);
				mHolder.tvStore = (TextView) convertView
						.findViewById(R.id.coupon_exchange_record_item_tv_store);
				mHolder.tvTime = (TextView) convertView
						.findViewById(R.id.coupon_exchange_record_item_tv_time);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			// Only the first product is shown, so every order is expected to carry at least one
			// product.
			OrderProductViewModel product0 = mData.getProducts().get(0);
			mHolder.tvType.setText(mData.getOrderType());
			mHolder.tvNum.setText(product0.getCount() + "");
			mHolder.tvStore.setText(mData.getRecieveStore().getStoreName());
			// Concatenating with an empty string gives the date's string form. The final two
			// characters are then cut off, which needs a string of at least two characters.
			String str = mData.getCreateDate() + "";
			mHolder.tvTime.setText(str.substring(0, str.length() - 2));

			return convertView;
		}

		@Override
		public void getData(Page page, ExiuCallBack mCallBack) {
			// Filters to this store's coupon redemption orders in the seller-completed status; the
			// page object controls which slice comes back.
			QueryOrderRequest mReq = new QueryOrderRequest();
			mReq.setStoreId(Const.getSTORE().getStoreId());
			mReq.setOrderType(EnumOrderType.StoreRedeemCoupon);
			mReq.setStatus(EnumOrderStatus.Seller_Complete_Order);

			ExiuNetWorkFactory.getInstance().orderGetList(page, mReq, mCallBack);
		}

		class ViewHolder {
			TextView tvType;
			TextView tvNum;
			TextView tvStore;
			TextView tvTime;
		}
	};
}
