/*
 * Picture model that controls use through ExiuBitmap: exiuStatus and exiuRemark answer from the
 * server's fields, and drawing goes through the listener set up in the constructor, while type and
 * upload travel with the picture to the upload step.
 */
package com.ixradex.model.base;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ixradex.component.utils.ExiuBitmap;
import com.ixradex.util.ImageViewHelper;

/**
 * A picture: its server path (picPath) once uploaded, or the local file it comes from, with its
 * upload type. It shows itself in an ImageView, and the audit status and remark the server gives
 * it serve the picture controls.
 */
public class PicStorage extends ExiuBitmap {
	private String picPath;
	private String localPath;
	private String type;
	private boolean upload;
	private String status;
	private String remark;

	public PicStorage() {
		// Set on every instance, so any PicStorage can be shown without further setup; the width
		// argument is ignored.
		listener = new DisplayImageListener() {
			@Override
			public void display(ImageView iv, Integer width) {
				// A non-empty localPath wins, so a picked picture shows from the device until
				// localPath is cleared; otherwise the server's picPath is used.
				ImageViewHelper.displayImage(iv, TextUtils.isEmpty(localPath) ? picPath : localPath, null);
			}
		};
	}

	@Override
	public String exiuRemark() {
		return remark;
	}

	@Override
	public String exiuStatus() {
		return status;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isUpload() {
		return upload;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}
}
