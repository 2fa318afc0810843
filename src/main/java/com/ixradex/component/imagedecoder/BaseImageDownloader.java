/*
 * Makes the library's downloader usable as this package's ImageDownloader, which ImageDecoderCore
 * reads streams through. It adds only a constructor that passes on the Context.
 */
package com.ixradex.component.imagedecoder;

import android.content.Context;

/**
 * Opens image streams for every ImageDownloader scheme, using Universal Image Loader's downloader.
 */
public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader
		implements ImageDownloader {

	public BaseImageDownloader(Context context) {
		super(context);
	}
}
