/*
 * Shows the child options of a SelectItemModel as a grid of images and labels. Each cell has a
 * check mark and an indicator for nodes that have a next level. initView registers this view as
 * the content of the model's display dialog, inflates the grid and binds the model's child list to
 * the adapter. Clicking an item changes the model's selection: multi-select adds or removes the
 * node, while single-select replaces the selection and closes the dialog. The adapter redraws
 * check marks from the model's selection, so the model holds the state that both share.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ExiuGridSelectView extends ExiuSelectViewBase{

    public ExiuGridSelectView(Context context) {
        super(context);
    }
    
    public ExiuGridSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GridAdapter mAdapter;
	
	@Override
	public void initView(IExiuSelectView.SelectItemModel selectItemModel) {
		// m_ItemModel is assigned before the dialog hookup and the click listener, both of which
		// read it.
		this.m_ItemModel = selectItemModel;
		this.m_ItemModel.getDisplayDialog().setContentSelectView(this, this.m_ItemModel);
		View parentView = LayoutInflater.from(getContext()).inflate(R.layout.component_exiuselectgridview_multilist_controlview, this);
		GridView gridView = (GridView) parentView.findViewById(R.id.gridview);
		mAdapter = new GridAdapter();
		// The adapter keeps the model's child list itself, so click positions map straight onto
		// those child nodes.
		mAdapter.setDataList(selectItemModel.getChildList());
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(onItemClickListener);
	}
	
	AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SelectItemModel selectNode =  mAdapter.getDataList().get(position);
			ImageView check = (ImageView) view.findViewById(R.id.check);
			if (m_ItemModel.isMulti()) {
				// In multi mode the check mark's current visibility decides the toggle: a visible
				// mark removes the node from the selection, and a hidden one adds it.
				if(check.getVisibility() == View.VISIBLE){
					check.setVisibility(View.GONE);
					m_ItemModel.removeSelectNode(selectNode);
				}else {
					check.setVisibility(View.VISIBLE);
					m_ItemModel.addSelectNode(selectNode);
				}
			}else {
				if(check.getVisibility() == View.GONE){
					check.setVisibility(View.VISIBLE);
				}
				// In single mode the earlier selection is cleared and replaced by this node before
				// dismissDialog(true) closes the dialog.
				m_ItemModel.clearSelectList();
				m_ItemModel.addSelectNode(selectNode);
				dismissDialog(true);
			}
			// Rebinding all cells makes every check mark follow the model, e.g. in single mode a
			// previously checked cell is cleared.
			mAdapter.notifyDataSetChanged();
		}
	};
	
	
	private class GridAdapter extends BaseAdapter{

		List<SelectItemModel> dataList;
		
		public void setDataList(List<SelectItemModel> dataList) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
		
		public List<SelectItemModel> getDataList() {
		    return this.dataList;
		}

		@Override
		public int getCount() {
			// A list that was never set counts as zero items, so the grid shows nothing.
			return dataList != null ? dataList.size() : 0;
		}

		@Override
		public String getItem(int position) {
			// Labels come from the node's toString, which is the same text getView shows.
			return dataList.get(position).getNode().toString();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.component_exiuselectgridview_multilist_controlview_item, null);
				holder = new ViewHolder();
				holder.layout = (LinearLayout) convertView.findViewById(R.id.color_root);
				holder.textView = (TextView) convertView.findViewById(R.id.color_tv);
				holder.imageView = (ImageView) convertView.findViewById(R.id.color_iv);
				holder.check = (ImageView) convertView.findViewById(R.id.check);
				holder.nextview = (ImageView) convertView.findViewById(R.id.nextView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The next-level arrow shows only for nodes that have children of their own.
			if(dataList.get(position).hasNextLevel()){
				holder.nextview.setVisibility(View.VISIBLE);
			}else {
				holder.nextview.setVisibility(View.GONE);
			}
			if (dataList != null && dataList.size() > 0) {
				holder.imageView.setImageBitmap(dataList.get(position).getBitmap());
				holder.textView.setText(dataList.get(position).getNode().toString());
				// The check mark is taken from the model's selection on every bind, not from the
				// recycled view, so scrolling keeps marks on the right nodes.
				if(m_ItemModel.isNodeSelected(dataList.get(position))){
					holder.check.setVisibility(View.VISIBLE);
				}else {
					holder.check.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
		class ViewHolder{
			LinearLayout layout;
			ImageView imageView;
			TextView textView;
			ImageView check;
			ImageView nextview;
		}
	}
}
