/*
 * Presents a list of parent objects in an Android expandable list like
 * MyBaseExpandableListAdapter, but leaves building child rows entirely to the subclass's
 * getChildView. Group rows reuse convertView, with the holder from getGroupViewHolder stored as
 * its tag. Child counts and items come from a getter found by reflection from childPropertyName.
 */
package com.ixradex.component.exiulistview;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public abstract class MyBaseExpandableListAdapterNoChildView<E> extends BaseExpandableListAdapter {
	
	public MyBaseExpandableListAdapterNoChildView(List<E> parentData, String childPropertyName){
		// Null parent data is replaced with an empty list, giving zero groups.
		this.parentData  = parentData == null ? new ArrayList<E>() : parentData;
		this.childPropertyName = childPropertyName;
	}
	
	private List<E> parentData;
	private String childPropertyName;

	@Override
	public int getGroupCount() {
		return parentData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getChildList(getGroup(groupPosition)).size();
	}

	@Override
	public E getGroup(int groupPosition) {
		return parentData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildList(getGroup(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MyExpandableGroupViewHolder<E> viewHolder;
		// The holder is created and tagged only for a fresh view; recycled views hand theirs back
		// through the tag.
		if(convertView == null){
			viewHolder = getGroupViewHolder();
			convertView = viewHolder.getView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyExpandableGroupViewHolder<E>)convertView.getTag();
		}
		viewHolder.setData(getGroup(groupPosition), groupPosition, isExpanded, convertView, parent);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	// Reads the child list through the getter named after childPropertyName
	private List<?> getChildList(E parent){
		// Maps a property such as "items" to the getter "getItems".
		String getMethodName = "get" + childPropertyName.substring(0, 1).toUpperCase() + childPropertyName.substring(1);
		List<?> chidList = null;
		Method method;
		try {
			// getMethod finds public methods only, inherited ones included; unlike the other
			// adapter, a null return is passed on unchanged.
			method = parent.getClass().getMethod(getMethodName);
			chidList = (List<?>)method.invoke(parent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chidList;
	}
	
	public abstract MyExpandableGroupViewHolder<E> getGroupViewHolder();
	/**
	 * Subclasses build and bind each child row themselves.
	 */
	public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
}
