/*
 * Keeps a walking route for the overlay; setData only stores the line in the inherited mRouteLine
 * field and draws nothing here.
 */
package com.ixradex.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Shows a walking route line on the map.
 */
public class WalkingRouteOverlay extends OverlayManager {

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine line) {
		mRouteLine = line;
	}
}
