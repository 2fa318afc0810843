/*
 * Lists per-customer trade statistics for one store in a pull-to-refresh list. initView inflates
 * the list layout into this view and gives ExiuPullToRefresh a listener. The list calls getData
 * with a page and callback to fetch store trade data from the server, and getItemView to render
 * each entry through a recycled row holder.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.model.acrorder.StoreTradeStatisticViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

public class CustomerTradingView extends LinearLayout {

	public CustomerTradingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomerTradingView(Context context) {
		super(context);
	}

	Page<StoreTradeStatisticViewModel> page;
	
	public void  initView(final int storeId){
		LayoutInflater
		.from(getContext())
		.inflate(R.layout.exiu_personmessage_listview,
				this);
		ExiuPullToRefresh exiuPullToRefresh=(ExiuPullToRefresh) findViewById(R.id.personmessage);
		exiuPullToRefresh.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				// The store id is captured from initView, so every page request queries the same
				// store.
				ExiuNetWorkFactory.getInstance().acrOrderQueryStoreTrade(page,storeId, exiuCallBack);
			}
			@Override
			public View getItemView(final int position, View convertView, ViewGroup parent,
					final Object item) {
				View view=getSystemMessageItem(convertView, item);
				return view;
			}
		});
	}
	/**
	 * Caches a row's text views in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHodler {
		public TextView usernameTextView;
		public TextView allmoneyTextView;
		public TextView countTextView;
		public TextView userIdTextView;
		
	}
	
	private View getSystemMessageItem(View convertView,
			Object parent) {
		StoreTradeStatisticViewModel customerOrderStViewModel = (StoreTradeStatisticViewModel) parent;
		ViewHodler hodler;
		// A new row is inflated and tagged only when no recycled view is given; otherwise the
		// tagged holder is reused.
		if (convertView == null) {
			hodler=new ViewHodler();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.exiu_customer_trading_item, null);
			hodler.usernameTextView=(TextView) convertView.findViewById(R.id.username);
			hodler.countTextView=(TextView) convertView.findViewById(R.id.count);
			hodler.allmoneyTextView=(TextView) convertView.findViewById(R.id.moneny);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHodler) convertView.getTag();
		}
		hodler.usernameTextView.setText(customerOrderStViewModel.getName());
		// For example, a trade count of 3 shows as 共3笔交易.
		hodler.countTextView.setText("共"+customerOrderStViewModel.getTradeCount()+"笔交易");
		hodler.allmoneyTextView.setText("总计："+customerOrderStViewModel.getTradeAmount());
		return convertView;
	}
}
