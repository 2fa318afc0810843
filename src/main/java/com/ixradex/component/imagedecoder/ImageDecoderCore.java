/*
 * Bridges this package's decoding info to the library. It copies the URI, target size and view
 * scale type into the library's ImageDecodingInfo, then decodes with a BaseImageDecoder created
 * with logging off. The stream is read through the given downloader.
 */
package com.ixradex.component.imagedecoder;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

import java.io.IOException;

/**
 * Decodes an image stream subsampled to the target size, with Universal Image Loader's decoder.
 */
public class ImageDecoderCore {

	private final BaseImageDecoder mDecoder = new BaseImageDecoder(false);

	public Bitmap decode(ImageDecodingInfo info, ImageDownloader downloader) throws IOException {
		String uri = info.getImageUri();
		// IN_SAMPLE_INT subsamples by a whole-number factor only, so the bitmap may stay somewhat
		// larger than the target size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		// The one URI fills the key, original and current slots. The scale type is matched by enum
		// name, so both enums must keep the same constant names, or valueOf throws.
		return mDecoder.decode(new com.nostra13.universalimageloader.core.decode.ImageDecodingInfo(uri, uri, uri,
				info.getTargetSize(),
				com.nostra13.universalimageloader.core.assist.ViewScaleType.valueOf(info.getViewScaleType().name()),
				downloader, options));
	}
}
