// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): the renderer is not rebuilt. A
// plain View that draws no map; its BaiduMap keeps what the code puts on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private BaiduMap mMap;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaiduMap getMap() {
		if (mMap == null) {
			mMap = new BaiduMap(this);
		}
		return mMap;
	}

	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	/**
	 * These are empty in this stub, unlike the SDK's MapView, which passes them to its map
	 * renderer.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
