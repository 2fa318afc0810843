/*
 * Ways a decoded image may be scaled toward a target size, by sample size or by matrix.
 */
package com.ixradex.component.imagedecoder;

public enum ImageScaleType {

    NONE,

    NONE_SAFE,

    // 等比例缩放到指定宽高，利用BitmapFactory.Options.inSampleSize值（对象大小是2的倍数）
    IN_SAMPLE_POWER_OF_2,

    // 等比例缩放到指定宽高，利用BitmapFactory.Options.inSampleSize值（对象大小是整数的倍数）
    IN_SAMPLE_INT,

    // 等比例缩放到指定宽高，利用Matrix.postScale
    EXACTLY,

    // 不等比例拉伸到指定宽高，利用Matrix.postScale
    EXACTLY_STRETCHED

}
