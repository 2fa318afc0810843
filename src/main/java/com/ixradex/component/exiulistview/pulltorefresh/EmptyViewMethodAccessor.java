/*
 * Declares a public and an internal setter for an empty-state view.
 */
package com.ixradex.component.exiulistview.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
	
	public void setEmptyView(View emptyView);
		
	public void setEmptyViewInternal(View emptyView);
}
