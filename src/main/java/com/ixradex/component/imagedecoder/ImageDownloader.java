package com.ixradex.component.imagedecoder;

/**
 * Image stream provider by URI; its Scheme (http, file, content, assets, drawable) comes from
 * Universal Image Loader.
 */
public interface ImageDownloader extends com.nostra13.universalimageloader.core.download.ImageDownloader {
}
