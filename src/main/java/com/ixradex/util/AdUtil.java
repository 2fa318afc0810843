/*
 * Collects the first image of each ad into one flat list; ads whose image list is null or empty
 * add nothing, so the result can be shorter than the input.
 */
package com.ixradex.util;

import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.base.PicStorage;

import java.util.ArrayList;
import java.util.List;

public class AdUtil {

	public static List<PicStorage> createPS(List<AdViewModel> list){
		List<PicStorage> picList = new ArrayList<>();
		for(AdViewModel item:list){
			List<PicStorage> psList = item.getImage();
			if(psList != null && !psList.isEmpty()){
				picList.add(psList.get(0));
			}
		}
		return picList;
	}
}
