/*
 * Shows a two-level picker: a flat list of items is grouped into parent entries and their
 * children, and the parents are laid out three per row in a ListView. initView must run first: it
 * registers the view with the model's display dialog, inflates the layout, regroups the model's
 * child list through handingData and hands the result to MyListViewAdapter. Each row's three
 * TextViews share one click listener that opens a horizontally scrolling GridView of the tapped
 * parent's children, switches it to another parent in the same row, or closes it on a second tap
 * of the same parent. setSelect and cancelSelect give the texts their highlighted and normal look.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExiuMultiSelectView2 extends ExiuSelectViewBase{
	/**
	 * NUM also sets the column count and the column width (screen width / NUM) of the child grid,
	 * so one screen width shows NUM children per grid row.
	 */
	private static final int NUM = 3;	//定左侧listview一列显示几个item项	
	/**
	 * Replaced by a new instance on every getView call and attached to the row's grid.
	 */
	private   GridViewOnItemClickListener gridViewOnItemClickListener;
	
	public ExiuMultiSelectView2(Context context) {
		
		super(context);
	}
	
	public ExiuMultiSelectView2(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}	
	
	@Override
	public void initView( final IExiuSelectView.SelectItemModel selectItemModel) {
		
		// m_ItemModel is stored before anything else, and the dialog registration below is passed
		// both this view and that model.
		m_ItemModel = selectItemModel;
		m_ItemModel.getDisplayDialog().setContentSelectView(this, m_ItemModel);
		//LayOutInflater()的作用就是将.xml文件解析并且实例化
		View parentView = LayoutInflater.from(getContext()).inflate(R.layout.component_exiumultiselectview2_layout, this);
		
		ListView listview = (ListView)parentView.findViewById(R.id.lv_showdata);
		// Items with a group name become children of the parent whose node text matches that name,
		// and only the parents reach the adapter.
		List<IExiuSelectView.SelectItemModel> data1=handingData(m_ItemModel.getChildList());
		
		listview.setAdapter(new MyListViewAdapter(data1));
	}
	
	/**
	 * Display metrics, refreshed from the default display each time a child grid is opened, just
	 * before the grid is sized.
	 */
	DisplayMetrics dm;
	
	/**
	 * Each ListView row shows NUM consecutive parents: row p holds elements p*NUM, p*NUM+1 and
	 * p*NUM+2 of data.
	 */
	private class MyListViewAdapter extends BaseAdapter{    	
    	 List<IExiuSelectView.SelectItemModel> data;
    	 
        public MyListViewAdapter(List<IExiuSelectView.SelectItemModel> v) {
            this.data = v;
        }
    	
		@Override
		public int getCount() {
			// Rows are the ceiling of size / NUM. With 7 parents, 7 % 3 = 1, so 7 / 3 + 1 = 3 rows
			// and the last row holds one parent. An empty list gives 0 rows.
			return (data.size() % NUM==0)?data.size()/NUM:data.size()/NUM+1;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@SuppressLint("InflateParams") 
	    @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final viewHolderList list ;
			// A fresh listener is made on every bind, so the field holds whichever instance was
			// created last.
			gridViewOnItemClickListener=new GridViewOnItemClickListener();
			if (convertView == null)
	        {
				
	            list = new viewHolderList();
	            convertView = LayoutInflater.from(getContext()).inflate(R.layout.component_exiumultiselect2_listview_layout, null);
	            list.textView1 = (TextView)convertView.findViewById(R.id.textdata1);
	            list.textView2 = (TextView)convertView.findViewById(R.id.textdata2);
	            list.textView3 = (TextView)convertView.findViewById(R.id.textdata3);
	            list.horizontalScrollView = (HorizontalScrollView)convertView.findViewById(R.id.h_scroview);
	            list.grid2=(GridView) convertView.findViewById(R.id.gv_data);
	            convertView.setTag(list);
	        }
	        else
	        {
	            list=(viewHolderList) convertView.getTag();
	        }
			// Recycled row views may still have a grid open or a text highlighted from another
			// row, so every bind closes the grid and clears all three highlights before the texts
			// are filled.
			list.horizontalScrollView.setHorizontalScrollBarEnabled(false);
			list.horizontalScrollView.setVisibility(View.GONE);
			cancelSelect(list.textView1);
			cancelSelect(list.textView2);
			cancelSelect(list.textView3);
			list.grid2.setOnItemClickListener(gridViewOnItemClickListener);
			// The first slot of a row always exists, because the row count is the ceiling of size
			// / NUM.
			list.textView1.setText(data.get(position*NUM).getNode().toString());		
			
			// The last row may hold fewer than NUM items, so the second and third texts are filled
			// only when their index exists, and cleared otherwise.
			if (position*NUM+1<data.size()) {
				list.textView2.setText(data.get(position*NUM+1).getNode().toString());
			} else {
				list.textView2.setText("");
			}
			if (position*NUM+2<data.size()) {
				list.textView3.setText(data.get(position*NUM+2).getNode().toString());	
			} else {
				list.textView3.setText("");
			}
			
			// One listener per bound row, shared by its three texts and told apart by view id. Its
			// selectID lives only as long as this instance, so rebinding the row starts it again
			// at 0.
			View.OnClickListener o = new View.OnClickListener() {
				

				// Records which text of this row has the grid open: position+1 for the first,
				// position+2 for the second, position+3 for the third. 0 means none has been
				// opened since the bind.
				int selectID = 0; 

				@Override
				public void onClick(View v) {
					
					int id = v.getId();
					if (id == R.id.textdata1)
					{
						// Grid closed: highlight this text and open the grid with its children.
						// Grid open: collapse it if this text opened it, otherwise switch the grid
						// to this text's children.
						if( list.horizontalScrollView.getVisibility() == View.GONE  )
						{
							cancelSelect(list.textView2);
							cancelSelect(list.textView3);
							setSelect(list.textView1);
							
							 MyArrayAdapter arrayAdapter=new MyArrayAdapter(
				        				getContext(), R.layout.component_exiumultiselect2_gridview_item,
				        				ListToString(data.get(position*NUM).getChildList())
				        				);

								dm = new DisplayMetrics();
								WindowManager windowservice = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
								windowservice.getDefaultDisplay().getMetrics(dm);
									
								 // For example, with 10 children: 10 >= 9 and 10 % 9 = 1, so
								 // remain_0 = 10 / 9 + 1 = 2 screen widths, and remain_angle = 3
								 // rows, giving a height of 270. With 5 children: remain_0 = 1,
								 // and 5 % 3 = 2 gives 5 / 3 + 1 = 2 rows, so the height is 180.
								 // With none: remain_0 = 1 and the height is 0.
								 int countlist = arrayAdapter.getCount();
								 int a=countlist;
								 
								 int remain_0=(a >= 3*3 && a % (NUM*3) == 0) ? (a/(3*3)) : (a/(3*3) + 1);//水平空间适用的界面个数，3为每个界面gridview行数，NUM为每行item个数
								 int scroll_view_x=dm.widthPixels*remain_0; 
								 int remain_angle=(countlist<3*3)?((countlist%NUM==0)?countlist/NUM:countlist/NUM+1):3;  //计算grid判定垂直高度
								   
								// The 90 per grid row matches the fixed height that MyArrayAdapter
								// gives each cell, so the grid's height fits exactly the rows it
								// shows.
								LinearLayout.LayoutParams LayoutParams_listview_1 = new LinearLayout.LayoutParams(scroll_view_x,remain_angle*90);
								 list.grid2.setLayoutParams(LayoutParams_listview_1);
								 list.grid2.setSelector(new ColorDrawable(0));
								 // With NO_STRETCH and a column width of widthPixels / NUM, three
								 // columns fill one screen. The grid is remain_0 screens wide, so
								 // the horizontal scroll view pages through the extra children.
								 list.grid2.setStretchMode(GridView.NO_STRETCH);
								 list.grid2.setColumnWidth(dm.widthPixels/NUM);
						         list.grid2.setNumColumns(NUM);
						         list.grid2.setAdapter(arrayAdapter);
						         
						         list.horizontalScrollView.setVisibility(View.VISIBLE);		
									selectID = position+1;
									
					        					
						}
						else
						{
							// The same text was tapped again, so its highlight and the grid are
							// removed. The visibility check above guarantees that the grid is
							// currently open.
							if (selectID == position+1 )
							{
								cancelSelect(list.textView1);
								list.horizontalScrollView.setVisibility(View.GONE);
							}
							else {
							
								// A different text of this row has the grid open. Only the content
								// and size of the grid are replaced; it is already visible, so
								// visibility is left as it is.
								cancelSelect(list.textView2);
								cancelSelect(list.textView3);
								setSelect(list.textView1);
								
								 MyArrayAdapter arrayAdapter=new MyArrayAdapter(
					        				getContext(), R.layout.component_exiumultiselect2_gridview_item,
					        				ListToString(data.get(position*NUM).getChildList())
					        				);

									dm = new DisplayMetrics();
									WindowManager windowservice = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
									windowservice.getDefaultDisplay().getMetrics(dm);
										
									 int countlist = arrayAdapter.getCount();
									 int a=countlist;
									 
									 int remain_0=(a >= 3*3 && a % (NUM*3) == 0) ? (a/(3*3)) : (a/(3*3) + 1);//水平空间适用的界面个数，3为每个界面gridview行数，NUM为每行item个数
									 int scroll_view_x=dm.widthPixels*remain_0; 
									 int remain_angle=(countlist<3*3)?((countlist%NUM==0)?countlist/NUM:countlist/NUM+1):3;  //计算grid判定垂直高度
									   
									LinearLayout.LayoutParams LayoutParams_listview_1 = new LinearLayout.LayoutParams(scroll_view_x,remain_angle*90);
									 list.grid2.setLayoutParams(LayoutParams_listview_1);
									 list.grid2.setSelector(new ColorDrawable(0));
									 list.grid2.setStretchMode(GridView.NO_STRETCH);
									 list.grid2.setColumnWidth(dm.widthPixels/NUM);
							         list.grid2.setNumColumns(NUM);
							         list.grid2.setAdapter(arrayAdapter);
							         
								selectID = position+1;
							}						
						}						
					}
					else if (id == R.id.textdata2)
					{
						// The index check makes a tap on a blank second slot of a short last row
						// do nothing.
						if(list.horizontalScrollView.getVisibility()== View.GONE && position*NUM+1<data.size())
						{
							
						cancelSelect(list.textView1);
						cancelSelect(list.textView3);
						setSelect(list.textView2);
						
						 MyArrayAdapter arrayAdapter=new MyArrayAdapter(
			        				getContext(), R.layout.component_exiumultiselect2_gridview_item,
			        				ListToString(data.get(position*NUM+1).getChildList())
			        				);
						
						
						 /* 返回分辨率 */
						dm = new DisplayMetrics();
						WindowManager windowservice = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
						windowservice.getDefaultDisplay().getMetrics(dm);
						
										 
						int countlist = arrayAdapter.getCount();
						int a=countlist;
					
						 int remain_0=(a >= 9 && a % (9) == 0) ? (a/9) : (a/9 + 1);//水平空间适用的界面个数，3为每个界面gridview行数，NUM为每行item个数
						 int scroll_view_x=dm.widthPixels*remain_0; 

							 int remain_angle=(countlist<9)?((countlist%NUM==0)?countlist/NUM:countlist/NUM+1):3;  //计算grid判定垂直高度
							LinearLayout.LayoutParams LayoutParams_listview_1 = new LinearLayout.LayoutParams(scroll_view_x,remain_angle*90);
							 list.grid2.setLayoutParams(LayoutParams_listview_1);
							 list.grid2.setSelector(new ColorDrawable(0));
							 list.grid2.setStretchMode(GridView.NO_STRETCH);
							 list.grid2.setColumnWidth(dm.widthPixels/NUM);
					         list.grid2.setNumColumns(NUM);
							list.grid2.setAdapter(arrayAdapter); 					 
						
						list.horizontalScrollView.setVisibility(View.VISIBLE);
						// Sets selectID to this row's second-slot code, so a second tap on this
						// text takes the collapse path at 248.
						selectID = position+2;
						}else{
						// Reached when the grid is open, or when the slot is empty. The slot check
						// lets a tap on an empty slot fall through with no effect.
						if (position*NUM+1<data.size()) {
							if (selectID == position+2) {	

								cancelSelect(list.textView2);
								list.horizontalScrollView.setVisibility(View.GONE);
							}else{
								cancelSelect(list.textView1);
								cancelSelect(list.textView3);
								
								
								setSelect(list.textView2);
								
								  MyArrayAdapter arrayAdapter=new MyArrayAdapter(
					        				getContext(), R.layout.component_exiumultiselect2_gridview_item,
					        				ListToString(data.get(position*NUM+1).getChildList())
					        				);
							
								
								/* 返回分辨率 */
								dm = new DisplayMetrics();
								WindowManager windowservice = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
								windowservice.getDefaultDisplay().getMetrics(dm);
								
								 int countlist = arrayAdapter.getCount();
								 int a=countlist;
							
								 int remain_0=(a >= 9 && a % (9) == 0) ? (a/9) : (a/9 + 1);//水平空间适用的界面个数，3为每个界面gridview行数，NUM为每行item个数
								 int scroll_view_x=dm.widthPixels*remain_0; 

								 int remain_angle=(countlist<9)?((countlist%NUM==0)?countlist/NUM:countlist/NUM+1):3;  //计算grid判定垂直高度
									LinearLayout.LayoutParams LayoutParams_listview_1 = new LinearLayout.LayoutParams(scroll_view_x,remain_angle*90);
									 list.grid2.setLayoutParams(LayoutParams_listview_1);
									 list.grid2.setSelector(new ColorDrawable(0));
									 list.grid2.setStretchMode(GridView.NO_STRETCH);
									 list.grid2.setColumnWidth(dm.widthPixels/NUM);
							         list.grid2.setNumColumns(NUM);
									list.grid2.setAdapter(arrayAdapter); 
								selectID = position+2;
								}
							}
						}
					}
					else if (id == R.id.textdata3)
					{
						
						// The third slot is blank on a last row holding only one or two parents; a
						// tap on it then does nothing.
						if(list.horizontalScrollView.getVisibility()== View.GONE && position*NUM+2<data.size())
						{
							cancelSelect(list.textView1);
							cancelSelect(list.textView2);
							
							setSelect(list.textView3);
							
							/* 返回分辨率 */
							dm = new DisplayMetrics();
							WindowManager windowservice = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
							windowservice.getDefaultDisplay().getMetrics(dm);
												
							  // Counted directly from the child list, which has the same size as
							  // the adapter's list because ListToString maps each child to one
							  // string.
							  int countlist = data.get(position*NUM+2).getChildList().size();
							  int	a=countlist;
							 
							  int remain_0=(a >= 3*3 && a % (NUM*3) == 0) ? (a/(3*3)) : (a/(3*3) + 1);//水平空间适用的界面个数，3为每个界面gridview行数，NUM为每行item个数
							 int scroll_view_x=dm.widthPixels*remain_0;
							 int	 remain_angle=(a<3*3)?((a%3==0)?a/3:a/3+1):3;//计算grid判定垂直高度
							 
							LinearLayout.LayoutParams LayoutParams_listview_1 = new LinearLayout.LayoutParams(scroll_view_x,remain_angle*90);
							 list.grid2.setLayoutParams(LayoutParams_listview_1);
							 list.grid2.setStretchMode(GridView.NO_STRETCH);
							 list.grid2.setColumnWidth(dm.widthPixels/NUM);
							 list.grid2.setNumColumns(NUM);
							 
							 MyArrayAdapter arrayAdapter = new MyArrayAdapter(getContext(),
	                        			  R.layout.component_exiumultiselect2_gridview_item,
	                            ListToString(data.get(position*NUM+2).getChildList()));
							 list.grid2.setSelector(new ColorDrawable(0));
							 list.grid2.setAdapter(arrayAdapter);
							  
							list.horizontalScrollView.setVisibility(View.VISIBLE);
							selectID = position+3;
						}
						else
						{
							// Same toggle as the other slots: a repeat tap closes the grid, and a
							// tap after another slot was opened moves the grid to this parent's
							// children.
							if (position*NUM+2<data.size()) {
								if (selectID == position+3) {
									cancelSelect(list.textView3);
									list.horizontalScrollView.setVisibility(View.GONE);
								}
								else{
									cancelSelect(list.textView1);
									cancelSelect(list.textView2);								
									setSelect(list.textView3);
									
									MyArrayAdapter arrayAdapter=new MyArrayAdapter(
					        				getContext(), R.layout.component_exiumultiselect2_gridview_item,
					        				ListToString(data.get(position*NUM+2).getChildList())
					        				);
									
									/* 返回分辨率 */
									dm = new DisplayMetrics();
									WindowManager windowservice = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
									windowservice.getDefaultDisplay().getMetrics(dm);
									
									 int countlist = arrayAdapter.getCount();
									 int a=countlist;
								
									 int remain_0=(a >= 9 && a % (9) == 0) ? (a/9) : (a/9 + 1);//水平空间适用的界面个数，3为每个界面gridview行数，NUM为每行item个数
									 int scroll_view_x=dm.widthPixels*remain_0; 

									 int remain_angle=(countlist<9)?((countlist%NUM==0)?countlist/NUM:countlist/NUM+1):3;  //计算grid判定垂直高度
										LinearLayout.LayoutParams LayoutParams_listview_1 = new LinearLayout.LayoutParams(scroll_view_x,remain_angle*90);
										 list.grid2.setLayoutParams(LayoutParams_listview_1);
										 list.grid2.setSelector(new ColorDrawable(0));
										 list.grid2.setStretchMode(GridView.NO_STRETCH);
										 list.grid2.setColumnWidth(dm.widthPixels/NUM);
								         list.grid2.setNumColumns(NUM);
										list.grid2.setAdapter(arrayAdapter);
									
									selectID = position+3;
								}							

							}
							
						}
					}		
						
					
				}
			};
			//将textview点击事件响应
			list.textView1.setOnClickListener(o);
			list.textView2.setOnClickListener(o);
			// All three texts share the listener o, so a selection made through one text is seen
			// by the other two through selectID.
			list.textView3.setOnClickListener(o);
			return convertView;
		}
	    /**
	     * Holder kept in the row view's tag, so a recycled row skips the findViewById lookups.
	     */
	    class viewHolderList {
	    	GridView grid2;
	    	HorizontalScrollView horizontalScrollView;
	        TextView textView1;
	        TextView textView2;
	        TextView textView3;
	      
	    }
		
	
	}
     /**
      * Attached to every child grid, but its onItemClick body is empty, so a tap on a child cell
      * changes no state in this view.
      */
     private class GridViewOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				
				
		}

	}

     /**
  	 * 自定义BaseAdapter
  	 *
  	 */

  	private class MyArrayAdapter extends  BaseAdapter{
  		/**
  		 * Used only to build cell TextViews in getView.
  		 */
  		private Context m_context;
  		private List<String> data;
  		
          public MyArrayAdapter(Context context, int resource, List<String> objects) {
              m_context = context;
              this.data = objects;
          }
          
  		@Override
  		public int getCount() {
  			return data.size();
  		}

  		@Override
  		public String getItem(int position) {
  			
  			return data.get(position);
  		}

  		@Override
  		public long getItemId(int position) {
  			return position;
  		}

  	    @Override
  		public View getView(int position, View convertView, ViewGroup parent) {
  			TextView textView ;

  	        // New cells are centred and fixed at height 90, matching the per-row height used when
  	        // the grid is sized. Recycled cells keep those settings and only get new text.
  	        if (convertView == null) {
  	            textView = new TextView(m_context); 
  	            textView.setGravity(Gravity.CENTER);
  	            textView.setHeight(90);
  	        } else {
  	            textView = (TextView) convertView;
  	        }
  	        
  	        textView.setText(data.get(position));
  	        // The text colour is set on every bind, so recycled cells always show black text.
  	        textView.setTextColor(Color.BLACK);
  	        return textView;
  			
  		}
  		
  	}

  	
	/**
	 * Splits the flat list in two, in one pass: items without a group name are parents, items with
	 * one are children. Each parent is copied into a new model with its node text and the children
	 * whose group name equals that text. For example, parents A and B with children x (group A), y
	 * (group B) and z (group C) give A[x] and B[y]; z has no matching parent and is dropped. Input
	 * order is kept within each list.
	 */
	private List<IExiuSelectView.SelectItemModel> handingData( List<IExiuSelectView.SelectItemModel> data ) {
		
		List<IExiuSelectView.SelectItemModel> listData1 = new ArrayList<IExiuSelectView.SelectItemModel>();
		List<IExiuSelectView.SelectItemModel> listData2 = new ArrayList<IExiuSelectView.SelectItemModel>();
		List<IExiuSelectView.SelectItemModel> listData3 = new ArrayList<IExiuSelectView.SelectItemModel>();
		for ( int i = 0 ; i < data.size(); i++	)
		{	
			if( data.get(i).getGroupName() != null )
				listData2.add(data.get(i));
			else
				listData1.add(data.get(i));
		}
		
		for ( int i = 0 ; i < listData1.size(); i++	)
		{	
				IExiuSelectView.SelectItemModel data5 = new IExiuSelectView.SelectItemModel();
				List<IExiuSelectView.SelectItemModel> list = new ArrayList<IExiuSelectView.SelectItemModel>();
				// Only the node text is copied into the new model, and the children found below
				// become its child list.
				data5.setNode(listData1.get(i).getNode().toString());
				for ( int j = 0; j < listData2.size(); j++ )
				{				
					// Every parent is compared with every child, so two parents with the same node
					// text each get the same children.
					if ( listData1.get(i).getNode().toString().equals(listData2.get(j).getGroupName()))
					{	
						list.add(listData2.get(j));
					}
				}
				data5.setChildList(list);
				listData3.add(data5);
		}
				
		return listData3;
	}
	
	/**
	 * Turns each model into its node text, in list order, so that MyArrayAdapter can show plain
	 * strings.
	 */
	private List<String> ListToString(List<IExiuSelectView.SelectItemModel> list )
	{
		List<String> l = new ArrayList<String>();
		   for (int i = 0;  i < list.size(); i++) {
		    	l.add(list.get(i).getNode().toString()) ;
		     }
		   
		return l;
	} 
	
private void setSelect(TextView textView ) {
	
	Drawable drawable = getResources().getDrawable(R.drawable.component_exiumultiselect2_table_line_hover);
	// setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
	// intrinsic size first. Without them the bottom drawable would not show at its natural size.
	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	 textView.setBackgroundColor(Color.WHITE);
	 textView.setCompoundDrawables(null,null,null, drawable);
	 textView.setTextColor(Color.RED);
}
	
	private void cancelSelect(TextView textView ) {
	
	 // Removes the bottom drawable added by setSelect, and restores the normal background and
	 // black text, undoing all three changes that setSelect makes.
	 textView.setCompoundDrawables(null,null,null, null);
     textView.setBackgroundResource(R.color.select_background_color);
     textView.setTextColor(Color.BLACK);
}
	
	

 }
