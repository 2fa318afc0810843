/*
 * A single-level list picker for a SelectItemModel's children, shown inside the model's display
 * dialog. Each row shows a name, an optional left icon, a check mark and a next-level arrow. A tap
 * on a child that has its own list opens that level through createView. A leaf tap toggles it in
 * multi-select mode, up to the model's optional maximum, or replaces the selection and closes the
 * dialog in single-select mode. refreshView can swap in another model, and then the adapter shows
 * that model's children.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixradex.component.utils.ToastUtil;

import java.util.List;

public class ExiuListSelectView extends ExiuSelectViewBase{
    private MyListAdapter mAdapter;
    
    protected View mParentView;
    
    /**
     * Position of the last row drilled into, tinted in getView. -1 means none has been drilled
     * into yet.
     */
    private int mClickPosition = -1;
    
    public ExiuListSelectView(Context context) {
        super(context);
    }
    
    public ExiuListSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView(SelectItemModel selectItemModel) {
        m_ItemModel = selectItemModel;
        // Registration with the dialog happens before inflation. Subclasses can override
        // setContent to change it.
        setContent();
        mParentView = LayoutInflater.from(getContext()).inflate(
                R.layout.component_exiuselectlistview_multilist_controlview,
                this);
        ListView listview = (ListView)mParentView.findViewById(R.id.listView);
        mAdapter = new MyListAdapter();
        mAdapter.setDataList(m_ItemModel.getChildList());
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(onItemClickListener);
    }
    
    protected void setContent(){
        m_ItemModel.getDisplayDialog().setContentSelectView(this,
                m_ItemModel);
    }
    
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The tapped node comes from the adapter's list, which refreshView may have replaced,
            // rather than from m_ItemModel directly.
            SelectItemModel selectNode = ((MyListAdapter) mAdapter).getDataList().get(position);
            if (selectNode.getChildList() != null) {
                selectNode.setParentModel(m_ItemModel);
                selectNode.setSelectView(ExiuListSelectView.this);
                createView(selectNode);
                mClickPosition = position;
            } else {
                if (m_ItemModel.isMulti()) {
                    if (m_ItemModel.isNodeSelected(selectNode)) {
                        // 移除
                        m_ItemModel.removeSelectNode(selectNode);
                    } else {
                        // 添加
                        if (!m_ItemModel.getSelectList().isEmpty()
                                && m_ItemModel.getMax() != null
                                && m_ItemModel.getSelectList().size() >= m_ItemModel.getMax()) {
                            // The limit applies only when getMax is set and at least one node is
                            // already selected. For example, with a maximum of 3 and 3 selected, a
                            // fourth tap shows the toast and returns before the redraw.
                            ToastUtil.showShort(getContext(),
                                    "您最多只能选择" + m_ItemModel.getMax() + "个");
                            return;
                        }
                        m_ItemModel.addSelectNode(selectNode);
                    }
                } else {
                    // Tapping the node that is already selected leaves the selection as it is but
                    // still closes the dialog.
                    if (!m_ItemModel.isNodeSelected(selectNode)) {
                        m_ItemModel.clearSelectList();
                        m_ItemModel.addSelectNode(selectNode);
                    }
                    dismissDialog(true);
                }
            }
            // Redraws check marks and the highlighted row after any change that did not return
            // early.
            mAdapter.notifyDataSetChanged();
        }

    };
    
    private class MyListAdapter extends BaseAdapter {
    	List<SelectItemModel> dataList;
    	
    	public void setDataList(List<SelectItemModel> dataList) {
			this.dataList = dataList;
			// Notifying here means a refreshView call that swaps the list redraws at once, before
			// its own extra notify.
			notifyDataSetChanged();
		}
    	
    	public List<SelectItemModel> getDataList() {
			return dataList;
		}

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public String getItem(int position) {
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
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.component_exiuselectlistview_selectskill_listitem, null);
                holder.layout = (LinearLayout)convertView.findViewById(R.id.lay_nameView_brand);
                holder.leftBitmap = (ImageView)convertView.findViewById(R.id.leftBitmap);
                holder.itemName = (TextView) convertView.findViewById(R.id.txSkillName);
                holder.check = (ImageView) convertView.findViewById(R.id.check);
                holder.nextview = (ImageView) convertView.findViewById(R.id.nextView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The next-level arrow and the left icon come from m_ItemModel's children, while the
            // name and check come from dataList. refreshView sets both from the same model, which
            // keeps them aligned.
            if (m_ItemModel.getChildList().get(position).hasNextLevel()) {
                holder.nextview.setVisibility(View.VISIBLE);
            } else {
                holder.nextview.setVisibility(View.GONE);
            }
            if (dataList != null && dataList.size() > 0) {
                holder.itemName.setText(dataList.get(position).getNode().toString());
                if (m_ItemModel.isNodeSelected(dataList.get(position))) {
                    // 选中状态
                    holder.check.setVisibility(View.VISIBLE);
                } else {
                    // 非选中状态
                    holder.check.setVisibility(View.GONE);
                }
            }
            // Recycled rows are always reset to white, so only the remembered drill-in position
            // stays tinted.
            if (mClickPosition == position) {
                holder.layout.setBackgroundColor(Color.parseColor("#DCDCDC"));
            } else {
                holder.layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // 显示icon
            Bitmap leftBm = m_ItemModel.getChildList().get(position).getBitmap();
            if (leftBm != null) {
            	holder.leftBitmap.setVisibility(View.VISIBLE);
            	holder.leftBitmap.setImageBitmap(leftBm);
            } else {
            	holder.leftBitmap.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            LinearLayout layout;
        	ImageView leftBitmap;
            TextView itemName;
            ImageView check;
            ImageView nextview;
        }
    }

	@Override
	public void refreshView(SelectItemModel selectItemModel) {
        if (selectItemModel == null) {
            mAdapter.notifyDataSetChanged();
        } else {
        	// Replacing the model also changes which selection the check marks and later taps use.
        	m_ItemModel = selectItemModel;
            mAdapter.setDataList(selectItemModel.getChildList());
            mAdapter.notifyDataSetChanged();
        }
	}
}
