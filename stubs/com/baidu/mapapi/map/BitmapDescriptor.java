// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): a marker icon, kept as
// its drawable resource id (the renderer is not rebuilt, so nothing is decoded).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}

	/**
	 * Does nothing here, unlike the SDK, which frees the icon's bitmap.
	 */
	public void recycle() {
	}
}
