/*
 * Lets the user pick stores to invite into an alliance: a pull-to-refresh list is filled by store
 * queries built from a search keyword, and each row's checkbox adds or removes that store's id in
 * a shared selection. The alliance model and an IProcessDone callback are read from the fragment's
 * shared storage when the view is created, so the launching screen has to put them under
 * ALLIANCE_VIEW_MODEL and IPROCESS_DONE first. The search button rebuilds the query and reloads
 * the list. The invite button sends the selected ids for the alliance and, on a true result,
 * reports back through the callback after leaving the screen.
 */
package com.ixradex.fragment.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.model.alliance.InviteRequest;
import com.ixradex.model.store.StoreViewModel;
import com.ixradex.model.store.viewmodel.QueryClaimType;
import com.ixradex.model.store.viewmodel.QueryStoreForCRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllianceInviteListFragment extends BaseFragment {

	/**
	 * Keys built by genkey, used with put/get to pass the alliance model and the completion
	 * callback into this fragment.
	 */
	public static final String ALLIANCE_VIEW_MODEL = BaseFragment.genkey(AllianceInviteListFragment.class, "alliance_view_model");
	public static final String IPROCESS_DONE = BaseFragment.genkey(AllianceInviteListFragment.class, "iprocess_done");
	private AllianceViewModel mModel;
	private IProcessDone mDone;
	private ExiuPullToRefresh mListView;
	private QueryStoreForCRequest mRequest;
	private EditText mSearchEt;
	/**
	 * Checked state per list position, used to restore checkbox state when rows are redrawn; a
	 * position present in the map means checked.
	 */
	private HashMap<Integer , Boolean> mCheckBoxMap = new HashMap<Integer, Boolean>();

	/**
	 * Store ids chosen for invitation, kept free of duplicates by the checkbox listener; its size
	 * drives the counter text and its contents become the invite request.
	 */
	private List<Integer> mIds = new ArrayList<Integer>();
	private TextView mNumTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mModel = (AllianceViewModel) get(ALLIANCE_VIEW_MODEL);
		// This lookup can yield null when the caller stored nothing, so mDone is checked for null
		// before it is used.
		mDone = (IProcessDone) get(IPROCESS_DONE);

		View view = inflater.inflate(R.layout.alliance_invite_list, null);
		
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.alice_header);
		header.initView("\u8bf7\u8f93\u5165\u5546\u5bb6\u540d\u79f0\u641c\u7d22", "\u641c\u7d22", 6, headerBtOnClickListener, BaseActivity.getMainColor());
		mSearchEt = (EditText) header.findViewById(ExiuViewHeader1.SEARCH_CONTENT_ID);
		mListView = (ExiuPullToRefresh) view.findViewById(R.id.alice_invite_lv);
		view.findViewById(R.id.bt_invite).setOnClickListener(onClickListener);
		mNumTv = (TextView) view.findViewById(R.id.tv_invite_num);
		// The counter starts from the current selection size, which is zero on a fresh fragment.
		mNumTv.setText("\u60a8\u5df2\u9009\u62e9"+mIds.size()+"\u4f4d\u5546\u5bb6\u4f19\u4f34");
		return view;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request has to exist before initView, because the list's getData reads mRequest for
		// every page it fetches.
		initRequest("");
		mListView.initView(pullToRefreshListener);
	}

	/**
	 * Builds a new query each time rather than editing the old one. It sets claim type Claim, puts
	 * the current store's own id in the exclude list, and uses the user's area code, falling back
	 * to the location city code when the user has none. On first load the keyword is the empty
	 * string.
	 */
	private void initRequest(String keyword) {
		mRequest = new QueryStoreForCRequest();
		mRequest.setKeyword(keyword);
		mRequest.setQueryClaimType(QueryClaimType.Claim);
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(Const.getSTORE().getStoreId());
		mRequest.setExcludeStoreIds(list );
		String areaCode = Const.getUSER().getAreaCode();
		if (TextUtils.isEmpty(areaCode)) {
			areaCode = LBSInfo.getInstance().getExiuCityCode();
		}
		mRequest.setAreaCode(areaCode);
	}

	View.OnClickListener headerBtOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
				// search button
				String keyWrod = mSearchEt.getText().toString().trim();
				initRequest(keyWrod);
				// Positions in the map refer to the previous result list, so it is cleared; mIds
				// is kept, so stores chosen before the search stay counted and are still sent.
				mCheckBoxMap.clear();
				// Initialising the list again with the same listener reloads it through getData,
				// which now reads the new mRequest.
				mListView.initView(pullToRefreshListener);
				CommonUtil.hideImm(BaseActivity.getActivity(), mSearchEt);
			}
		}
	};
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// With nothing selected, no request is sent and only a prompt is shown.
			if (!mIds.isEmpty()) {
				InviteRequest request = new InviteRequest();
				request.setStoreAlliId(mModel.getStoreAlliId());
				// The selection is copied into a primitive array because the request takes int[];
				// for example, selections [12, 7] become {12, 7} in the order they were checked.
				int[] ss = new int[mIds.size()];
				for (int i = 0; i < mIds.size(); i++) {
					ss[i] = mIds.get(i);
				}
				request.setStoreIds(ss);
				ExiuNetWorkFactory.getInstance().allianceInvite(request, new ExiuCallBack<Boolean>() {

					@Override
					public void onSuccess(Boolean result) {
						ToastUtil.showShort(BaseActivity.getActivity(), "\u5df2\u7ecf\u53d1\u51fa\u9080\u8bf7");
						// The screen is popped on any successful reply, but the caller is notified
						// with refresh=true only when the server returned true and a callback was
						// supplied.
						popStack();
						if (result && mDone != null) {
							mDone.done(true , null);
						}
					}
				});
			}else {
				ToastUtil.showShort(BaseActivity.getActivity(), "\u8bf7\u9009\u62e9\u8981\u9080\u8bf7\u7684\u5546\u5bb6");
			}
		}
	};

	ExiuPullToRefresh.IExiuPullToRefreshListener pullToRefreshListener = new ExiuPullToRefresh.IExiuPullToRefreshListener() {

		@SuppressWarnings("rawtypes")
		@Override
		public void getData(Page page, ExiuCallBack callBack) {
			// Paging comes from the list component and the filters come from the current mRequest,
			// so every page fetched after a search uses the new keyword.
			ExiuNetWorkFactory.getInstance().storeQuery(page, mRequest, null, callBack);
		}

		@Override
		public View getItemView(int position, View Oldview, ViewGroup parent,
				Object object) {
			return getStoreItemView(position, Oldview, object);
		}

	};
	
	/**
	 * Binds one store row, reusing the recycled view and its ViewHolder when oldView is given. The
	 * checkbox listener is replaced before setChecked on purpose. A recycled checkbox still
	 * carries the previous row's listener, and setChecked would otherwise fire it with the old
	 * position and store, changing the wrong entry in the selection.
	 */
	private View getStoreItemView(final int position , View oldView , Object object) {
		final StoreViewModel model = (StoreViewModel) object;
		View view = null;
		final ViewHolder viewHolder;
		if (oldView == null) {
			viewHolder = new ViewHolder();
			view = getActivity().getLayoutInflater().inflate(R.layout.coupon_push_target_item,  null);
			viewHolder.img = (ImageView) view.findViewById(R.id.coupon_item_img);
			viewHolder.tvName = (TextView) view.findViewById(R.id.coupon_item_tv_name);
			viewHolder.tvCar = (TextView) view.findViewById(R.id.coupon_item_tv_car);
			viewHolder.tvLoc = (TextView) view.findViewById(R.id.coupon_item_tv_loc);
			viewHolder.cb = (CheckBox) view.findViewById(R.id.coupon_item_checkbox);
			view.setTag(viewHolder);
		}else {
			view = oldView;
			viewHolder = (ViewHolder) oldView.getTag();
		}
		// The listener captures this row's position and store. Checking adds the id only if it is
		// absent, unchecking removes it, and either way the counter text is refreshed.
		viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mCheckBoxMap.put(position, true);
					if (!mIds.contains(model.getStoreId())) {
						mIds.add(model.getStoreId());
					}
				}else {
					mCheckBoxMap.remove(position);
					mIds.remove(model.getStoreId());
				}
				mNumTv.setText("\u60a8\u5df2\u9009\u62e9"+mIds.size()+"\u4f4d\u5546\u5bb6\u4f19\u4f34");
				LogUtil.d("SS" , "position = "+position+"\u9009\u4e2d\u7684\u5546\u5bb6id"+mIds);
			}
		});
		// Restores the checked state stored for this position; if that changes the box, the new
		// listener runs and keeps mIds in step.
		viewHolder.cb.setChecked(mCheckBoxMap.get(position) != null ? true : false);
		viewHolder.tvName.setText(model.getName());
		// The car line of the shared item layout is hidden for store rows.
		viewHolder.tvCar.setVisibility(View.GONE);
		viewHolder.tvLoc.setText(model.getAddress());
		// Only the first picture in the store's picture list is shown.
		String url = ImageViewHelper.getFirstUrlFromPicStorages(model.getStorePics());
		ImageViewHelper.displayImage(viewHolder.img, url , null);
		return view;
	}
		
	/**
	 * Caches a row's child views in the view tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView img;
		TextView tvName;
		TextView tvCar;
		TextView tvLoc;
		CheckBox cb;
	}
	
	IProcessDone done = new IProcessDone() {
		@Override
		public void done(boolean refresh, Object tag) {
			if (tag != null) {
				AllianceViewModel model = (AllianceViewModel) tag;
			}
		}
	}; 
}
