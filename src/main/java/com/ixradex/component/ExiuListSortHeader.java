/*
 * Builds a horizontal header row with one SortHeaderButton for each child of a root MenuItem, and
 * reports the current choices to a listener. When a button signals that a choice is done, the
 * inside listener reads every root child's type, key and value into a sort map and a menu map,
 * then passes both to the IHeaderResultListener given to buildHeader. MenuItem is a tree node that
 * loads its children lazily through a SelectListener and records selections up its chain of
 * parents. All buttons share mSortBtList, so selecting one lets the header tell each button
 * whether it is the chosen one. Call setHideLine before buildHeader, because the flag is only read
 * while the buttons are made.
 */
package com.ixradex.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixradex.component.sortheader.SortHeaderButton;
import com.ixradex.component.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExiuListSortHeader {
	public static final String TWO_LEVEL_DISPLAY = "";
	public static final String SINGLE_LIST_DISPLAY = "";
	public static final String SORT_VALUE_ASC = "0";
	public static final String SORT_VALUE_DESC = "1";
	/**
	 * Sort state codes; MenuItem.sortState starts at 0, which matches SORT_NO.
	 */
	public static final int SORT_NO = 0;
	public static final int SORT_ASC = 1;
	public static final int SORT_DESC = -1;

	/**
	 * Item type codes, compared with MenuItem.getType() in selectDone; only SORT_TYPE, MENU_TYPE
	 * and USER_DEFINE lead to output there.
	 */
	public static final int ROOT_TYPE = 0;
	public static final int SORT_TYPE = 1;
	public static final int MENU_TYPE = 2;
	public static final int USER_DEFINE = 3;
	private MenuItem mRootNode = null;
	private Context mContext;
	private IHeaderResultListener mHeaderResultListener = null;
	/**
	 * When true, selectDone copies each MENU_TYPE item's value into its button's title; it is read
	 * at every selectDone, so it can change after buildHeader.
	 */
	private boolean isChangeTitle=false;
	private boolean isHideLine;
	
	public void setChangeTitle(boolean isChangeTitle) {
		this.isChangeTitle = isChangeTitle;
	}

	public void setHideLine(boolean isHideLine) {
		this.isHideLine = isHideLine;
	}

	public interface IDisplayView {
		public void initView(MenuItem model);

		public View getDisplayView();

		public void refreshView();
	}

	public ExiuListSortHeader(MenuItem root, Context context) {
		mRootNode = root;
		mContext = context;
	}
	/**
	 * Stores the listener, makes a row 40dp high with weight 1, and adds one button per root
	 * child, passing the same color and indicator drawables to each. Each item gets a link back to
	 * its button and each button is added to mSortBtList, which the two inner listeners rely on.
	 * Returns null when the root has no child list.
	 */
	public View buildHeader(IHeaderResultListener listener,int color,Drawable[] right) {
		mHeaderResultListener = listener;
		List<MenuItem> list = mRootNode.getChildList();
		LinearLayout li=null;
		if (list == null || list.size() < 0) {
			return li;
		}
	    li = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp  = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getSortHeaderHight(),1);
	    lp.gravity=Gravity.CENTER_VERTICAL;
		li.setLayoutParams(lp);
		for (MenuItem item : list) {
			SortHeaderButton bt = new SortHeaderButton(mContext, item, li,mInsideDoneListener);
			bt.setColor(color);
			bt.setIndicator(right);
			bt.setSelectedListener(sortBtSelectedListener);
			li.addView(bt);
			// selectDone reaches the button through this link when it changes titles, so the link
			// must be set before any choice completes.
			item.setSortHeaderBt(bt);
			if(isHideLine){
				bt.hideLine();
			}
			mSortBtList.add(bt);
		}
		return li;
	}
	
	/**
	 * Converts 40dp to pixels, adding 0.5 so the int cast rounds to the nearest value: density 2.0
	 * gives 80.5, which becomes 80, and density 1.5 gives 60.5, which becomes 60.
	 */
	private int getSortHeaderHight(){
		float scale = mContext.getResources().getDisplayMetrics().density;
		return  (int) (40*scale+0.5f);
	}

	/**
	 * The result list always has two maps: index 0 holds the sort keys and index 1 holds the menu
	 * and user-defined keys.
	 */
	public interface IHeaderResultListener {
		public void getResult(List<HashMap<String, String>> result);
	}

	public interface ISelectDone {
		public void selectDone();
	}

	private List<SortHeaderButton> mSortBtList = new ArrayList<SortHeaderButton>();

	/**
	 * Rebuilds both maps from scratch on each call. Items with an empty value or another type are
	 * skipped, and a repeated key keeps the last value. Example: children SORT "price"="1", MENU
	 * "area"="north" and USER_DEFINE "tag" with an empty value give [{price=1}, {area=north}].
	 */
	private ISelectDone mInsideDoneListener = new ISelectDone() {
		@Override
		public void selectDone() {
			List<MenuItem> list = mRootNode.getChildList();
			List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> sortMap = new HashMap<String, String>();
			HashMap<String, String> menuMap = new HashMap<String, String>();
			for (MenuItem item : list) {
				if (item.getType() == SORT_TYPE
						&& !StringUtils.isEmpty(item.getValue())) {
					sortMap.put(item.getKey(), item.getValue());
				} else if (item.getType() == MENU_TYPE
						&& !StringUtils.isEmpty(item.getValue())) {
					if(isChangeTitle){
						item.getSortHeaderBt().setTitle(item.getValue());
					}
					menuMap.put(item.getKey(), item.getValue());
				}else if(item.getType() == USER_DEFINE
						&& !StringUtils.isEmpty(item.getValue())){
					menuMap.put(item.getKey(), item.getValue());
				}
			}
			list2.add(sortMap);
			list2.add(menuMap);
			// Without a listener the maps are built and then dropped.
			if (mHeaderResultListener != null) {
				mHeaderResultListener.getResult(list2);
			}
		}
	};

	/**
	 * Tree node for the header. selectList holds the chosen nodes one level down, and each node
	 * that gains a selection adds itself to its parent's list, so every ancestor records the path
	 * to the selected leaf.
	 */
	public static class MenuItem {
		private Object node = null;
		private String groupName;
		private List<MenuItem> childList = null;
		private SelectListener listener;
		private int type;
		private boolean supportModeSwitch;
		private List<MenuItem> selectList = new ArrayList<MenuItem>();
		private MenuItem parentItem;
		private SortHeaderButton  sortHeaderBt;
		/**
		 * Climbs to the root, then clears the root's list and the list of each node directly in
		 * it; lists deeper than those two levels are left as they are.
		 */
		public void clearSelectList() {
			if (getParentItem() == null) {
				for (MenuItem model : selectList) {
					model.getSelectList().clear();
				}
				selectList.clear();
			} else {
				getParentItem().clearSelectList();
			}
		}
		/**
		 * Example: with root A over B over leaf C, B.addSelectNode(C) gives B=[C] and then
		 * A.addSelectNode(B) gives A=[B]. The contains check keeps a node from being listed twice.
		 */
		public void addSelectNode(MenuItem node) {
			if (!selectList.contains(node)) {
				selectList.add(node);
			}
			if (getParentItem() != null) {
				getParentItem().addSelectNode(this);
			}
		}
		/**
		 * The removal climbs only when this list becomes empty: if B holds [C, D], removing C
		 * leaves B in A.
		 */
		public void removeSelectNode(MenuItem node) {
			selectList.remove(node);
			if (getParentItem() != null && selectList.isEmpty()) {
				getParentItem().removeSelectNode(this);
			}
		}
		public boolean isNodeSelected(MenuItem menuItem) {
			return selectList.contains(menuItem);
		}
		public List<MenuItem> getSelectList() {
			return selectList;
		}

		public Object getNode() {
			return node;
		}

		public void setNode(Object node) {
			this.node = node;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
		/**
		 * On the first call with no list set, asks the SelectListener with this node's level,
		 * payload and itself, then caches the answer. A null answer is not cached, so the next
		 * call asks again. setChildList skips the listener.
		 */
		public List<MenuItem> getChildList() {
			if (childList == null && listener != null) {
				childList = listener.getChildList(getNodeLevel(), getNode(),this);
			}
			return childList;
		}

		public void setChildList(List<MenuItem> childList) {
			this.childList = childList;
		}
		public boolean isSupportModeSwitch() {
			return supportModeSwitch;
		}
		public void setSupportModeSwitch(boolean supportModeSwitch) {
			this.supportModeSwitch = supportModeSwitch;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		private Class displayClassName = null;
		public Class getDisplayClassName() {
			return displayClassName;
		}

		public void setDisplayClassName(Class displayClassName) {
			this.displayClassName = displayClassName;
		}
		
		public int getSortState() {
			return sortState;
		}

		public void setSortState(int sortState) {
			this.sortState = sortState;
		}

		/**
		 * Stays -1 until setNodeLevel is called; this is the level passed to SelectListener.
		 */
		private int nodeLevel = -1;
		private int sortState=0;
		
		public MenuItem getParentItem() {
			return parentItem;
		}

		public void setParentItem(MenuItem parentItem) {
			this.parentItem = parentItem;
		}

		private String key="";
		private String value="";
		public SortHeaderButton getSortHeaderBt() {
			return sortHeaderBt;
		}		
		public void setSortHeaderBt(SortHeaderButton sortHeaderBt) {
			this.sortHeaderBt = sortHeaderBt;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public SelectListener getListener() {
			return listener;
		}

		public void setListener(SelectListener listener) {
			this.listener = listener;
		}

		public int getNodeLevel() {
			return nodeLevel;
		}

		public void setNodeLevel(int level) {
			this.nodeLevel = level;
		}

		public void setSelectList(List<MenuItem> selectList) {
			this.selectList = selectList;
		}

		/**
		 * Called by getChildList to supply a node's children when they are first needed.
		 */
		public static interface SelectListener {
			public List<MenuItem> getChildList(int handleNode, Object node, MenuItem item);
		}
	}
	
	public static interface SortBtSelectedListener{
		public void onSelected(SortHeaderButton bt);
	}
	
	/**
	 * Goes through every built button, passing true to the one equal to the selected button and
	 * false to all the others; each also receives the selected button.
	 */
	private SortBtSelectedListener sortBtSelectedListener = new SortBtSelectedListener() {
		
		@Override
		public void onSelected(SortHeaderButton bt) {
			for (SortHeaderButton temp : mSortBtList) {
				if(bt.equals(temp)){
					temp.changeUI(true,bt);
				}else{
					temp.changeUI(false,bt);
				}
			}
		}
	};
}
