/*
 * Shows rescue stores either as a pull-to-refresh list or on a map, switched by the shift icon,
 * and the map is always built from the stores the list has loaded so far. Paging to the last map
 * page triggers the list's load-more, and the new page's stores are added as markers. A local
 * "RESCUE_MAPVIEW" broadcast reinitialises the map view and redraws it if the map is showing. Map
 * pause, resume and destroy are forwarded only after the map has been shown once, because
 * mBaiduMap is looked up there.
 */
package com.ixradex.fragment.owner.service.rescue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixradex.R;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.mapview.ExiuMapMerchantListView;
import com.ixradex.component.mapview.ExiuPagerView;
import com.ixradex.component.mapview.PageLoadListener;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.store.OwnerStoreMainFragment;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.view.OwnerRescueListView;
import com.ixradex.view.OwnerRescueMapView;

import java.util.List;

public class OwnerRescueFragment extends BaseFragment {

	public static final String RESCUE_MAPVIEW = "RESCUE_MAPVIEW"; // 地图信息

	private OwnerRescueMapView mMapLayout;
	private OwnerRescueListView mListLayout;
	private ImageView mShiftIv;
	/**
	 * Starts in list mode; doShift flips the flag and displayUI applies it.
	 */
	private boolean isList = true;
	private ExiuPullToRefresh exiuPullToRefresh;
	private ExiuMapMerchantListView mBaiduMap;
	private ExiuPagerView iPagerView;
	private int mPosition;
	BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The null check covers a broadcast that arrives before initView has run.
			if(mMapLayout!=null){
				mMapLayout.initView(OwnerRescueFragment.this);
				if (!isList) {
					displayUI();
				}
			}
			
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_s_rescue,
				container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {

		view.findViewById(R.id.back).setOnClickListener(onClickListener);
		mShiftIv = (ImageView) view.findViewById(R.id.shift_iv);
		mShiftIv.setOnClickListener(onClickListener);
	}

	private void initView(View view) {
		mListLayout = (OwnerRescueListView) view
				.findViewById(R.id.view_rescue_list);
		mListLayout.initView(this);
		exiuPullToRefresh = mListLayout.getListView();
		exiuPullToRefresh.setOnItemClickListener(onItemClickListener);
		mMapLayout = (OwnerRescueMapView) view
				.findViewById(R.id.view_rescue_map);
		mMapLayout.initView(this);
		mListLayout.setVisibility(isList ? View.VISIBLE : View.GONE);
		mMapLayout.setVisibility(isList ? View.GONE : View.VISIBLE);
		
		// Only the list requests data; the map reads the list's data when it is first shown.
		mListLayout.request();
		// Paired with the unregister call in onDetach.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter(RESCUE_MAPVIEW));
	}
	

	@Override
	public void onDetach() {
		if(broadcastReceiver!=null)
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver); 
		super.onDetach();
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Click positions are one higher than item indexes, so position 1 opens the first
			// store.
			StoreViewModel quickViewModel = (StoreViewModel) exiuPullToRefresh
					.getItems().get(position - 1);
			put(OwnerStoreMainFragment.StoreId, quickViewModel.getStoreId());
			launch(true, OwnerStoreMainFragment.class);
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.back) {
				popStack();
			} 
			else if (id == R.id.shift_iv) {
				doShift();
			}
		}
	};

	private void doShift() {
		isList = !isList;
		mShiftIv.setBackgroundDrawable(isList ? getResources().getDrawable(
				R.drawable.hete_map) : getResources().getDrawable(
				R.drawable.list_icon));
		displayUI();
	}

	private void displayUI() {
		mListLayout.setVisibility(isList ? View.VISIBLE : View.GONE);
		mMapLayout.setVisibility(isList ? View.GONE : View.VISIBLE);

			if (isList) {
				// Re-renders the list with the data it already holds, so switching back does not
				// fetch again.
				mListLayout.refresh(mListLayout.getListData());
				
			} else {
				// The map is rebuilt from the list's data on every switch, so it shows the same
				// stores the list has paged in.
				mMapLayout.initMapData(mListLayout.getListData());
				mBaiduMap=(ExiuMapMerchantListView)(mMapLayout.findViewById(R.id.rescue_map_view));
				iPagerView = mMapLayout.getIPagerView();
				mBaiduMap.setPageLoadMoreListener(new PageLoadListener() {
					
					@Override
					public void loadMore(final int position) {
						mPosition=position;
						// Only the last pager page triggers paging: with 10 pages in the adapter,
						// position 9 calls loadMoreAuto and positions 0 to 8 do nothing.
						if(position==iPagerView.getAdapter().getCount()-1){
							exiuPullToRefresh.loadMoreAuto();
							exiuPullToRefresh.setLoadSecces(new ExiuPullToRefresh.LoadMoreSecces() {
								@Override
								public void loadSecces(Object result) {
									// A null or empty page adds no markers; otherwise the new
									// stores are added at the position that triggered the load.
									if(result!=null){
										 Page resultPage = (Page)result;
										 List<StoreViewModel> listData = resultPage.getDataList();
										 if (listData != null && !listData.isEmpty()) {
											 mMapLayout.refreshMapMarker(listData,position);
										 }
									}
								}
							});
							
						}
					}
				});

			}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mBaiduMap stays null until map mode has been shown, so these map lifecycle calls are
		// skipped for a fragment that stayed in list mode.
		if (mBaiduMap != null) {
			mBaiduMap.onDestoryMap();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mBaiduMap != null) {
			mBaiduMap.onPauseMap();
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		if (mBaiduMap != null) {
			mBaiduMap.onResumeMap();
		}
	}
}
