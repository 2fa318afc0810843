/*
 * Shows rescue stores as map markers with a pager of store cards. initView inflates the layout and
 * finds the ExiuMapMerchantListView. initMapData hands the map the list together with a listener
 * that builds each page's card from allData, and refreshMapMarker appends stores and adds their
 * markers. The list given to initMapData is kept by reference and grown with addAll, so it must be
 * mutable and initMapData must be called before refreshMapMarker.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuSelectDlg;
import com.ixradex.component.mapview.BaiDuPagerViewListener;
import com.ixradex.component.mapview.ExiuMapMerchantListView;
import com.ixradex.component.mapview.ExiuPagerView;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.store.OwnerStoreMainFragment;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.util.FormatHelper;

import java.util.List;

public class OwnerRescueMapView extends LinearLayout {
	private BaseFragment mBaseFragment;
	private ExiuMapMerchantListView mBaiduMap;
	private List allData;
	public OwnerRescueMapView(Context context) {
		super(context);
	}

	public OwnerRescueMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(BaseFragment baseFragment) {
		mBaseFragment = baseFragment;
		View view = View.inflate(getContext(), R.layout.view_owner_rescue_map, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mBaiduMap = (ExiuMapMerchantListView)view.findViewById(R.id.rescue_map_view);
	}
	
	public void initMapData(List data){
		allData = data;
		mBaiduMap.initView(data, new BaiDuPagerViewListener() {
			@Override
			public View getBaiDuItempageView(int postion) {
				// Reads the field rather than the data argument; the two name the same list, which
				// refreshMapMarker grows, so appended stores get cards too.
				return getStoreViewpager(allData, postion);
			}
		});
	}
	
	/**
	 * @Title: refreshMapMarker
	 * @Description: refresh add marker
	 * @param addDatas
	 * @param currentPosition
	 */
	public void refreshMapMarker(List addDatas, int currentPosition){
		// Appends to the list the caller passed to initMapData.
		allData.addAll(addDatas);
		mBaiduMap.refreshMapMarker(addDatas, currentPosition);
	}
	
	private View getStoreViewpager(List data,int position) {
		View view = null;
		// Returns null when there are no stores.
		if (data == null || data.isEmpty()) {
			return view;
		}
		
		// The page position wraps around the list: with 3 stores, position 4 gives index 1.
		int nPosition = position % data.size();
		final StoreViewModel store = (StoreViewModel) data.get(nPosition);
		
		view = LayoutInflater.from(getContext()).inflate( R.layout.owner_s_rescue_map_item, null);
		TextView mNameTv = (TextView) view.findViewById(R.id.rescue_map_item_name);
		TextView mAddressTv = (TextView) view.findViewById(R.id.rescue_map_item_address);
		TextView mDistanceTv = (TextView) view.findViewById(R.id.rescue_map_item_distance);
		TextView mNumTv = (TextView) view.findViewById(R.id.rescue_map_item_num);
		Button mDetailBtn = (Button) view.findViewById(R.id.rescue_map_item_bottom_detail_btn);
		Button mContactBtn = (Button) view.findViewById(R.id.rescue_map_item_bottom_contact_btn);
		
		mNameTv.setText(store.getName());
		mAddressTv.setText(store.getAddress());
		mDistanceTv.setText(FormatHelper.formatDistance(store.getDistance()));
		// The addition runs before the string joins, so index 1 of 3 stores shows "2/3".
		mNumTv.setText(nPosition + 1 + "/" + data.size());
		
		mDetailBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The view's content is cleared before leaving, and the store id is placed in the
				// fragment under OwnerStoreMainFragment.StoreId for the next screen.
				removeAllViews();
				mBaseFragment.put(OwnerStoreMainFragment.StoreId, store.getStoreId());
				mBaseFragment.launch(true, OwnerStoreMainFragment.class);
			}
		});
		
		mContactBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty phone list shows a toast instead of the chooser.
				if (store.getPhoneList() != null && store.getPhoneList().size() > 0) {
					ExiuSelectDlg exiuPhoneListDialog = new ExiuSelectDlg(getContext());
					exiuPhoneListDialog.initView(store.getPhoneList() , BaseActivity.getMainColor());
				} else {
					ToastUtil.showShort(getContext(), "该商家暂无联系方式");
				}
			}
		});
		
		return view;
	}
	
	public ExiuPagerView getIPagerView() {
		return mBaiduMap.getIPagerView();
	}
}
