/*
 * Contract for a group row holder: getView supplies the row, setData binds a group and its
 * expanded state.
 */
package com.ixradex.component.exiulistview;

import android.view.View;
import android.view.ViewGroup;

public interface MyExpandableGroupViewHolder<T> {
	public View getView();
	public void setData(T data, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
}
