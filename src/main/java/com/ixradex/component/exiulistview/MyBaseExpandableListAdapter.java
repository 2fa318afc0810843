/*
 * Presents a list of parent objects in an Android expandable list, reading each parent's children
 * through a public no-argument getter named after childPropertyName. Counts and items come from
 * parentData and that reflected list, which is looked up again on every call rather than cached.
 * Group and child rows reuse convertView. The first time, a holder comes from the subclass factory
 * and is stored as the view's tag; later calls fetch it back and rebind it to the current data.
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
public abstract class MyBaseExpandableListAdapter<E> extends BaseExpandableListAdapter {
	
	public MyBaseExpandableListAdapter(List<E> parentData, String childPropertyName){
		// A null list becomes an empty one, so getGroupCount returns 0 instead of throwing.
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
		// Ids are just positions, which matches hasStableIds returning false.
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
		// A view reused by the list carries the holder set as its tag here, so the tag cast below
		// relies on every group view coming from this method.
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

	@SuppressWarnings("rawtypes")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MyExpandableChildViewHolder viewHolder;
		if(convertView == null){
			viewHolder = getChildViewHolder();
			convertView = viewHolder.getView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyExpandableChildViewHolder)convertView.getTag();
		}
		viewHolder.setData(getChild(groupPosition, childPosition), groupPosition, childPosition, isLastChild, convertView, parent);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	// Reads the child list through the getter named after childPropertyName
	@SuppressWarnings("rawtypes")
	private List getChildList(E parent){
		// For the name "children" this builds "getChildren"; the first letter is uppercased with
		// the default locale.
		String getMethodName = "get" + childPropertyName.substring(0, 1).toUpperCase() + childPropertyName.substring(1);
		List chidList = null;
		Method method;
		try {
			method = parent.getClass().getMethod(getMethodName);
			chidList = (List)method.invoke(parent);
			// A getter returning null counts as zero children.
			if(chidList == null){
				chidList = new ArrayList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chidList;
	}
	
	public abstract MyExpandableGroupViewHolder<E> getGroupViewHolder();
	public abstract MyExpandableChildViewHolder getChildViewHolder();
}
