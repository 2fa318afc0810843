/*
 * Bundles one decode request. The target size and scale type are fixed at construction, while the
 * URI can be replaced afterwards through setImageUri.
 */
package com.ixradex.component.imagedecoder;

/**
 * What to decode: the image URI, the target size and how the image fits it.
 */
public class ImageDecodingInfo {

	/**
	 * Unlike the other fields this one is not final, so the same request can be pointed at another
	 * image without building a new one.
	 */
	private String imageUri;
	private final ImageSize targetSize;
	private final ViewScaleType viewScaleType;
	private boolean big;

	public ImageDecodingInfo(String imageUri, ImageSize targetSize, ViewScaleType viewScaleType) {
		this.imageUri = imageUri;
		this.targetSize = targetSize;
		this.viewScaleType = viewScaleType;
	}

	public String getImageUri() {
		return imageUri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public ImageSize getTargetSize() {
		return targetSize;
	}

	public ViewScaleType getViewScaleType() {
		return viewScaleType;
	}

	/** True for a decode kept apart from the normal one in the memory cache. */
	public boolean isBig() {
		return big;
	}
}
