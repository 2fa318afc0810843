/*
 * Holder for a single-position row: getView supplies its view, setData binds one item.
 */
package com.ixradex.component.exiulistview;

import android.view.View;
import android.view.ViewGroup;

public interface MyViewHolder<E> {
	public View getView();
	public void setData(E data, int position, View convertView, ViewGroup parent);
}
