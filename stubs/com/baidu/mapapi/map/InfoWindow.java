// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.InfoWindow): a view shown at a point (the
// renderer is not rebuilt, so the pixel offset is not kept).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	private final View view;
	private final LatLng position;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
	}

	public View getView() {
		return view;
	}

	public LatLng getPosition() {
		return position;
	}
}
