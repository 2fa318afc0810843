/*
 * Reduces an ImageView's scale type to one of two targets: fit the image inside the view, or crop
 * it to cover the view.
 */
package com.ixradex.component.imagedecoder;

import android.widget.ImageView;

public enum ViewScaleType {

    /**
     * 目标展示空间。如果原图尺寸比目标展示空间小，则把原图放大；否则，原图不变。裁剪原图不填充整个空间。
     * 然后，再保持原图和目标展示空间比例、不变形（内容没有超出的情况下）的情况下，使目标展示空间内容完全能展示。
     */
    FIT_INSIDE,

    /**
     * 目标展示空间。保持原图和目标展示空间比例不变形的情况下，填充整个目标展示空间；(结果图有可能不等于目标展示空间尺寸)
     */
    CROP;

    /**
     * 转换ImageView ScaleType 到ViewScaleType
     */
    public static ViewScaleType fromImageView(ImageView imageView) {

        // FIT_XY counts as FIT_INSIDE. CENTER, MATRIX and any type not listed here fall to CROP.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
            case FIT_XY:
                return FIT_INSIDE;

            case CENTER_CROP:
            case CENTER:
            case MATRIX:
            default:
                return CROP;
        }
    }
}
