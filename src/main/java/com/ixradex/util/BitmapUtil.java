/*
 * Helpers between images and models: decoding a resource bitmap, and moving a control's pictures
 * into a model's PicStorage list.
 */
package com.ixradex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.model.base.PicStorage;

import java.util.List;

public class BitmapUtil {

	public static Bitmap getBitmapFromResources(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Puts the pictures of a picture control into the model's list, in place of its entries, each
	 * with the upload type.
	 */
	public static void convertExiuBitmap2PicStorage(List<ExiuBitmap> bitmaps, List<PicStorage> pics, String type) {
		// Clears first, so pics ends up holding exactly the control's pictures, and stays empty if
		// bitmaps is null.
		pics.clear();
		if (bitmaps != null) {
			for (ExiuBitmap bitmap : bitmaps) {
				// Each entry must be a PicStorage or the cast throws; the same objects are moved,
				// so setType changes them in the control too.
				PicStorage pic = (PicStorage) bitmap;
				pic.setType(type);
				pics.add(pic);
			}
		}
	}
}
