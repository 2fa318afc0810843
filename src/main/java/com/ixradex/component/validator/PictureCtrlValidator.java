/*
 * Checks how many bitmaps a picture control holds: an empty list fails only when required, and
 * otherwise the count must lie within min and max. No regular expression is applied, and the
 * method returns null on a pass or mInfo on failure.
 */
package com.ixradex.component.validator;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PictureCtrlValidator extends IValidatorBase {

	public PictureCtrlValidator() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public String validateInput() {
		String rs =null;
		List<Bitmap> tempMBitmapList = (List<Bitmap>)iExiuControl.getInputValue();
		// A null list is treated as empty, so it reaches the required check instead of throwing.
		tempMBitmapList = tempMBitmapList==null?new ArrayList<Bitmap>():tempMBitmapList;
		if(tempMBitmapList.isEmpty()){
			if(mIsRequired){
				rs =mInfo;
			}
			return rs;
		}
		// The bounds apply to the image count, so with config "notnull,1,3" four images fail.
		if(mMin!=null&&tempMBitmapList.size()<mMin){
			rs =mInfo;
			return rs;
		}
		if(mMax!=null&&tempMBitmapList.size()>mMax){
			rs =mInfo;
			return rs;
		}
		return rs;
	}
	
}
