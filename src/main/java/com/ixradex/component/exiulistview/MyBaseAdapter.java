/*
 * Applies the view-holder pattern for every list. A new row gets a holder from getMyViewHolder and
 * stores it in its tag, and a recycled row reuses the holder from its tag. In both cases the
 * holder's setData binds the current item. The adapter keeps the list it was given, so changes to
 * that list show after notifyDataSetChanged.
 */
package com.ixradex.component.exiulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of data; each row is built and bound by a MyViewHolder kept in the
 * row's tag.
 */
public abstract class MyBaseAdapter<E> extends BaseAdapter {

	private List<E> mData;

	public MyBaseAdapter(List<E> data) {
		mData = data;
	}

	public abstract MyViewHolder<E> getMyViewHolder();

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public E getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when rows are inserted or removed.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder<E> holder;
		if (convertView == null) {
			holder = getMyViewHolder();
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			// Valid because this method is the only place that tags rows, always with a holder.
			holder = (MyViewHolder<E>) convertView.getTag();
		}
		holder.setData(getItem(position), position, convertView, parent);
		return convertView;
	}
}
