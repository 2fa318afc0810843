/*
 * Two side-by-side lists show a two-level menu: the left list holds the menu item's children, and
 * the right list holds the children of the left entry last tapped. Tapping a left entry only swaps
 * the right list's data and repaints both lists. Tapping a right entry adds it to its parent's
 * selected nodes, writes "parentValue,childValue" into the menu item and closes the popup through
 * the header button. Both adapters read the shared field mClickLv1Position to decide which left
 * row is highlighted, and initView must run before either listener can fire because it creates the
 * adapters.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.R;

import java.util.List;

/**
 * 排序二级菜单控件。左右都为ListView
 */
public class Exiu2LevelSortView extends ExiuSortViewBase implements
		ExiuListSortHeader.IDisplayView {

	private ListView mLv1ListView;
	private ListView mLv2ListView;
	private MyListViewAdapter mLv1Adapter;
	private MyListViewAdapter mLv2Adapter;
	/**
	 * Index of the left row last tapped. It starts at 0, so the first left row is highlighted
	 * before any tap, which matches the right list first showing the first entry's children.
	 */
	private int mClickLv1Position;

	public Exiu2LevelSortView(Context context) {
		super(context);
	}

	@Override
	public void initView(ExiuListSortHeader.MenuItem item) {
		super.initView(item);

		View parentView = LayoutInflater.from(getContext()).inflate(
				R.layout.component_exiusortview_2level, this);

		mLv1ListView = (ListView) parentView.findViewById(R.id.listview_one);
		mLv2ListView = (ListView) parentView.findViewById(R.id.listview_two);
		// The level passed here decides in getView whether a row's check mark comes from the
		// view's menu item (1, with highlight background) or from the row's own parent item (2).
		mLv1Adapter = new MyListViewAdapter(1);
		mLv2Adapter = new MyListViewAdapter(2);
		mLv1Adapter.setDataList(item.getChildList());

		// The right list starts with the children of the first left item, whether or not a
		// selection exists. The child list must then be non-empty, because get(0) is read.
		mLv2Adapter
				.setDataList(((ExiuListSortHeader.MenuItem) item.getChildList().get(0)).getChildList());

		mLv1ListView.setAdapter(mLv1Adapter);
		mLv2ListView.setAdapter(mLv2Adapter);
		mLv1ListView.setOnItemClickListener(onLv1ClickListener);
		mLv2ListView.setOnItemClickListener(onLv2ClickListener);

	}

	@Override
	public void refreshView() {
		// The null checks cover a call made before initView has created the adapters.
		if (mLv1Adapter != null) {
			mLv1Adapter.notifyDataSetChanged();
		}
		if (mLv2Adapter != null) {
			mLv2Adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adapter shared by both lists. getCount dereferences dataList without a check, so setDataList
	 * must be called before the adapter is attached to a ListView.
	 */
	private class MyListViewAdapter extends BaseAdapter {

		// level 1--lv1 2--lv2
		private int level;

		public MyListViewAdapter(int level) {
			this.level = level;
		}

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
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "InflateParams", "ViewHolder" })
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
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.lay_nameView_brand);
				holder.itemName = (TextView) convertView
						.findViewById(R.id.txSkillName);
				holder.check = (ImageView) convertView
						.findViewById(R.id.check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.itemName.setText(dataList.get(position).getNode().toString());

			if (level == 1) {
				if (mClickLv1Position == position) {
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.whiteSmoke));
				} else {
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.white));
				}
				// Left rows are checked against the top menu item's selection. The right-list
				// click path adds nodes to the tapped child's parent item instead.
				if (mMenuItem.isNodeSelected(dataList.get(position))) {
					holder.check.setVisibility(VISIBLE);
				} else {
					holder.check.setVisibility(GONE);
				}

			} else if (level == 2) {
				// A right row asks its own parent item whether it is selected, so every
				// second-level item needs a non-null parent.
				if (dataList.get(position).getParentItem()
						.isNodeSelected(dataList.get(position))) {
					holder.check.setVisibility(VISIBLE);
				} else {
					holder.check.setVisibility(GONE);
				}
			}

			return convertView;
		}

	}

	private class ViewHolder {
		TextView itemName;
		ImageView check;
		LinearLayout layout;
	}

	AdapterView.OnItemClickListener onLv1ClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// This is stored before refreshView, so the repaint moves the whiteSmoke background to
			// the tapped row.
			mClickLv1Position = position;

			ExiuListSortHeader.MenuItem item = mLv1Adapter.getDataList().get(position);
			mLv2Adapter.setDataList(item.getChildList());
			refreshView();
		}
	};

	AdapterView.OnItemClickListener onLv2ClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Position indexes the list currently shown on the right, which the last left tap set.
			ExiuListSortHeader.MenuItem item = mLv2Adapter.getDataList().get(position);
			item.clearSelectList();
			item.getParentItem().addSelectNode(item);
			// The stored value joins the two levels with a comma; for example, parent value "3"
			// and child value 7 give "3,7".
			mMenuItem.setValue(item.getParentItem()
					.getValue()
					+ ","
					+ item.getValue().toString());
			// Passing true makes the button call its done listener after the popup closes.
			mMenuItem.getSortHeaderBt().dissmissPopWindow(true);
		}
	};
}
