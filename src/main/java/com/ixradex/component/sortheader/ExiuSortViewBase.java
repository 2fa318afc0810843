/*
 * Base class for popup contents. initView keeps the menu item in mMenuItem for subclass adapters
 * and click handlers, getDisplayView returns the view itself, and refreshView does nothing unless
 * overridden. Subclasses call super.initView first so mMenuItem is set before they use it.
 */
package com.ixradex.component.sortheader;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixradex.component.ExiuListSortHeader;

/**
 * 排序弹框控件基类
 * 
 */
public abstract class ExiuSortViewBase extends LinearLayout implements
        ExiuListSortHeader.IDisplayView {

    protected ExiuListSortHeader.MenuItem mMenuItem;

    public ExiuSortViewBase(Context context) {
        super(context);
    }

    @Override
    public void initView(ExiuListSortHeader.MenuItem item) {
        mMenuItem = item;
    }

    @Override
    public View getDisplayView() {
        return this;
    }
    
    @Override
	public void refreshView() {
		
	}
    
}
