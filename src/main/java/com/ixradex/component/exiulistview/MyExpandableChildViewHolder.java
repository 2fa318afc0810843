/*
 * Contract for a child row holder: getView supplies the row view, and setData binds one child item
 * to it.
 */
package com.ixradex.component.exiulistview;

import android.view.View;
import android.view.ViewGroup;

public interface MyExpandableChildViewHolder<T> {
	public View getView();
	public void setData(T data, int groupPosition, int chidPosition, boolean isLastChild, View convertView, ViewGroup parent);
}
