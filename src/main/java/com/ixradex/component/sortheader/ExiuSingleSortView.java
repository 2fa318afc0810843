/*
 * A single list shows the menu item's children and lets one be chosen. Tapping a row replaces the
 * menu item's selection with that child, copies the child's value into the menu item, repaints the
 * check marks and closes the popup with a refresh request. initView builds the list and must
 * precede refreshView, which uses the adapter without a null check.
 */
package com.ixradex.component.sortheader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.R;

import java.util.List;

/**
 * 单级单选控件
 *
 */
public class ExiuSingleSortView extends ExiuSortViewBase implements
		ExiuListSortHeader.IDisplayView {

	private MyListAdapter mAdapter;

	public ExiuSingleSortView(Context context) {
		super(context);
	}

	@Override
	public void initView(ExiuListSortHeader.MenuItem item) {
		super.initView(item);

		View parentView = LayoutInflater.from(getContext()).inflate(
				R.layout.component_exiusortview_single, this);

		ListView listview = (ListView) parentView.findViewById(R.id.listView);
		
		mAdapter = new MyListAdapter();
		mAdapter.setDataList(item.getChildList());
		
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(onItemClickListener);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default size is set first, but super.onMeasure runs afterwards and sets the final
		// measured size from the same specs.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
		getMeasuredWidth();
		getMeasuredHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void refreshView() {
		mAdapter.notifyDataSetChanged();
	}

	private class MyListAdapter extends BaseAdapter {
		private List<ExiuListSortHeader.MenuItem> dataList;

		public void setDataList(List<ExiuListSortHeader.MenuItem> dataList) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}

		public List<ExiuListSortHeader.MenuItem> getDataList() {
			return dataList;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows instead of failing.
			return (dataList != null ? dataList.size() : 0);
		}

		@Override
		public String getItem(int position) {
			// This returns the node's text, not the MenuItem, so the click listener reads the
			// MenuItem from getDataList instead.
			return dataList.get(position).getNode().toString();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater
						.from(getContext())
						.inflate(
								R.layout.component_exiuselectlistview_selectskill_listitem,
								null);
				holder.itemName = (TextView) convertView
						.findViewById(R.id.txSkillName);
				holder.check = (ImageView) convertView.findViewById(R.id.check);
				holder.nextview=(ImageView) convertView.findViewById(R.id.nextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The guard keeps a null or empty list from being indexed, although getCount already
			// yields 0 rows in those cases.
			if (dataList != null && dataList.size() > 0) {
				holder.itemName.setText(dataList.get(position).getNode()
						.toString());
				// A row shows its check only while the menu item lists that child as selected.
				if (mMenuItem.isNodeSelected(dataList.get(position))) {
					holder.check.setVisibility(VISIBLE);
				} else {
					holder.check.setVisibility(GONE);
				}
			}
			return convertView;
		}

		private class ViewHolder {
			TextView itemName;
			ImageView check;
			ImageView nextview;
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			ExiuListSortHeader.MenuItem selectNode = mAdapter.getDataList().get(position);
			// Clearing before adding makes the tapped child the new selection instead of joining
			// earlier ones.
			mMenuItem.clearSelectList();
			mMenuItem.addSelectNode(selectNode);
			mMenuItem.setValue(selectNode.getValue());
			// The check marks are repainted before the popup closes, so they show the new choice
			// when it reopens.
			mAdapter.notifyDataSetChanged();
			mMenuItem.getSortHeaderBt().dissmissPopWindow(true);

		}
	};
}
