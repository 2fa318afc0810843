/*
 * Lets a driving route line be set as the route that OverlayManager draws.
 */
package com.ixradex.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Shows a driving route line on the map.
 */
public class DrivingRouteOverlay extends OverlayManager {

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/**
	 * Only stores the line; nothing is drawn until addToMap is called.
	 */
	public void setData(DrivingRouteLine line) {
		mRouteLine = line;
	}
}
