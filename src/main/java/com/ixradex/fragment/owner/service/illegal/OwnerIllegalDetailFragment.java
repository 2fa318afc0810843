/*
 * Shows the result of one traffic violation query that the previous screen hands over under the
 * key "response". At the top it shows the record count, the total fine and the total points, and
 * below that a list with one row per record. onCreate reads the response before onCreateView uses
 * it. OwnerIllegalFragment stores it and opens this screen only after a query has returned a
 * non-null result.
 */
package com.ixradex.fragment.owner.service.illegal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.trafficviolation.QueryRecordViewModel;
import com.ixradex.model.trafficviolation.QueryTrafficViolationResponse;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章详情页
 */
public class OwnerIllegalDetailFragment extends BaseFragment {
	private QueryTrafficViolationResponse response;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the value the launching fragment saved with put("response", ...) just before it
		// called launch.
		response = (QueryTrafficViolationResponse) get("response");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_s_illegal_detail, container, false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("违章详情", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}

	private void initView(View view) {
		List<QueryRecordViewModel> results = response.getResults();
		TextView mTotalNumTv = (TextView) view.findViewById(R.id.detail_top_illegal_num);
		// A null or empty result list shows "0"; otherwise it shows the size, so three records
		// show "3".
		mTotalNumTv.setText(CollectionsHelper.isEmpty(results) ? "0" : results.size() + "");

		TextView mTotalFineNumTv = (TextView) view.findViewById(R.id.detail_top_fine_num);
		// The total fine goes through DisplayUtil.showPositiveDouble, and the appended "" turns
		// the value into the text for the label.
		mTotalFineNumTv.setText(DisplayUtil.showPositiveDouble(response.getTotalAmount()) + "");

		TextView mTotalPointNumTv = (TextView) view.findViewById(R.id.detail_top_point_num);
		mTotalPointNumTv.setText(response.getTotalScore() + "");

		ListView mListview = (ListView) view.findViewById(R.id.detail_listview);
		// The adapter keeps its own empty list when results is null, so the list then shows no
		// rows and the count above shows "0".
		MyAdapter mAdapter = new MyAdapter(response.getResults());
		mListview.setAdapter(mAdapter);
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * This default stays in place when the constructor receives null, which keeps getCount,
		 * getItem and getView from touching a null list.
		 */
		private List<QueryRecordViewModel> list = new ArrayList<QueryRecordViewModel>();

		public MyAdapter(List<QueryRecordViewModel> list) {
			if (list != null) {
				this.list = list;
			}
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
			// Rows have no id of their own, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// Only a new row is inflated and searched for its five text views, and the holder is
			// stored in the row's tag. A recycled row gets its holder back from the tag, which
			// skips the findViewById calls.
			if (convertView == null) {

				viewHolder = new ViewHolder();
				convertView = View.inflate(BaseActivity.getActivity(), R.layout.owner_s_illegal_detail_list_item, null);
				viewHolder.mTitleTv = (TextView) convertView.findViewById(R.id.illegal_detail_item_title);
				viewHolder.mTimeTv = (TextView) convertView.findViewById(R.id.illegal_detail_item_time);
				viewHolder.mAddressTv = (TextView) convertView.findViewById(R.id.illegal_detail_item_address);
				viewHolder.mItemFineNum = (TextView) convertView.findViewById(R.id.illegal_detail_item_fine);
				viewHolder.mItemPointNum = (TextView) convertView.findViewById(R.id.illegal_detail_item_point);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			QueryRecordViewModel model = list.get(position);
			viewHolder.mTitleTv.setText(model.getContent());
			// The time is shown through its toString form, so the text follows whatever that type
			// prints.
			viewHolder.mTimeTv.setText(model.getTime().toString());
			viewHolder.mAddressTv.setText(model.getAddress());
			// A unit is added to each number: an amount of 200 shows as "200元" (yuan), and a score
			// of 3 shows as "3分" (points).
			viewHolder.mItemFineNum.setText(model.getAmount() + "元");
			viewHolder.mItemPointNum.setText(model.getScore() + "分");

			return convertView;
		}

		class ViewHolder {
			TextView mTitleTv;
			TextView mTimeTv;
			TextView mAddressTv;
			TextView mItemFineNum;
			TextView mItemPointNum;
		}
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Only the header's back button is handled; it pops this fragment.
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};

}
