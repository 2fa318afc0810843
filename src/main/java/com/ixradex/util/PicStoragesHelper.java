package com.ixradex.util;

/**
 * The picture list helpers of ImageViewHelper (getFirstUrlFromPicStorages) under this name.
 */
public class PicStoragesHelper extends ImageViewHelper {
}
