/*
 * Abstract base for objects that supply two strings of their own and may hold a listener that is
 * asked to display an image into a view at a given width.
 */
package com.ixradex.component.utils;

import android.widget.ImageView;

public abstract class ExiuBitmap{
	
	/**
	 * Public and also settable, so it may be null when no listener was set.
	 */
	public DisplayImageListener listener;
	
	public DisplayImageListener getListener() {
		return listener;
	}

	public void setListener(DisplayImageListener listener) {
		this.listener = listener;
	}

	public abstract String exiuRemark();
	public abstract String exiuStatus();
	
    
    public interface DisplayImageListener{
		void display(ImageView iv,Integer width);
	}
}
