/*
 * Declares a selection view and the tree node model behind it. Each SelectItemModel keeps its
 * selected children in selectList, can load its children lazily through a SelectListener, and
 * links to a parent node and a view. Selecting or deselecting a node passes the change upward
 * through parentModel and calls refreshView(null) on each level's attached view. getSelectedValues
 * writes each path from this node down to a node with no selection as node values joined by
 * CHILD_SEP, with paths separated by PARENT_SEP. setSelectedValues parses that same form back by
 * matching node toString values.
 */
package com.ixradex.component;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixradex.component.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择控件接口，选中的值始终以String表示
 */
public interface IExiuSelectView<SelectItemModel> {
	void displayView();
	void initView(SelectItemModel model);
	void refreshView(SelectItemModel model);
	
	class SelectItemModel{
		
		/**
		 * The level passed to SelectListener.getChildList; it stays -1 unless setNodeLevel is
		 * called.
		 */
		private int nodeLevel = -1;//当前节点的Level
		private int slideLeftPadding=200;//对话框 点击的LEFT位置变大距离
		private Object node;
		private String groupName;//二级菜单
		private String firstLetter;//用于城市. 拼音
		private String headTitle;//对话框标题
		private boolean isHot = false;//热门城市
		/**
		 * Read by addSelectNode: when false, adding a node that is not yet selected first clears
		 * the whole selected subtree.
		 */
		private boolean isMulti = false;//多选,default为false即单选
		private Integer max;//设置最多可以选择几条
		private ShowIconListener showIconListener;
		private String iconUrl;
		private IConvertForShow convertForShow;
		public interface	IConvertForShow{//对子项数组进行转换，客户可以按自己的需求来展示名字
			String convert(String childName, List<String> iconUrls);
		}
		
		public interface ShowIconListener{//对选项中的图标实现监听，作图标下载
			void showIcon(ImageView ivIcon, String iconUrl);
		}
		
		private ExiuSelectDialog displayDialog;
		/**
		 * Each entry's own selectList holds the next level down, so the selected branches form a
		 * subtree below this node.
		 */
		private List<SelectItemModel> selectList = new ArrayList<SelectItemModel>();
		/**
		 * Null means no children are loaded; getChildList fills it from the listener on demand.
		 */
		private List<SelectItemModel> childList;
		@Deprecated
		private Bitmap bitmap;//用于显示
		private Integer headerColor;// header的颜色
		private IExiuSelectView<SelectItemModel> previousView;// 记录上一级的View
		private String confimBtText;// 底部确认按钮的文字
		private Class iExiuSelectViewClass;
		
		private SelectItemModel parentModel;
		
		
		public Integer getHeaderColor() {
			return headerColor;
		}
		public void setHeaderColor(Integer headerColor) {
			this.headerColor = headerColor;
		}
		public IExiuSelectView<SelectItemModel> getSelectView(){
			return this.previousView;
		}
		
		public void setSelectView(IExiuSelectView<SelectItemModel> selectView){
			this.previousView = selectView;
		}
		
		public Bitmap getBitmap() {
			return bitmap;
		}

		public List<SelectItemModel> getSelectList() {
			return selectList;
		}
		
		/**
		 * Copies the childList field as it stands, without getChildList's lazy load, then marks
		 * this node selected in its parent and refreshes the view.
		 */
		public void checkAll(){
			selectList.clear();
			selectList.addAll(childList);
			if(getParentModel()!=null){
				getParentModel().addSelectNode(this);
			}
			if(getSelectView()!=null){
				getSelectView().refreshView(null);
			}
		}
		
		/**
		 * Unlike removeSelectNode, this always detaches this node from its parent, even if other
		 * state remains elsewhere in the tree.
		 */
		public void clearSelectList(){
			resetSelect();
			if(getParentModel()!=null){
				getParentModel().removeSelectNode(this);
			}
			if(getSelectView()!=null){
				getSelectView().refreshView(null);
			}
		}
	
		/**
		 * Recursively empties the selection of every selected descendant and then this node's own
		 * list; it neither notifies the parent nor refreshes a view.
		 */
		private void resetSelect(){
			for(SelectItemModel selectItemModel : selectList){
				selectItemModel.resetSelect();
			}
			selectList.clear();
		}
		
		/**
		 * The parent call repeats up to the root, so selecting a deep node marks its whole
		 * ancestor chain. In single choice, an ancestor that was not yet selected replaces its
		 * selected sibling branch.
		 */
		public void addSelectNode(SelectItemModel node){
			if(isMulti){
				if(!selectList.contains(node)){
					selectList.add(node);
				}
			}else{
				if(!selectList.contains(node)){
					resetSelect();
					selectList.add(node);
				}
			}
			if(getParentModel()!=null)getParentModel().addSelectNode(this);
			if(getSelectView()!=null){
				getSelectView().refreshView(null);
			}
		}
		
		public void removeSelectNode(SelectItemModel node){
			selectList.remove(node);
			// The parent drops this node only once its last selected child is gone, so a partly
			// selected branch keeps its ancestors marked.
			if(getParentModel()!=null && selectList.isEmpty()) getParentModel().removeSelectNode(this);
			if(getSelectView()!=null){
				getSelectView().refreshView(null);
			}
		}
		
		public boolean isNodeSelected(SelectItemModel node){
			return selectList.contains(node);
		}
		/**
		 * Returns true whenever a listener is set, even if that listener would return no children,
		 * because it is not called here.
		 */
		public boolean hasNextLevel(){
			return childList!=null || listener!=null;
		}
		
		public int getSlideLeftPadding() {
			return slideLeftPadding;
		}
		public void setSlideLeftPadding(int slideLeftPadding) {
			this.slideLeftPadding = slideLeftPadding;
		}
		
		/**
		 * Calls the listener only while childList is null. An empty result is stored as null, so
		 * callers never get an empty list, and the listener is asked again on the next call.
		 */
		public List<SelectItemModel> getChildList() {
			if(childList == null && listener != null){
				childList = listener.getChildList(getNodeLevel(), getNode());
			}
			if(childList!= null && childList.isEmpty()){
				childList = null;
			}
			return childList;
		}
		
		public ExiuSelectDialog getDisplayDialog() {
			return displayDialog;
		}
		
		public String getFirstLetter() {
			return firstLetter;
		}
		
		public String getGroupName() {
			return groupName;
		}
		
		public String getHeadTitle() {
			return headTitle;
		}
		
		
		public Class getiExiuSelectViewClass() {
			return iExiuSelectViewClass;
		}

		public SelectListener getListener() {
			return listener;
		}
		
		public Object getNode() {
			return node;
		}
		
		public int getNodeLevel() {
			return nodeLevel;
		}
		
		public boolean isHot() {
			return isHot;
		}
		
		public boolean isMulti() {
			return isMulti;
		}
		
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setChildList(List<SelectItemModel> childList) {
			this.childList = childList;
		}

		public void setDisplayDialog(ExiuSelectDialog displayDialog) {
			this.displayDialog = displayDialog;
		}
		
		public void setFirstLetter(String firstLetter) {
			this.firstLetter = firstLetter;
		}
		
		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
		
		public void setHeadTitle(String headTitle) {
			this.headTitle = headTitle;
		}
		
		public void setHot(boolean isHot) {
			this.isHot = isHot;
		}
		
		public void setiExiuSelectViewClass(Class iExiuSelectViewClass) {
			this.iExiuSelectViewClass = iExiuSelectViewClass;
		}
		
		
		public void setListener(SelectListener listener) {
			this.listener = listener;
		}
		
		public void setMulti(boolean isMulti) {
			this.isMulti = isMulti;
		}
		
		public void setNode(Object node) {
			this.node = node;
		}
		
		public void setNodeLevel(int nodeLevel) {
			this.nodeLevel = nodeLevel;
		}


		public IConvertForShow getConvertForShow() {
			return convertForShow;
		}
		public void setConvertForShow(IConvertForShow convertForShow) {
			this.convertForShow = convertForShow;
		}
		
		public ShowIconListener getShowIconListener() {
			return showIconListener;
		}
		public void setShowIconListener(ShowIconListener showIconListener) {
			this.showIconListener = showIconListener;
		}
		

		public String getIconUrl() {
			return iconUrl;
		}
		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		/**
		 * Does nothing without a ShowIconListener; the image loading itself is left to that
		 * listener.
		 */
		public void showIcon(ImageView imageView){
			if(getShowIconListener()!=null){
				getShowIconListener().showIcon(imageView, getIconUrl());
			}
		}
		
		private SelectListener listener;
		public interface SelectListener{
			List<SelectItemModel> getChildList(int nodeLevel ,Object currentNode);//增加当前节点信息。 如果为NULL表示根节点
		}
		
		public SelectItemModel getParentModel() {
			return parentModel;
		}

		public void setParentModel(SelectItemModel parentModel) {
			this.parentModel = parentModel;
		}

		public Integer getMax() {
			return max;
		}
		
		public void setMax(Integer max) {
			this.max = max;
		}
		
		public String getConfimBtText() {
			return confimBtText;
		}
		public void setConfimBtText(String confimBtText) {
			this.confimBtText = confimBtText;
		}
		
		//将每条选中路径上的节点用,号拼接,不同路径之间用;号间隔
		public String getSelectedValues(){		
			// Example: this node has A and B selected, A has A1, B has nothing. iteratorTree
			// yields "A,A1;" and "B;", which join to "A,A1;B;", and the trailing ; is removed to
			// give "A,A1;B". An empty selection returns an empty string.
			List<String> resultList = new ArrayList<String>();
			StringBuilder sp = new StringBuilder();
			if (!this.getSelectList().isEmpty()) {
				resultList = iteratorTree(this,resultList,"");
				if (resultList.size() > 0) {
					for (String str:resultList) {
						sp.append(str);
					}
					// Every path ends with PARENT_SEP, so this strips exactly that trailing
					// separator.
					if(sp.toString().contains(PARENT_SEP)){
						sp.deleteCharAt(sp.length() - 1);
					}
				}	
			}
			return sp.toString();
		}
		/**
		 * Depth-first walk in which token collects node values, each followed by CHILD_SEP. At a
		 * node with no selection, the trailing CHILD_SEP is cut and PARENT_SEP appended, so token
		 * must be non-empty there; that holds because getSelectedValues only starts from a node
		 * with a selection.
		 */
		private List<String> iteratorTree(SelectItemModel selectItemModel,List<String> list,String token){
			List<SelectItemModel> selectList = selectItemModel.getSelectList();
			if (selectList == null || selectList.isEmpty()) {
				list.add(token.substring(0, token.length()-1)+PARENT_SEP);
			}else{
				for (SelectItemModel child: selectList) {
					iteratorTree(child,list,token+child.getNode().toString()+CHILD_SEP);
				}
			}
			return list;
		}
		
		/**
		 * An empty string, or a node without children, clears the selection. Otherwise the first
		 * value of each path picks a direct child, and the rest of that path is passed to the
		 * child recursively.
		 */
		public void setSelectedValues(String values) {
			List<SelectItemModel> childs = this.getChildList();
			if(StringUtils.isEmpty(values)|| (childs == null || childs.isEmpty())){
				this.clearSelectList();
			}else{
				// Example: "A,A1;A,A2;B" gives the map {A:[A1,A2], B:[]}.
				String[] basic_Tokens  = values.split(PARENT_SEP);
				Map<String,List<String>> valuesMap = new HashMap<String,List<String>>();//得到select value与兄弟节点关系
				for(int i = 0; i < basic_Tokens.length;i++){
					String[] son_Tokens = splitToken(basic_Tokens[i]);
					List<String> brotherTokenList = valuesMap.get(son_Tokens[0]);
					if(brotherTokenList == null){
						brotherTokenList = new ArrayList<String>();
						valuesMap.put(son_Tokens[0], brotherTokenList);
					}
					if(son_Tokens[1]!=null)brotherTokenList.add(son_Tokens[1]);
				}	
				Set<String> valuesSet = valuesMap.keySet();
				// Cleared only after parsing, so the new values replace the old selection instead
				// of adding to it.
				this.clearSelectList();
				for(SelectItemModel child : childs){
					//如果当前节点（this）的第一层子节点有选中的情况
					if(valuesSet.contains(child.getNode().toString())){
						this.addSelectNode(child);
						//如果还有兄弟节点
						List<String> brotherTokenList = valuesMap.get(child.getNode().toString());
						// Rejoins the remaining paths with PARENT_SEP, so [A1,A2] becomes "A1;A2".
						// An empty list gives an empty string, so the child is selected without
						// going deeper.
						String grand_value = buildToken(brotherTokenList);
						if(!StringUtils.isEmpty(grand_value)){
							child.setSelectedValues(grand_value);
						}
					}
				}
			}
		}
		
		
		private String buildToken(List<String> values){
			if(values.size()>=0){
			      StringBuffer sb=new StringBuffer();
			      for(int i=0;i<values.size();i++){
			            sb.append(values.get(i));
			            if(i!=(values.size()-1)){
			            	sb.append(PARENT_SEP);
			            }
			      }
			      return sb.toString();
			  }
			  return null;
		}
		
		/**
		 * Splits at the first CHILD_SEP only: "A,A1,X" gives ["A", "A1,X"], and a value without a
		 * separator gives [value, null].
		 */
		private String[] splitToken(String value){
			String[] valueArray = new String[2];
			int childSepPosition = value.indexOf(CHILD_SEP);
			if(childSepPosition<0){
				valueArray[0] = value;
				valueArray[1] = null;
			}else{
				valueArray[0] = value.substring(0, childSepPosition);
				valueArray[1] = value.substring(childSepPosition+1);
			}
			return valueArray;
		}
		
	
	
	}
	
	public interface ISelectDone {
		void selectDone(boolean isSelectionDone);
	}

	/**
	 * Separates node values within one selected path.
	 */
	public static final String CHILD_SEP	= ",";
	/**
	 * Separates whole paths; String.split also receives it as a regex, where ; has no special
	 * meaning.
	 */
	public static final String PARENT_SEP	= ";";
	
	void setSelectCallback(ISelectDone callback);
	SelectItemModel getSelectItemModel();
	String getSelectedValues();
	void setSelectedValues(String values);
}
