/*
 * Gives the Universal Image Loader size a type in this package; width and height pass to it
 * unchanged.
 */
package com.ixradex.component.imagedecoder;

/**
 * Target width and height of a decoded image in pixels.
 */
public class ImageSize extends com.nostra13.universalimageloader.core.assist.ImageSize {

	public ImageSize(int width, int height) {
		super(width, height);
	}
}
