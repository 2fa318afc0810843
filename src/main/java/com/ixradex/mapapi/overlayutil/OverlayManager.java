/*
 * Draws the markers of one route line on a BaiduMap and fits the map to them. A subclass sets
 * mRouteLine, addToMap turns its nodes into markers kept in mOverlays, and zoomToSpan and
 * onMarkerClick then work only on those stored markers, so addToMap must run first.
 */
package com.ixradex.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route line's nodes on a BaiduMap: a marker at the start, at each step's entrance and at
 * the terminal, in route order (the marker's zIndex). Taps on its own markers are consumed.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	private final BaiduMap mBaiduMap;
	/**
	 * Markers added by addToMap; each call adds a new set and nothing here removes earlier ones.
	 */
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	/**
	 * Set by subclasses through setData; while it is null, addToMap draws nothing.
	 */
	protected RouteLine<? extends RouteStep> mRouteLine;

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public void addToMap() {
		if (mRouteLine == null) {
			return;
		}
		List<LatLng> nodes = new ArrayList<LatLng>();
		// The node order sets each marker's zIndex: with two step entrances, the start gets 0, the
		// entrances 1 and 2, and the terminal 3.
		nodes.add(mRouteLine.getStarting().getLocation());
		for (RouteStep step : mRouteLine.getAllStep()) {
			// Steps without an entrance add no node.
			if (step.getEntrance() != null) {
				nodes.add(step.getEntrance().getLocation());
			}
		}
		nodes.add(mRouteLine.getTerminal().getLocation());
		// The loop index becomes the zIndex, so later nodes are drawn above earlier ones.
		for (int i = 0; i < nodes.size(); i++) {
			mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(nodes.get(i)).zIndex(i)));
		}
	}

	/** Moves and zooms the map so that all the route's nodes are shown. */
	public void zoomToSpan() {
		if (mOverlays.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Overlay overlay : mOverlays) {
			// The cast holds because every stored overlay was added from MarkerOptions.
			builder.include(((Marker) overlay).getPosition());
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returns true only for markers this manager added, and false for all others.
		return mOverlays.contains(marker);
	}
}
