package com.ixradex.component;

import com.ixradex.component.baidumap.BaiduCityLocationModel;
import com.ixradex.component.baidumap.BaiduResultModel;
import com.ixradex.component.utils.CallBack;

import java.util.List;

/*
 * 百度地图操作基类 
 */

public interface IBaiduMapHttp {
	/**
	 * 读取数据
	 */
	public void getLocation(String addr, CallBack<BaiduCityLocationModel> onDone);
	
	/**
	 * 读取提示的关键字
	 * @param keyword
	 * @param city
	 * @param onDone
	 */
	public void getKeyWords(String keyword, String city,
			CallBack<List<BaiduResultModel>> onDone);
}
