/*
 * Adapts the row callback to the holder pattern. A new row gets a holder from getHolder and is
 * tagged with it; a recycled row reuses its tagged holder; either way the holder gets the row's
 * data.
 */
package com.ixradex.component;

import android.view.View;
import android.view.ViewGroup;

import com.ixradex.component.exiulistview.MyViewHolder;

public abstract class ExiuPullToRefreshListenerImpl<T> implements
		ExiuPullToRefresh.IExiuPullToRefreshListener<T> {

	@SuppressWarnings("unchecked")
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			T data) {
		MyViewHolder<T> h;
		if (convertView == null) {
			h = getHolder();
			convertView = h.getView();
			convertView.setTag(h);
		} else {
			h = (MyViewHolder) convertView.getTag();
		}
		h.setData(data, position, convertView, parent);
		return convertView;
	}

	public abstract MyViewHolder<T> getHolder();
}
