/*
 * Shows orders under two tabs, new and finished, with the rows supplied by an
 * OwnerOrderCenterListViewCtrl. initView inflates the layout, hands the fragment, order type and
 * starting tab to the list control, and registers a local broadcast receiver. The active tab lives
 * in mTab and can change through a tab click, one of two broadcast actions or a DPOrderTab
 * EventBus event; each path restyles the tabs through changeTabStyle and then asks the list
 * control for that tab's data. The EventBus subscription is made only by the AttributeSet
 * constructor, and both subscriptions are dropped on detach and renewed on reattach.
 */
package com.ixradex.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.OwnerOrderCenterListViewCtrl;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.drive.DPOrderTab;

import de.greenrobot.event.EventBus;

public class OwnerOrderCenterView extends LinearLayout{
	
	private BaseFragment mBaseFragment;
	private LinearLayout mNewLayout;
	private LinearLayout mFinishLayout;
	private TextView mNewTab;
	private TextView mFinishTab;
	private View mNewLine;
	private View mFinishLine;
	/**
	 * The order type is passed unchanged to every list request.
	 */
	private int mType;
	/**
	 * Starts at TAB_NEW (1), so the first initView loads new orders.
	 */
	private int mTab = 1;
	private OwnerOrderCenterListViewCtrl mOrderListViewCtrl;
	public static final int TAB_NEW = 1;
	public static final int TAB_FINISH = 2;
	private BroadcastReceiver mReceiver;
	/**
	 * True only for views built through the AttributeSet constructor; onAttachedToWindow checks it
	 * before subscribing again.
	 */
	private boolean mUseEventBus;
	public OwnerOrderCenterView(Context context) {
		super(context);
	}
	public OwnerOrderCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		EventBus.getDefault().register(this);
		mUseEventBus = true;
	}

	public void initView(BaseFragment baseFragment,int type){
		mBaseFragment = baseFragment;
		mType = type;
		View view = View.inflate(getContext(), R.layout.view_owner_order_center, null);
		
		mNewLayout = (LinearLayout) view.findViewById(R.id.owner_order_center_tab_new_layout);
		mFinishLayout = (LinearLayout) view.findViewById(R.id.owner_order_center_tab_finish_layout);
		mNewLayout.setOnClickListener(onClickListener);
		mFinishLayout.setOnClickListener(onClickListener);
		
		mNewTab = (TextView) view.findViewById(R.id.owner_order_center_tab_new);
		mFinishTab = (TextView) view.findViewById(R.id.owner_order_center_tab_finish);
		mNewLine = view.findViewById(R.id.order_center_tab_new_line);
		mFinishLine = view.findViewById(R.id.order_center_tab_finish_line);
		
		
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		mOrderListViewCtrl = (OwnerOrderCenterListViewCtrl) view.findViewById(R.id.owner_order_center_lv_ctrl);
		mOrderListViewCtrl.initView(mBaseFragment, type, mTab);
		
		registerRefrshTab();
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			int id = v.getId();
			if(id == R.id.owner_order_center_tab_new_layout){
				// A click on the tab that is already active does nothing, whereas the broadcast
				// and event paths below always reload.
				if( mTab != TAB_NEW){
					changeTabStyle(TAB_NEW);
					mOrderListViewCtrl.request(mType, TAB_NEW);
				}
			}else if(id == R.id.owner_order_center_tab_finish_layout){
				if( mTab != TAB_FINISH ){
					changeTabStyle(TAB_FINISH);
					mOrderListViewCtrl.request(mType, TAB_FINISH);
				}
			}
		}
	};
	
	/**
	 * Both tabs are first reset to grey with their underline hidden (4 is View.INVISIBLE, 0 is
	 * View.VISIBLE); a value other than 1 or 2 still sets mTab but leaves neither tab highlighted.
	 */
	private void changeTabStyle(int toTab){
		mTab = toTab;
		mNewTab.setTextColor(getResources().getColor(R.color._646464));
		mFinishTab.setTextColor(getResources().getColor(R.color._646464));
		mNewLine.setVisibility(4);
		mFinishLine.setVisibility(4);
		switch (toTab) {
		case TAB_NEW:
			mNewLine.setVisibility(0);
			mNewTab.setTextColor(getResources().getColor(R.color._f4712d));
			break;
		case TAB_FINISH:
			mFinishLine.setVisibility(0);
			mFinishTab.setTextColor(getResources().getColor(R.color._f4712d));
			break;

		default:
			break;
		}
	}
	
	/**
	 * @Title: registerRefrshTab
	 * @Description: 注册广播通知刷新Tab
	 */
	private void registerRefrshTab(){
		if(mReceiver != null){
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
		}
		mReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// A null intent is ignored, and any action other than the two filtered ones
				// changes nothing.
				if(intent != null){
					if(intent.getAction().equals("OWNER_ORDER_CENTER_NEW_REFRESH")){
						changeTabStyle(TAB_NEW);
						mOrderListViewCtrl.request(mType, TAB_NEW);
					}else if(intent.getAction().equals("OWNER_ORDER_CENTER_FINISH_REFRESH")){
						changeTabStyle(TAB_FINISH);
						mOrderListViewCtrl.request(mType, TAB_FINISH);
						
					}
				}
			}
		};	
		  
		final IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction("OWNER_ORDER_CENTER_NEW_REFRESH");  
		intentFilter.addAction("OWNER_ORDER_CENTER_FINISH_REFRESH");  
		
		// A receiver from an earlier call is unregistered before this one is registered.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseActivity.getActivity());
 	  	localBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}
	
	
	/**
	 * EventBus delivers this on the main thread by the onEventMainThread naming rule; the event's
	 * tab value goes through the same restyle and request as a click.
	 */
	public void onEventMainThread(DPOrderTab refreshTab) {
		changeTabStyle(refreshTab.getRefreshTab());
		mOrderListViewCtrl.request(mType, refreshTab.getRefreshTab());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mUseEventBus && !EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// mReceiver is non-null only once initView has run, so a view attached before initView
		// registers nothing here.
		if(mReceiver != null){
			registerRefrshTab();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters whenever registered, whichever constructor was used.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		if(mReceiver != null){
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
		}
		super.onDetachedFromWindow();
	}
}
