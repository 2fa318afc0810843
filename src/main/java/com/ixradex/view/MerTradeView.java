/*
 * Shows a merchant's incoming or outgoing orders as a pull-to-refresh list and lets the store act
 * on them. initView inflates the layout and calls request, which stores the tab and hands the list
 * a listener: its getData builds a QueryOrderRequest filtered by the current store, and its
 * getItemView fills recycled rows through getCellView. Tab 1 rows offer refund confirm/reject
 * buttons and tab 2 rows offer pay/cancel buttons. Each action opens a dialog, calls the network
 * factory and reloads the list on success. mTab is read by both callbacks when they run, so it
 * must be set before the list loads.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerPaymentFragment;
import com.ixradex.model.enums.EnumOrderStatus;
import com.ixradex.model.order.ConfirmRefundRequest;
import com.ixradex.model.order.EnumOrderBusinessType;
import com.ixradex.model.order.OrderViewModel;
import com.ixradex.model.order.ProcessOrderRequest;
import com.ixradex.model.order.QueryOrderRequest;
import com.ixradex.model.pay.OrderPaymentViewModel;
import com.ixradex.model.pay.TradeType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.DisplayUtil;
import com.ixradex.util.LogUtil;
import com.ixradex.util.dialog.OrderInputRefundDialog;
import com.ixradex.util.dialog.RepickDialog;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class MerTradeView extends LinearLayout {
	private BaseFragment mBaseFragment;
	/**
	 * Created in initView. request, refresh and every action callback use it, so initView must run
	 * before any of them.
	 */
	private ExiuPullToRefresh mListView;
	private List<OrderViewModel> mList = new ArrayList<OrderViewModel>();
	/**
	 * Chooses both the query filter and which row variant is bound. Only the values 1 and 2 are
	 * acted on.
	 */
	private int mTab;

	public MerTradeView(Context context) {
		super(context);
	}
	
	public MerTradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Inflates the list layout as a full-size child and starts loading for the given tab.
	 */
	public void initView(BaseFragment baseFragment, int tab) {
		mBaseFragment = baseFragment;
		View v = View.inflate(getContext(), R.layout.mer_trade_list, null);
		addView(v,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		mListView = (ExiuPullToRefresh) v.findViewById(R.id.trade_order_lv);
		mListView.setOnItemClickListener(onItemClickListener);
		
		request(tab);
	}
	
	/**
	 * Replaces the local copy with the given list and asks the list to redraw. Rows and item
	 * clicks read from mListView.getItems(), not from mList.
	 */
	public void refresh(List list) {
		mList.clear();
		mList.addAll(list);
		mListView.notifyAdapter();
	}
	
	/**
	 * Each call re-initialises the list with a new listener. getData and getCellView read mTab at
	 * the moment they run, not when this listener is built.
	 */
	public void request(int tab) {
		LogUtil.e(this, "--- tab = " + tab);
		mTab = tab;
		mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				
				QueryOrderRequest queryOrderRequest = new QueryOrderRequest();
				
				// Tab 1 matches the current store as storeId and tab 2 matches it as
				// receiveStoreId. Any other value sends the request with neither filter.
				if (mTab == 1) {//转入，需要收款
					queryOrderRequest.setStoreId(Const.getSTORE().getStoreId());
				} else if (mTab == 2) {//转出，付款
					queryOrderRequest.setReceiveStoreId(Const.getSTORE().getStoreId());
				}
				
				ExiuNetWorkFactory.getInstance().orderGetList(page, queryOrderRequest, exiuCallBack);
			}

			@Override
			public View getItemView(int index, View convertView, ViewGroup parent, Object data) {
				return getCellView(index, convertView, parent, data);
			}
		});
	}
	
	private View getCellView(int position, View convertView, ViewGroup parent,
			Object data) {
		// Rows are recycled. A new row inflates the item layout and caches its views in a
		// ViewHolder set as the tag; a reused row just reads the tag back.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(getContext(), R.layout.view_mer_trade_list_item, null);
			holder.accountTitle = (TextView) convertView.findViewById(R.id.trade_account_title);
			holder.account = (TextView) convertView.findViewById(R.id.trade_account);
			holder.accountMark = (ImageView) convertView.findViewById(R.id.trade_account_mark);
			holder.priceTitle = (TextView) convertView.findViewById(R.id.trade_price_title);
			holder.price = (TextView) convertView.findViewById(R.id.trade_price);
			holder.btnInLayout = (LinearLayout) convertView.findViewById(R.id.trade_in_btn_layout);
			holder.btnInConfirm = (Button) convertView.findViewById(R.id.trade_in_confirm_btn);
			holder.btnInReject = (Button) convertView.findViewById(R.id.trade_in_reject_btn);
			holder.btnOutLayout = (LinearLayout) convertView.findViewById(R.id.trade_out_btn_layout);
			holder.btnOutPay = (Button) convertView.findViewById(R.id.trade_out_pay_btn);
			holder.btnOutCancel = (Button) convertView.findViewById(R.id.trade_out_cancel_btn);
			holder.status = (TextView) convertView.findViewById(R.id.trade_status);
			holder.createTime = (TextView) convertView.findViewById(R.id.trade_create_time);
			holder.payTime = (TextView) convertView.findViewById(R.id.trade_pay_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// For a tab other than 1 or 2, the row is returned without being bound.
		OrderViewModel model = (OrderViewModel) data;
		if (mTab == 1) {//转入，需要收款
			showTradeIn(holder, model);
		} else if (mTab == 2) {//转出，付款
			showTradeOut(holder, model);
		}
		
		return convertView;
	}
	
	/**
	 * Binds an incoming order row. Every field and both button rows are set on each call, so a
	 * recycled row carries nothing over from the order it last showed.
	 */
	private void showTradeIn(ViewHolder holder, final OrderViewModel model) {
		holder.accountTitle.setText("付款账号");
		holder.priceTitle.setText("付款金额");
		
		// 有收款门店时显示门店名，否则显示用户名
		if (model.getRecieveStore() != null) {
			holder.account.setText(model.getRecieveStore().getStoreName());
			holder.accountMark.setVisibility(View.VISIBLE);
		} else {
			holder.account.setText(DisplayUtil.handleUserName(model.getUser().getUserName()));
			holder.accountMark.setVisibility(View.GONE);
		}
		holder.price.setText(model.getFinalAmount() + "");
		
		String status = model.getStatus();
		holder.status.setText(DisplayUtil.handleOrderStatus(status));
		// Confirm/reject are offered only while the status equals PendingRefund. The outgoing
		// buttons are hidden because both button rows share one item layout.
		holder.btnInLayout.setVisibility(status.equals(EnumOrderStatus.PendingRefund) ? View.VISIBLE : View.GONE);
		holder.btnOutLayout.setVisibility(View.GONE);
		
		// Listeners are set on every bind so they capture this row's model, not the order the
		// recycled view showed before.
		holder.btnInConfirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showConfirmDialog(model);
			}
		});
		
		holder.btnInReject.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showRejectDialog(model.getOrderId());
			}
		});
		
		handleTradeInStatusColor(holder, status);
		
		Timestamp creatTime = model.getCreateDate();
		String stringcreateDate = DateUtil.formatTimestamp(creatTime, "yyyy-MM-dd");
		holder.createTime.setText(stringcreateDate);

		Timestamp payTime = model.getOrderPayDate();
		// Unpaid orders show a placeholder instead of a date.
		if (payTime != null) {
			String stringPayDate = DateUtil.formatTimestamp(payTime, "yyyy-MM-dd");
			holder.payTime.setText(stringPayDate);
		} else {
			holder.payTime.setText("-- --");
		}
	}
	
	/**
	 * Binds an outgoing order row. The counterparty is always the order's store, so the mark icon
	 * is always shown.
	 */
	private void showTradeOut(ViewHolder holder, final OrderViewModel model) {
		holder.accountTitle.setText("收款账号");
		holder.priceTitle.setText("收款金额");
		holder.account.setText(model.getStore().getStoreName());
		holder.accountMark.setVisibility(View.VISIBLE);
		holder.price.setText(model.getFinalAmount() + "");

		String status = model.getStatus();
		holder.status.setText(DisplayUtil.handleOrderStatus(status));
		handleTradeOutStatusColor(holder, status);
		
		holder.btnInLayout.setVisibility(View.GONE);
		// Pay/cancel are offered only while the status equals Waiting_Buyer_ToPay.
		holder.btnOutLayout.setVisibility(status.equals(EnumOrderStatus.Waiting_Buyer_ToPay) ? View.VISIBLE : View.GONE);
		
		holder.btnOutPay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				requestPay(model);
			}
		});
		
		holder.btnOutCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCancelDialog(model.getOrderId());
			}
		});
		
		holder.createTime.setText(DateUtil.formatTimestamp(model.getCreateDate(),
				"yyyy-MM-dd"));
		Timestamp payData = model.getOrderPayDate();
		if (payData == null) {
			holder.payTime.setText("-- --");
		} else {
			holder.payTime.setText(DateUtil.formatTimestamp(model.getOrderPayDate(),
					"yyyy-MM-dd"));
		}
	}
	
	/**
	 * Incoming rows use _646464 only for Seller_Complete_Order and use _5fbe2c for every other
	 * status.
	 */
	private void handleTradeInStatusColor(ViewHolder holder, String status) {
		holder.status
				.setTextColor(status
						.equals(EnumOrderStatus.Seller_Complete_Order) ? getResources()
						.getColor(R.color._646464)
						: getResources().getColor(R.color._5fbe2c));
	}
	
	/**
	 * Caches the item layout's views. One layout holds both the incoming and outgoing button rows,
	 * and each bind method hides the row it does not use.
	 */
	class ViewHolder {
		TextView accountTitle;
		TextView account;
		ImageView accountMark;
		TextView priceTitle;
		TextView price;
		LinearLayout btnInLayout;
		Button btnInConfirm;
		Button btnInReject;
		LinearLayout btnOutLayout;
		Button btnOutPay;
		Button btnOutCancel;
		TextView status;
		TextView createTime;
		TextView payTime;
	}
	
	/**
	 * Outgoing rows use _5fbe2c only while the order awaits payment and use _646464 otherwise.
	 */
	private void handleTradeOutStatusColor(ViewHolder holder, String status) {
		holder.status
				.setTextColor(status.equals(EnumOrderStatus.Waiting_Buyer_ToPay) ? getResources()
						.getColor(R.color._5fbe2c)
						: getResources().getColor(R.color._646464));
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Maps click position p to item p-1, so position 1 opens the first loaded order. The
			// order id is handed to the detail fragment through put before launch.
			mBaseFragment.put("orderId", ((OrderViewModel) mListView.getItems().get(position-1)).getOrderId());
			mBaseFragment.launch(true, BaseFragment.FragmentEnum.MerTradeDetailFragment);
		}
	};
	
	private void showConfirmDialog(final OrderViewModel model){
		new OrderInputRefundDialog(getContext()).show("确定同意订单退款？",new OrderInputRefundDialog.InputRefundListener() {
			@Override
			public void confirm(Double refundAmount) {
				if(refundAmount == null){
					ToastUtil.showShort(getContext(), "请输入正确的退款金额");
				}else{
					// A missing amount is refused, and so is any amount above the order's final
					// amount. With a final amount of 100, entering 120 shows a toast, while 100 is
					// sent because only strictly greater values are refused.
					if(refundAmount > model.getFinalAmount()){
						ToastUtil.showShort(getContext(), "请输入不超过实付款的退款金额");
					}else{
						requestConfirm(model.getOrderId(),refundAmount);
					}
				}
			}
		});
		
	}
	/**
	 * Sends the approved amount for the order. On success the list reloads through getData, so the
	 * row reflects the order's new server status.
	 */
	private void requestConfirm(int orderId,Double refundAmount){
		ConfirmRefundRequest request = new ConfirmRefundRequest();
		request.setOrderId(orderId);
		request.setRefundAmount(refundAmount);
		ExiuNetWorkFactory.getInstance().orderConfirmRefund(request,new ExiuCallBack<Void>() {
			@Override
			public void onSuccess(Void data) {
				ToastUtil.showShort(getContext(), "同意订单退款成功");
				mListView.refresh();
			}
		});
	}
	private void showRejectDialog(final int orderId){
		new RepickDialog(getContext()).show("确定拒绝订单退款？",new RepickDialog.RepickDialogListener() {
			@Override
			public void confirm() {
				requestReject(orderId);
			}
		});
	}
	/**
	 * Rejection needs only the order id, with no amount. Success likewise reloads the list.
	 */
	private void requestReject(int orderId){
		ExiuNetWorkFactory.getInstance().orderRejectRefund(orderId, new ExiuCallBack<Void>() {
			@Override
			public void onSuccess(Void data) {
				ToastUtil.showShort(getContext(), "拒绝订单退款成功");
				mListView.refresh();
			}
		});
	}
	/**
	 * Registers the pay-finish listener before launching the payment fragment, so it is in place
	 * when payment ends. Whether or not payment succeeded, the listener then opens this order's
	 * detail page.
	 */
	private void requestPay(final OrderViewModel model){
		OwnerPaymentFragment.setOnPayFinishListener(new OwnerPaymentFragment.OnPayFinishListener() {
			public void onPayFinished(Boolean successful) {
				LogUtil.e(this, "---- 支付回调：successful = " + successful);
				mBaseFragment.put("orderId", model.getOrderId());
				mBaseFragment.launch(true, BaseFragment.FragmentEnum.MerTradeDetailFragment);
			}
		});
		// The payment fragment receives the order as a ServiceOrder payment under the key
		// OrderPaymentViewModel.
		mBaseFragment.put("OrderPaymentViewModel", new OrderPaymentViewModel(
				model.getOrderId(), TradeType.ServiceOrder));
		mBaseFragment.launch(true, BaseFragment.FragmentEnum.OwnerPaymentFragment);
	}
	
	private void requestCancel(int orderId) {
		ProcessOrderRequest r = new ProcessOrderRequest();
		r.setOrderId(orderId);
		// Cancellation goes through the generic order-process call, selected by the OrderCancel
		// business type.
		r.setBusinessType(EnumOrderBusinessType.OrderCancel.getValue());
		
		ExiuNetWorkFactory.getInstance().orderProcess(r,
				new ExiuCallBack<Boolean>() {
					@Override
					public void onSuccess(Boolean data) {
						ToastUtil.showShort(getContext(), "取消订单成功");
						mListView.refresh();
					}
				});
	}
	
	/**
	 * The order is cancelled only after the user confirms in the dialog.
	 */
	private void showCancelDialog(final int orderId) {
		new RepickDialog(getContext()).show("确定取消订单？",
				new RepickDialog.RepickDialogListener() {
					public void confirm() {
						requestCancel(orderId);
					}
				});
	}
}
