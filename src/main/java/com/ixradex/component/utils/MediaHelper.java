/*
 * Loads a bitmap from a content URI through MediaStore, catching any Throwable and passing it to
 * OOMHelper.
 */
package com.ixradex.component.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaHelper {

	 /** 
	   * 针对OutOfMemoryError和全局异常处理
	    */
	   public static Bitmap getBitmap(ContentResolver cr, Uri url){
		   // Stays null when loading fails, so a null return is the only sign of failure the
		   // caller gets.
		   Bitmap bitmap = null;
		   try {
			   	bitmap =  MediaStore.Images.Media.getBitmap(cr, url);  
	        } catch (Throwable e) {
	           OOMHelper.executeOOM(e);
	        } 
		    return bitmap;
	   }  
}
