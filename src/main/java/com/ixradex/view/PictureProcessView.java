/*
 * Gives edit views a shared way to upload a list of pictures and then react. uploadPictures hands
 * a non-empty list to ImageViewHelper and reports the outcome through doneAfterUpload, which
 * subclasses override; the default does nothing.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixradex.component.ExiuEditView;
import com.ixradex.component.utils.ErrorInfo;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.model.base.PicStorage;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

/**
 * 上传图片到图片服务器并处理完图片的操作的view
 */
public abstract class PictureProcessView extends ExiuEditView {

    public PictureProcessView(Context context) {
        super(context);
    }

    public PictureProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void uploadPictures(List<PicStorage> list){
        // For a null or empty list nothing is uploaded and doneAfterUpload is never called, so
        // subclasses must not wait for it in that case.
        if (list != null && list.size() > 0) {
            ImageViewHelper.uploadPicStorages(list, new ExiuCallBack<List<PicStorage>>() {
                @Override
                public void onSuccess(List<PicStorage> model) {
                    doneAfterUpload(true);
                }

                @Override
                public void onFailure(ErrorInfo error) {
                    doneAfterUpload(false);
                }
            });
        }
    }

    /**
     * Called with true on upload success and false on failure; override to act on the result.
     */
    protected void doneAfterUpload(boolean isSuccess){

    }
}
