/*
 * Builds selection views by reflection from the class that a SelectItemModel names, and chains
 * them level by level. The static factory creates the first view with a new dialog, and createView
 * creates each following view that shares that same dialog. A subclass must have m_ItemModel set
 * before displayView, dismissDialog or createView run, since each reads the dialog from it. Slide
 * views are reused per node level from the dialog, while other views are built anew. The
 * ISelectDone callback is handed from each view to the next.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixradex.component.utils.StringUtils;

import java.lang.reflect.Constructor;

public abstract class ExiuSelectViewBase extends LinearLayout  implements IExiuSelectView<IExiuSelectView.SelectItemModel>  {
	protected SelectItemModel m_ItemModel;
	protected IExiuSelectView<SelectItemModel> nextView;
	private ISelectDone mDone;
	/**
	 * The view class needs a public constructor taking only a Context. Any exception is printed,
	 * and whatever was built so far is returned, so a class without that constructor yields null.
	 */
	public static IExiuSelectView<SelectItemModel> buildSelectView(Context context,SelectItemModel selectItemModel,ISelectDone done){
		IExiuSelectView<SelectItemModel> baseView=null;
		try {
			Class<? extends IExiuSelectView<SelectItemModel>> cla= selectItemModel.getiExiuSelectViewClass();
			Class<?>[] type = new Class<?>[] { Context.class, };
			Object[] parms = new Object[] { context };
			Constructor<? extends IExiuSelectView<SelectItemModel>> con = cla.getConstructor(type);
			baseView = con.newInstance(parms);
			
			
			// The dialog is attached to the model before initView so the new view can reach it
			// during setup and in displayView.
			selectItemModel.setDisplayDialog(new ExiuSelectDialog(context,R.style.Transparent));
			baseView.initView(selectItemModel);
			baseView.setSelectCallback(done);

			baseView.displayView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseView;
	}
	public ExiuSelectViewBase(Context context) {
		super(context);
	}
	public ExiuSelectViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void displayView() {
		
		m_ItemModel.getDisplayDialog().show();
	}
	@Override
	public void setSelectCallback(ISelectDone done){
		mDone=done;
	}
	@Override
	public void refreshView(SelectItemModel selectItemModel) {
		
	}

	@Override
	public void setSelectedValues(String selectValues) {
		// Values StringUtils treats as empty are ignored, so the previous selection stays.
		if(!StringUtils.isEmpty(selectValues))
			m_ItemModel.setSelectedValues(selectValues);
		
	}
	@Override
	public SelectItemModel getSelectItemModel() {
		return m_ItemModel;
	}
	@Override
	public String getSelectedValues() {
		return m_ItemModel.getSelectedValues();
	}
	protected void dismissDialog(boolean confirm) {
		ExiuSelectDialog dialog= m_ItemModel.getDisplayDialog();
		// The callback runs before the dialog closes.
		if(mDone!=null)
			mDone.selectDone(confirm);
		if(dialog!=null)
			dialog.dismiss();
	}
	
	@SuppressWarnings("unchecked")
	protected void createView(SelectItemModel selectItemModel){
		// The next level's model takes over the current dialog, so every level is shown inside one
		// dialog.
		ExiuSelectDialog dialog= m_ItemModel.getDisplayDialog();
		selectItemModel.setDisplayDialog(dialog);
		
		try {
			Class<? extends IExiuSelectView<SelectItemModel>> cla= selectItemModel.getiExiuSelectViewClass();
			Class<?>[] type = new Class<?>[] { Context.class, };
			Object[] parms = new Object[] { getContext() };
			Constructor<? extends IExiuSelectView<SelectItemModel>> con = cla.getConstructor(type);
			
			IExiuSelectView<SelectItemModel> view=con.newInstance(parms);
				
			// For slide views this reflected instance only serves the type test. The dialog's
			// cached view for the node level is refreshed, or a new one is made.
			if(view instanceof ExiuSlideSelectView){
				IExiuSelectView<SelectItemModel> slideView= dialog.getSlideViewByNode(selectItemModel.getNodeLevel());
				
				if(slideView==null){
					slideView=new ExiuSlideSelectView(getContext());
					slideView.initView(selectItemModel);
					
				}else{
					slideView.refreshView(selectItemModel);					
				}
				slideView.displayView();
				dialog.closeUnnecessaryDrawers(selectItemModel.getNodeLevel());
				nextView=slideView;
				
				
			}else{
				nextView=view;
				nextView.initView(selectItemModel);
				nextView.displayView();
			}
			// Forwarding the same callback lets whichever level finishes the selection report to
			// the original caller.
			nextView.setSelectCallback(mDone);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
