/*
 * Forwards stream and resource decoding to BitmapFactory with default options, so the result is a
 * full-size bitmap, or null when BitmapFactory cannot decode.
 */
package com.ixradex.component.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapFactoryHelper {

	public static Bitmap decodeStream(InputStream is) {
		return BitmapFactory.decodeStream(is);
	}

	public static Bitmap decodeResource(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}
}
