// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something put on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
	int zIndex;

	public int getZIndex() {
		return zIndex;
	}
}
