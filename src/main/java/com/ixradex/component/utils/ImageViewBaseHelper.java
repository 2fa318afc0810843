/*
 * Sets an ImageView's background resource or image URI, catching anything thrown and passing it to
 * OOMHelper, so a failed load never reaches the caller.
 */
package com.ixradex.component.utils;

import android.net.Uri;
import android.widget.ImageView;

public class ImageViewBaseHelper {
	
	public static void setBackgroundResource(ImageView iv, int resid) {
		try {
			iv.setBackgroundResource(resid);
        } catch (Throwable e) {
           OOMHelper.executeOOM(e);
        } 
	} 
	public static void setImageURI(ImageView iv, Uri uri) {
		try {
	    	iv.setImageURI(uri);
	    } catch (Throwable e) {
	       OOMHelper.executeOOM(e);
	    } 
		
	}
}
