/*
 * Presents a two-level choice: a list of first-level nodes from the model beside a grid of the
 * second-level nodes under the chosen one. Tapping a list row makes that node the model's only
 * selection and refreshes the list. While drawing rows, the list adapter installs a fresh grid
 * adapter for the selected row, so the grid follows the list. Grid taps record their choice on the
 * tapped node's parent, toggling it in multi mode; in single mode they replace the choice and
 * close the dialog.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class Exiu2LevelSelectView extends ExiuSelectViewBase{

	private GridView mGridView;

	private ListView mListview;
	 
	private View view;


	public Exiu2LevelSelectView(Context context) {
		super(context);
	}
	public Exiu2LevelSelectView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
   
	
	@Override
	public void initView(IExiuSelectView.SelectItemModel m_selectItemModel) {
		m_ItemModel = m_selectItemModel;
		// When the model carries a display dialog, this view is registered as its content before
		// its own layout is inflated.
		if(m_ItemModel.getDisplayDialog()!=null){
			m_ItemModel.getDisplayDialog().setContentSelectView(this,m_ItemModel);
		}
		
		view = View.inflate(getContext(),R.layout.component_exiu2levelselectview_layout, this);
		mGridView = (GridView) view.findViewById(R.id.categoryGridView);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListview = (ListView) view.findViewById(R.id.categoryListView);
		mListview.setAdapter(new MyListViewAdapter());
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				m_ItemModel.clearSelectList();
				m_ItemModel.addSelectNode(m_ItemModel.getChildList().get(position));
				BaseAdapter adapter 			= (BaseAdapter)mListview.getAdapter();
                adapter.notifyDataSetChanged();
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				GridView gv = (GridView) parent;
				// Grid items are the second-level models themselves, so their parent is the
				// first-level node whose selection list is changed.
				IExiuSelectView.SelectItemModel lv2Model =(IExiuSelectView.SelectItemModel)gv.getItemAtPosition(position);
				if(m_ItemModel.isMulti()){
					if(lv2Model.getParentModel().isNodeSelected(lv2Model)==true){
						lv2Model.getParentModel().removeSelectNode(lv2Model);
					}else{
						lv2Model.getParentModel().addSelectNode(lv2Model);
					}
				}else{
					lv2Model.getParentModel().clearSelectList();
					lv2Model.getParentModel().addSelectNode(lv2Model);
					// In single mode one tap finishes the choice, so the dialog is dismissed right
					// after the choice is recorded.
					dismissDialog(true);
				}
				BaseAdapter adapter = (BaseAdapter)mGridView.getAdapter();
                adapter.notifyDataSetChanged();

			}
		});

		// Preselects the first first-level node so a grid appears at once; this needs at least one
		// child, or get(0) throws IndexOutOfBoundsException.
		m_ItemModel.clearSelectList();
		m_ItemModel.addSelectNode((IExiuSelectView.SelectItemModel) m_ItemModel.getChildList().get(0));
		BaseAdapter adapter 			= (BaseAdapter)mListview.getAdapter();
        adapter.notifyDataSetChanged();	
        
	}

	public View getContentView() {
		return view;
	}
	
	private class MyListViewAdapter extends BaseAdapter {

		public MyListViewAdapter() {
		}

		@Override
		public int getCount() {
			return m_ItemModel.getChildList().size();
		}

		@Override
		public Object getItem(int position) {
			return  m_ItemModel.getChildList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "InflateParams", "ViewHolder" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.component_exiu2levelselectview_listview_item, null);
			view.setId(position);

			// Rows are light gray by default and turn white when their node is selected.
			view.setBackgroundColor(Color.rgb(236, 236, 236));
			if(m_ItemModel.isNodeSelected(m_ItemModel.getChildList().get(position))){
				view.setBackgroundColor(Color.WHITE);
				// Drawing the selected row replaces the grid adapter, so each list refresh
				// rebuilds the grid for the current first-level node.
				mGridView.setAdapter(new MyGridViewAdapter(position));
			}
			TextView m_textView = (TextView) view
					.findViewById(R.id.txCategoryName);
			m_textView.setText(m_ItemModel.getChildList().get(position).getNode().toString());

			return view;
		}
	}

	private class MyGridViewAdapter extends BaseAdapter {
		private int  lv1Positon;
		private MyGridViewAdapter(int position) {
			this.lv1Positon=position;
		}

		@Override
		public int getCount() {
			List<IExiuSelectView.SelectItemModel> list=m_ItemModel.getChildList().get(lv1Positon).getChildList();
			// A null or empty child list gives an empty grid instead of failing.
			if(list!=null && list.isEmpty()==false){
				return list.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return m_ItemModel.getChildList().get(lv1Positon).getChildList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "InflateParams", "ViewHolder" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.component_exiu2levelselectview_gridview_item, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_productname);
			ImageView img = (ImageView) view.findViewById(R.id.iv_productPic);
			IExiuSelectView.SelectItemModel  lv2Model =(IExiuSelectView.SelectItemModel)getItem(position);
			// Items without a show-icon listener make their icon INVISIBLE rather than GONE, so it
			// still takes its space in the cell.
			if(lv2Model.getShowIconListener()!=null){
				img.setVisibility(View.VISIBLE);
				lv2Model.showIcon(img);
			}else{
				img.setVisibility(View.INVISIBLE);
			}
			
			
			// Selection is read from the parent node's list, so second-level choices are kept
			// separately for each first-level node.
			if(lv2Model.getParentModel().isNodeSelected(lv2Model)==true){
				textView.setTextColor(Color.rgb(0, 153, 255));
			}
			textView.setText(lv2Model.getNode().toString());
			return view;
		}
	}
}
