/*
 * Scales a bitmap through the platform call and passes anything thrown to OOMHelper instead of
 * letting it escape.
 */
package com.ixradex.component.utils;

import android.graphics.Bitmap;

public class BitmapHelper {
	 /** 
	   * 针对OutOfMemoryError和全局异常处理
	    */
	   public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter) {
		   // Stays null when scaling throws, so callers must check the result before using it.
		   Bitmap bitmap = null;
		   try {
			   	bitmap = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
	        } catch (Throwable e) {
	           OOMHelper.executeOOM(e);
	        } 
		    return bitmap;
	   }  

}
