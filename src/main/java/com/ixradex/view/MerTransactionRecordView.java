/*
 * Lists the current store's completed orders for one user as a pull-to-refresh list. initView
 * inflates the layout into this view. The list's getData callback queries orders by that userId,
 * the current store id and status Seller_Complete_Order, and getItemView binds each order through
 * getStoreOrderCellView.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.acrorder.StoreTradeStatisticViewModel;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.order.OrderProductViewModel;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.QueryOrderRequest;
import com.ixradex.net.ExiuNetWorkFactory;

public class MerTransactionRecordView extends LinearLayout{

	public MerTransactionRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MerTransactionRecordView(Context context) {
		super(context);
	}
	Page<StoreTradeStatisticViewModel> page;
	
	/**
	 * The callback captures userId, so every page load and refresh uses the value given here.
	 * Inflating with this view as root attaches the layout directly, so findViewById searches the
	 * inflated content.
	 */
	public void initView(final int userId) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.exiu_personmessage_listview, this);
		ExiuPullToRefresh msgList = (ExiuPullToRefresh) v.findViewById(R.id.personmessage);
		msgList.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				
				QueryOrderRequest request = new QueryOrderRequest();
				request.setUserId(userId);
				request.setStoreId(Const.getSTORE().getStoreId());
				request.setStatus(EnumOrderStatus.Seller_Complete_Order);
				ExiuNetWorkFactory.getInstance().orderGetList(
						page, request,
						exiuCallBack);
			}
			@Override
			public View getItemView(int index, View convertView, ViewGroup parent, Object data) {
				View v = getStoreOrderCellView(convertView,data);
				return v;
			}
		});
	}
	
	private View getStoreOrderCellView(View convertView,Object data){

		ViewHolder holder = null;
		// New rows inflate the item layout and cache its text views in the tag. Recycled rows
		// reuse the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.mer_transaction_record_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.productNameView = (TextView) convertView
					.findViewById(R.id.productname);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.allprice = (TextView) convertView.findViewById(R.id.allprice);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderViewModel model = (OrderViewModel) data;
		holder.timeView.setText(DateUtil.timestampToDate(model
				.getOrderPayDate()));
		// Only the first product is shown. With no products the fields are blanked, so a recycled
		// row does not keep the previous order's values.
		if (model.getProducts() != null && !model.getProducts().isEmpty()) {
			OrderProductViewModel product = (OrderProductViewModel) model.getProducts().get(0);
			holder.productNameView.setText(product.getName());
			holder.countView.setText(product.getCount() + "");
			holder.priceView
					.setText(product.getPrice() + "");
		} else {
			holder.productNameView.setText("");
			holder.countView.setText("");
			holder.priceView.setText("");
		}
		// The total comes from the order amount, not from the shown product's price times its
		// count.
		holder.allprice.setText(model.getAmount() + "");
		return convertView;
	}
	
	class ViewHolder {
		TextView timeView;
		TextView productNameView;
		TextView countView;
		TextView priceView;
		TextView allprice;
	}
	
}
