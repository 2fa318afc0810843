/*
 * Shows a paged, pull-to-refresh list of the current user's orders, filtered by the order status
 * that the caller stored under the Status key. One request object carries the user id and status,
 * and it is reused for every page the list loads. Each row shows the store, the first product with
 * its picture and status, the item count and the final amount. Tapping a row stores that order's
 * id and opens the order detail fragment.
 */
package com.ixradex.fragment.owner.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuPullToRefreshListenerImpl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.order.OrderProductViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.QueryOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PicStoragesHelper;

import java.util.List;

public class OwnerPaymentOrderFragment extends BaseFragment {

	/**
	 * Key under which the launching code stores the status string; onCreateView reads it back with
	 * get(Status).
	 */
	public static final String Status = OwnerPaymentOrderFragment.class
			.getSimpleName() + "Status";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The status both picks the header title and filters the query; a missing value is passed
		// through unchanged as the request status.
		final String orderStatus = (String) get(Status);
		View view = inflater.inflate(R.layout.fragment_owner_pay_order, container, false);
		ExiuViewHeader1 header = (ExiuViewHeader1) view
				.findViewById(R.id.header);
		String title = "待结算订单";
		// Calling equals on the constant means a null status just keeps the default title instead
		// of throwing.
		if (EnumOrderStatus.Waiting_Buyer_ToPay.equals(orderStatus)) {
			title = "未支付订单";
		}
		header.initView(title, 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popStack();
			}
		}, BaseActivity.getMainColor());
		final IExiuNetWork instance = ExiuNetWorkFactory.getInstance();
		final ExiuPullToRefresh exiuPullToRefresh = (ExiuPullToRefresh) view
				.findViewById(R.id.listView);
		// Built once per view, so every page and refresh queries the same user and status.
		final QueryOrderRequest request = new QueryOrderRequest();
		request.setUserId(Const.getUSER().getUserId());
		request.setStatus(orderStatus);
		exiuPullToRefresh.initView(new ExiuPullToRefreshListenerImpl<OrderViewModel>() {

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				// The list supplies the page to load and the callback that receives the result, so
				// this method only forwards both to the network client.
				instance.orderGetList(page, request, exiuCallBack);
			}

			@Override
			public MyViewHolder<OrderViewModel> getHolder() {
				// getView inflates a row and caches its child views in these fields, and setData
				// then fills those cached views, so getView must have run for a row before setData
				// is called on it.
				return new MyViewHolder<OrderViewModel>() {
					private TextView storeName;
					private ImageView firstIv;
					private TextView firstStatus;
					private TextView firstName;
					private TextView finalNum;
					private TextView finalPrice;

					@SuppressLint("InflateParams")
					@Override
					public View getView() {
						View view = View
								.inflate(
										BaseActivity.getActivity(),
										R.layout.view_owner_user_order_center_view_list_item2,
										null);
						storeName = (TextView) view
								.findViewById(R.id.owner_order_store_name);
						firstIv = (ImageView) view
								.findViewById(R.id.owner_order_product_iv);
						firstStatus = (TextView) view
								.findViewById(R.id.owner_order_product_iv_status);
						firstName = (TextView) view
								.findViewById(R.id.owner_order_product_name);
						finalNum = (TextView) view
								.findViewById(R.id.owner_order_final_num);
						finalPrice = (TextView) view
								.findViewById(R.id.owner_order_final_price);
						return view;
					}

					@Override
					public void setData(OrderViewModel item, int position,
							View convertView, ViewGroup parent) {
						storeName.setText(item.getStore().getStoreName());
						// Only the first product is shown, so get(0) needs every order to carry at
						// least one product.
						OrderProductViewModel firstModel = item.getProducts()
								.get(0);
						firstName.setText(firstModel.getName());
						List<PicStorage> picStorages = firstModel
								.getProductPics();
						ImageViewHelper.displayImage(firstIv,
								PicStoragesHelper
										.getFirstUrlFromPicStorages(picStorages),
								R.drawable.sp_unupload);
						// For example, an order with 3 items reads "共 3 件商品".
						finalNum.setText("共 " + item.getAllProductCount() + " 件商品");
						finalPrice.setText("￥"
								+ FormatHelper.formatNotScientific(item
										.getFinalAmount()));
						firstStatus.setText(DisplayUtil
								.handleOrderStatus(item.getStatus()));
					}
				};
			}
		});
		exiuPullToRefresh
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The click position is one ahead of the item index: position 1 maps to
						// items index 0.
						OrderViewModel object = (OrderViewModel) exiuPullToRefresh.getItems()
								.get(arg2 - 1);
						// The order id has to be stored before launch so that the detail fragment
						// can read it under "orderId".
						put("orderId", object.getOrderId());
						launch(FragmentEnum.OwnerUserOrderDetailFragment);
					}
				});
		return view;
	}

}
