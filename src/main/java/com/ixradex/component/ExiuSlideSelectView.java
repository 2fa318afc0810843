/*
 * A list selection view shown as a right-aligned, white drawer inside the shared dialog, one per
 * node level. setContent registers it with the dialog by level, which lets
 * ExiuSelectViewBase.createView find and refresh it later, and displayView opens it as a drawer
 * rather than showing the dialog. For multi-select models it also wires check-all and clear-all
 * buttons that change the model's selection and redraw the list.
 */
package com.ixradex.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class ExiuSlideSelectView extends ExiuListSelectView {

	public ExiuSlideSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExiuSlideSelectView(Context context) {
		super(context);
	}
	@Override
	public void displayView() {		
		m_ItemModel.getDisplayDialog().openDrawer(this);
	}
	@Override
	public void initView(SelectItemModel selectItemModel) {
		super.initView(selectItemModel);
		
		// Each level is narrower than the one before it, down to a minimum; see getDrawerLayoutWidth.
		int width = getDrawerLayoutWidth(selectItemModel.getNodeLevel());
		ExiuDrawerLayout.LayoutParams rlp = new ExiuDrawerLayout.LayoutParams(width, ExiuDrawerLayout.LayoutParams.MATCH_PARENT);
		// Right gravity anchors the drawer to the right edge.
		rlp.gravity = Gravity.RIGHT;
		this.setLayoutParams(rlp);
		this.setBackgroundColor(Color.WHITE);
		
		View checkLayout = mParentView.findViewById(R.id.check_layout);
		// The check-all and clear-all buttons are shown only for multi-select models.
		checkLayout.setVisibility(m_ItemModel.isMulti()?View.VISIBLE:View.GONE);		
		mParentView.findViewById(R.id.check_all_bt).setOnClickListener(onClickListener);
		mParentView.findViewById(R.id.cancle_all_bt).setOnClickListener(onClickListener);
	}
	OnClickListener onClickListener=new OnClickListener(){
		public void onClick(View v) {
			if(v.getId()==R.id.check_all_bt){
				m_ItemModel.checkAll();
			}else if(v.getId()==R.id.cancle_all_bt){
				m_ItemModel.clearSelectList();
			}
			// After the model's selection changes, the list is redrawn through refreshView without
			// passing a new model.
			refreshView(null);
		}
	};
	@Override
	protected void setContent() {
		m_ItemModel.getDisplayDialog().addSlideView(this, m_ItemModel.getNodeLevel());		
	}
	@SuppressWarnings("deprecation")
	private int getDrawerLayoutWidth(int level) {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The screen width is divided by 3 before multiplying. At 1000 px: level 0 gives 1000,
		// level 1 gives 667, level 2 gives 334, and deeper levels keep one third of the width.
		int result = Math.max(width - (width / 3) * level, width / 3);
		return result;
	}
}
