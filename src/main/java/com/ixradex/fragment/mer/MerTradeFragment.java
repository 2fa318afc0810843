/*
 * Shows a trade list with two tabs, incoming and outgoing, and reloads it on request. The list
 * itself lives in MerTradeView. This fragment keeps the selected tab in mTab, restyles the tab
 * headers and asks the view to request data for that tab. Clicking a tab switches only when a
 * different tab is chosen, while a local "MER_TRADE_LIST_REFRESH" broadcast reloads the current
 * tab. The receiver is registered when the view is created and unregistered in onDestroy.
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
import android.widget.TextView;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.util.LogUtil;
import com.ixradex.view.MerTradeView;

public class MerTradeFragment extends BaseFragment {

	private MerTradeView mTradeView;
	public static final int TAB_TRADE_IN = 1;
	public static final int TAB_TRADE_OUT = 2;

	private int mTab;
	private TextView tab_trade_in;
	private View tab_trade_in_line;
	private TextView tab_trade_out;
	private View tab_trade_out_line;
	private BroadcastReceiver mReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.mer_fragment_trade, container, false);
		// Each new view starts on the incoming tab, even if the other tab was selected before the
		// view was destroyed.
		mTab = TAB_TRADE_IN;
		initTop(mView);
		// initView must run before displayTabUI, because displayTabUI uses the tab views that
		// initView looks up.
		initView(mView);
		// Only restyles the headers; no request is made here.
		displayTabUI(mTab);
		registerRefresh();
		return mView;
	}

	private void initTop(View mView) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) mView.findViewById(R.id.topbar);
		mTop.initView("交易记录", 0, onClickListener);
		mTop.setBgColor(BaseActivity.getMainColor());
	}

	private void initView(View parent) {
		mTradeView = (MerTradeView) parent.findViewById(R.id.order_center_view);
		mTradeView.initView(this, mTab);

		tab_trade_in = (TextView) parent.findViewById(R.id.tab_trade_in);
		tab_trade_in_line = (View) parent.findViewById(R.id.tab_trade_in_line);
		tab_trade_in.setOnClickListener(onClickListener);
		tab_trade_out = (TextView) parent.findViewById(R.id.tab_trade_out);
		tab_trade_out_line = (View) parent.findViewById(R.id.tab_trade_out_line);
		tab_trade_out.setOnClickListener(onClickListener);
	}

	/**
	 * Resets both tabs to the unselected color with hidden underlines, then highlights the given
	 * tab. Any value other than the two tab constants leaves both unselected.
	 */
	private void displayTabUI(int type) {
		tab_trade_in.setTextColor(ExiuApplication.getInstance().getResources().getColor(R.color._2a2a2a));
		tab_trade_out.setTextColor(ExiuApplication.getInstance().getResources().getColor(R.color._2a2a2a));

		tab_trade_in_line.setVisibility(View.INVISIBLE);
		tab_trade_out_line.setVisibility(View.INVISIBLE);
		switch (type) {
			case TAB_TRADE_IN:
				tab_trade_in.setTextColor(ExiuApplication.getInstance().getResources().getColor(R.color._5fbe2c));
				tab_trade_in_line.setVisibility(View.VISIBLE);
				break;
			case TAB_TRADE_OUT:
				tab_trade_out.setTextColor(ExiuApplication.getInstance().getResources().getColor(R.color._5fbe2c));
				tab_trade_out_line.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void clickTab(int tab) {
		// Clicking the tab that is already selected does nothing, so it does not reload the list.
		if (mTab != tab) {
			refresh(tab);
		}
	}

	/**
	 * Shared by tab clicks and the refresh broadcast. For example, with mTab at 2 a broadcast
	 * restyles the outgoing tab and requests it again.
	 */
	private void refresh(int tab) {
		mTab = tab;
		displayTabUI(mTab);
		requestTab(mTab);
	}

	private void requestTab(int tab) {
		mTradeView.request(tab);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == R.id.tab_trade_in) {
				clickTab(TAB_TRADE_IN);
			} else if (id == R.id.tab_trade_out) {
				clickTab(TAB_TRADE_OUT);
			}
		}
	};

	private void registerRefresh() {
		// onCreateView can run more than once for the same fragment, so any earlier receiver is
		// dropped before a new one is made, leaving at most one registered.
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
		}
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					String action = intent.getAction();
					if (action.equals("MER_TRADE_LIST_REFRESH")) {
						LogUtil.e(this, "--- refresh tab = " + mTab);
						refresh(mTab);
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter("MER_TRADE_LIST_REFRESH");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		localBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * 模块销毁时，销毁监听
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(BaseActivity.getActivity()).unregisterReceiver(mReceiver);
		}
	}
}
