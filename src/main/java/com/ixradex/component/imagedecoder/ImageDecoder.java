/*
 * Decodes images into Bitmaps through one shared instance, which owns a decoding core and a
 * downloader built from the first context passed in. Later getInstance calls return that same
 * instance and ignore their context. decodeImage hands the decoding info and the downloader to the
 * core, and returns null if anything is thrown.
 */
package com.ixradex.component.imagedecoder;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片解码器
 */
public class ImageDecoder {

    private Context mContext;

    private ImageDecoderCore mImageDecoderCore;
    private BaseImageDownloader mImageDownloader;

    private static ImageDecoder single = null;
    private ImageDecoder(Context context) {
        mContext = context;
        mImageDecoderCore = new ImageDecoderCore();
        mImageDownloader = new BaseImageDownloader(mContext);
    }

    /**
     * 静态工厂方法
     */
    public static ImageDecoder getInstance(Context context) {
        if (single == null) {
            synchronized (ImageDecoder.class) {
                if (single == null) {
                    single = new ImageDecoder(context);
                }
            }
        }
        return single;
    }

    /**
     * 解码图片
     */
    public Bitmap decodeImage(ImageDecodingInfo imageDecodingInfo) {

        Bitmap bitmap = null;
        try {
            bitmap = mImageDecoderCore.decode(imageDecodingInfo, mImageDownloader);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return bitmap;
    }
}
