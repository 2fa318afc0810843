/*
 * Callback that receives a photo as an ExiuBitmap.
 */
package com.ixradex.component.interfaces;

import com.ixradex.component.utils.ExiuBitmap;

public interface PhotoChangeListener {
	void onPhotoChange(ExiuBitmap photo);
}
