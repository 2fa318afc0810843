/*
 * Declares picture upload, single or batch, and bitmap decoding, each delivering its result
 * through a typed callback.
 */
package com.ixradex.net.interfaces;

import android.graphics.Bitmap;

import com.ixradex.component.imagedecoder.ImageDecodingInfo;
import com.ixradex.component.utils.CallBack;
import com.ixradex.model.base.PicStorage;

import java.util.List;

/*
 * 图片上传接口 UploadFile
 */
public interface PictureInterface {
	
	/**
	 * The batch upload reports a List<String> and the single upload one String; only the batch
	 * form takes a catalog argument.
	 */
	void uploadPicStorages(List<PicStorage> model, CallBack<List<String>> callBack, String catalog);
			
	void uploadPicStorage(PicStorage model, CallBack<String> callBack);

	void getBitmap(ImageDecodingInfo decodingInfo, CallBack<Bitmap> callBack);
	
}
