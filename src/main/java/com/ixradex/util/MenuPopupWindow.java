/*
 * Shows a list of strings in a drop-down popup below an anchor view and reports the tapped
 * position. The constructor inflates the popup layout once against the application context. Each
 * show call replaces the list adapter and click listener, then opens the window if it is not
 * already visible. Tapping an item notifies the listener and then dismisses the popup.
 */
package com.ixradex.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixradex.ExiuApplication;
import com.ixradex.R;

/**
 * 弹出菜单窗口工具类
 */
public class MenuPopupWindow {

	private PopupWindow mPopupWindow;
	private ListView mListView;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	
	private Context mContext;
	
	public interface OnMenuItemClickListener{
		public void onMenuItemClick(int position);
	}
	
	public MenuPopupWindow(){
		init();
	}

	private void init() {
		mContext = ExiuApplication.getContext();
		LayoutInflater li = LayoutInflater.from(mContext);
		View popView = li.inflate(R.layout.menu_popup_layout, null);
		mListView = (ListView) popView.findViewById(R.id.listView);
		
		// The transparent background, focusable and outside-touchable settings together let a tap
		// outside the window or the back key dismiss it.
		mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		//设置透明背景
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//设置弹出窗口可获得焦点
		mPopupWindow.setFocusable(true);
		//设置窗口外的区域可触摸
		mPopupWindow.setOutsideTouchable(true);
		
		mPopupWindow.update();
	}
	
	
	/**
	 * 显示弹出窗口
	 * @param parent 在该View的下方显示弹出窗口
	 * @param menu
	 * @param onItemClickListener
	 */
	public void show(View parent,String[] menu, final OnMenuItemClickListener onItemClickListener){
		// A null or empty menu shows nothing and leaves any previous adapter in place.
		if(menu != null && menu.length > 0){
			mListView.setAdapter(new MyAdapter(menu));
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(onItemClickListener != null){
						onItemClickListener.onMenuItemClick(position);
					}
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
				
			});
			
			// If the popup is already showing, the new items replace the list in place without
			// reopening it. Otherwise it opens 20 pixels below parent.
			if(!mPopupWindow.isShowing()){
				mPopupWindow.showAsDropDown(parent,0,20);
			}
		}
	}
	
	private class MyAdapter extends BaseAdapter{
		
		private String[] menu;
		
		public MyAdapter(String[] menu){
			this.menu = menu;
		}

		@Override
		public int getCount() {
			return menu.length;
		}

		@Override
		public Object getItem(int position) {
			return menu[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			// Inflates a new row for every position without reusing convertView, and always sets
			// the text to the black color resource.
			v = LayoutInflater.from(mContext).inflate(R.layout.menu_popup_layout_item, null);
			TextView tv = (TextView) v.findViewById(R.id.textView);
			tv.setTextColor(mContext.getResources().getColor(R.color.black));
			tv.setText(menu[position]);
			return v;
		}
		
	}
}
