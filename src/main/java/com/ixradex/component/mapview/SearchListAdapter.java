/*
 * Lists BaiDuData address results and reports the tapped one to a GetSearchDateListener. setData
 * must supply a list before the adapter is shown, because getCount reads it directly. With show
 * true, each row shows a name and an address, and a check image marks the last tapped row, which
 * starts as row 0. With show false, rows show only the address and district.
 */
package com.ixradex.component.mapview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.component.R;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	private List<BaiDuData> list;
	/**
	 * Row whose right-hand image is visible; changeImageVisable moves it and redraws all rows.
	 */
	private int mLastPosition = 0;
	private Context mContext;
	private boolean mIsShowName = false;

	public SearchListAdapter(Context context, boolean show) {
		this.mContext = context;
		this.mIsShowName = show;
	}

	public void setData(List<BaiDuData> getlist) {
		this.list = getlist;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the holder stored in the view's tag so recycled rows skip the child view lookups.
		ViewHodler root;
		if (convertView == null) {
			root = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.component_exiu_baidumap_item, null);
			root.textViewName = (TextView) convertView
					.findViewById(R.id.textViewname);
			root.textViewaddress = (TextView) convertView
					.findViewById(R.id.textViewaddress);
			root.addressTextView = (TextView) convertView
					.findViewById(R.id.textaddress);
			root.topLayout = (LinearLayout) convertView
					.findViewById(R.id.toplayout);
			root.middleLayout = (RelativeLayout) convertView
					.findViewById(R.id.middlelayout);
			root.rightImageView = (ImageView) convertView
					.findViewById(R.id.imageViewright);
			convertView.setTag(root);
		} else {
			root = (ViewHodler) convertView.getTag();
		}
		if (mIsShowName) {
			root.middleLayout.setVisibility(View.VISIBLE);
			root.addressTextView.setVisibility(View.GONE);
			if (position == mLastPosition) {
				root.rightImageView.setVisibility(View.VISIBLE);
			} else {
				root.rightImageView.setVisibility(View.GONE);
			}
			// The first row always hides its name line and shows only its address.
			if (position == 0) {
				root.textViewName.setVisibility(View.GONE);
			} else {
				root.textViewName.setVisibility(View.VISIBLE);
			}
			root.textViewName.setText(list.get(position).getName());
			root.textViewaddress.setText(list.get(position).getAddress());
		} else {
			root.middleLayout.setVisibility(View.GONE);
			root.addressTextView.setVisibility(View.VISIBLE);
			root.addressTextView.setText(list.get(position).getAddress() + "   "
					+ list.get(position).getDistrict());
		}
		// A new listener is set on every bind so it refers to this row's position. The select
		// listener must be set before any tap.
		root.topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsShowName) {
					changeImageVisable(position);
				}
				getSearchDateListener.selectSearchAdr(list.get(position));
			}
		});
		return convertView;
	}

	/**
	 * Redraws even when position equals mLastPosition, so tapping the checked row again still
	 * refreshes the list.
	 */
	public void changeImageVisable(int position) {
		if (position != mLastPosition) {
			mLastPosition = position;
		}
		notifyDataSetChanged();
	}

	class ViewHodler {
		TextView textViewName;
		TextView textViewaddress;
		TextView addressTextView;
		ImageView rightImageView;
		RelativeLayout middleLayout;
		LinearLayout topLayout;
	}

	GetSearchDateListener getSearchDateListener;

	public interface GetSearchDateListener {
		public void selectSearchAdr(BaiDuData item);
	}

	public void setGetSearchDateListener(
			GetSearchDateListener getSearchDateListener) {
		this.getSearchDateListener = getSearchDateListener;
	}
}
