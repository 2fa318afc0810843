/*
 * Lists the alliances the current store belongs to, showing either the list or an empty
 * placeholder depending on the query result. The header's right button opens the message screen,
 * and the create button opens AllianceDetailFragment with a null model and a done callback. Each
 * row's arrow opens AllianceAlliesFragment for that alliance. When the detail screen reports back,
 * the callback reloads the list if asked; if it is given an alliance model, it continues to
 * AllianceInviteFragment with that model.
 */
package com.ixradex.fragment.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.alliance.AllianceViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AllianceMyJoinedFragment extends BaseFragment {

	private MyAdapter mAdapter;
	private ListView mListView;
	private View mEmptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.alliance_my_joined, null);
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.alice_header);
		header.initView("\u6211\u7684\u8054\u76df", "\u6d88\u606f", 1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				
				if (id == ExiuViewHeader1.BACK_ID) {
					popStack();
				}else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
					// message button
					launch(true, FragmentEnum.AllianceMassageFragment);
				}
			}
		} , BaseActivity.getMainColor() , null);
		view.findViewById(R.id.bt_create).setOnClickListener(onClickListener);
		view.findViewById(R.id.bt_query_other).setOnClickListener(onClickListener);
		mListView = (ListView) view.findViewById(R.id.alice_my_joined_lv);
		mEmptyView = view.findViewById(R.id.alice_my_joined_empty);
		mAdapter = new MyAdapter();
		// The adapter starts with an empty list, so no rows show until doQueryJoin answers.
		mListView.setAdapter(mAdapter);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads the list on start; the done callback can reload it later.
		doQueryJoin();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.bt_create) {
				// Launches only when ClickUtil.isFastClick() returns false; otherwise the tap is
				// ignored.
				if (!ClickUtil.isFastClick()) {
					put(AllianceDetailFragment.IPROCESS_DONE, done);
					put(AllianceDetailFragment.ALLIANCE_VIEW_MODEL, null);
					launch(true, FragmentEnum.AllianceDetailFragment);
				}
			}else if (id == R.id.bt_query_other) {
				launch(true, FragmentEnum.AllianceOtherFragment);
			}
		}
	};
	
	private void doQueryJoin() {
		// The callback is raw-typed and casts its result to a list of AllianceViewModel, so the
		// query has to deliver that type.
		ExiuNetWorkFactory.getInstance().allianceQueryJoin(Const.getSTORE().getStoreId(),
				new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						LogUtil.d("SS", "doQueryJoin"  +result);
						@SuppressWarnings("unchecked")
						ArrayList<AllianceViewModel> list = (ArrayList<AllianceViewModel>) result;
						refreshContent(list);
					}
				});
	}
	
	/**
	 * A null or empty result shows the placeholder and hides the list but leaves the adapter's
	 * previous items in place; otherwise the adapter takes the new list.
	 */
	private void refreshContent(ArrayList<AllianceViewModel> list) {
		if (list != null && !list.isEmpty()) {
			mEmptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAdapter.setList(list);
		}else {
			mEmptyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}


	private class MyAdapter extends BaseAdapter {

		/**
		 * Starts empty rather than null, so getCount works before the first load.
		 */
		List<AllianceViewModel> list = new ArrayList<AllianceViewModel>();
		public List<AllianceViewModel> getList() {
			return list;
		}

		/**
		 * Keeps the given list itself, not a copy, and then redraws the rows.
		 */
		public void setList(List<AllianceViewModel> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply the positions.
			return position;
		}

		@Override
		public View getView(int position, View oldView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view = null;
			if (oldView == null) {
				viewHolder = new ViewHolder();
				view = getActivity().getLayoutInflater().inflate(R.layout.alliance_my_joined_item,  null);
				viewHolder.tvName = (TextView) view.findViewById(R.id.alice_item_tv_name);
				viewHolder.tvAddress = (TextView) view.findViewById(R.id.alice_item_tv_address);
				viewHolder.tvCount = (TextView) view.findViewById(R.id.alice_item_tv_count);
				viewHolder.tvCate = (TextView) view.findViewById(R.id.alice_item_tv_cate);
				viewHolder.tvDesc = (TextView) view.findViewById(R.id.alice_item_tv_desc);
				viewHolder.btNext = (ImageButton) view.findViewById(R.id.bt_next);
				view.setTag(viewHolder);
			} else {
				view = oldView;
				viewHolder = (ViewHolder) oldView.getTag();
			}
			// Declared final so the arrow's click listener opens the alliance of this bind, not
			// the alliance the recycled view showed before.
			final AllianceViewModel model = list.get(position);
			viewHolder.tvName.setText(model.getName());
			viewHolder.tvAddress.setText(getAddress(model.getSltAreaCode()));
			viewHolder.tvCount.setText(model.getAlliMemCount() + "\u4eba");
			viewHolder.tvCate.setText(model.getSltStoreCategorys());
			viewHolder.tvDesc.setText(model.getDesc());
			viewHolder.btNext.setImageResource(R.drawable.alice_icon_enter);
			viewHolder.btNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					put(AllianceAlliesFragment.ALLIANCE_VIEW_MODEL, model);
					// Passes Boolean true under MY_OR_OHTER along with the model before launching.
					put(AllianceAlliesFragment.MY_OR_OHTER, Boolean.valueOf(true));
					launch(true, FragmentEnum.AllianceAlliesFragment);
				}
			});
			return view;
		}

		/**
		 * Joins comma-separated area codes with no separator: "110,120" gives "110120", a value
		 * without commas is used as is, and a null or empty value gives the fallback text. split
		 * also drops trailing empty parts, so "110," gives "110".
		 */
		private String getAddress(String sltAreaCode) {
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(sltAreaCode)) {
				if (sltAreaCode.contains(",")) {
					String[] all = sltAreaCode.split(",");
					for (int i = 0; i < all.length; i++) {
						sb.append(all[i]);
					}
				} else {
					sb.append(sltAreaCode);
				}
			} else {
				sb.append("\u672a\u77e5");
			}
			return sb.toString();
		}

		private class ViewHolder {
			TextView tvName;
			TextView tvAddress;
			TextView tvCount;
			TextView tvCate;
			TextView tvDesc;
			ImageButton btNext;
		}
	}

	IProcessDone done = new IProcessDone() {
		@Override
		public void done(boolean refresh, Object tag) {
			// A refresh request reloads the joined list, even when the flow goes on to the invite
			// screen.
			if (refresh) {
				doQueryJoin();
			}
			// A non-null tag is cast to AllianceViewModel and handed to AllianceInviteFragment
			// before it is launched.
			if (tag != null) {
				AllianceViewModel model = (AllianceViewModel) tag;
				put(AllianceInviteFragment.ALLIANCE_VIEW_MODEL, model);
				launch(true, FragmentEnum.AllianceInviteFragment);
			}
		}
	}; 
	
}
