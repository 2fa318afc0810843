/*
 * Lets a transit route line be set as the route that OverlayManager draws.
 */
package com.ixradex.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Shows a transit route line on the map.
 */
public class TransitRouteOverlay extends OverlayManager {

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/**
	 * Only stores the line; nothing is drawn until addToMap is called.
	 */
	public void setData(TransitRouteLine line) {
		mRouteLine = line;
	}
}
