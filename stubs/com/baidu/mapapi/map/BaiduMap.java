// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): the renderer is not rebuilt.
// It keeps the map status (centre and zoom; the visible bounds follow from the MapView's size),
// the overlays, the info window, the my-location data and the listeners that the code sets, and
// hands them back. A status change reports start, change and finish to the status listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView mView;
	private LatLng mTarget = new LatLng(39.915119, 116.403963);
	private float mZoom = 12;
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private InfoWindow mInfoWindow;
	private MyLocationData mLocationData;
	private OnMarkerClickListener mMarkerClickListener;
	private OnMapStatusChangeListener mStatusChangeListener;

	BaiduMap(MapView view) {
		mView = view;
	}

	public MapStatus getMapStatus() {
		// Web-Mercator scale: 256 pixels span 360 degrees of longitude at zoom 0.
		double degreesPerPixel = 360 / (256 * Math.pow(2, mZoom));
		double dLng = degreesPerPixel * mView.getWidth() / 2;
		double dLat = degreesPerPixel * Math.cos(Math.toRadians(mTarget.latitude)) * mView.getHeight() / 2;
		LatLngBounds bound = new LatLngBounds.Builder()
				.include(new LatLng(mTarget.latitude + dLat, mTarget.longitude + dLng))
				.include(new LatLng(mTarget.latitude - dLat, mTarget.longitude - dLng)).build();
		return new MapStatus(mTarget, mZoom, bound);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (mStatusChangeListener != null) {
			mStatusChangeListener.onMapStatusChangeStart(getMapStatus());
		}
		if (update.bounds != null) {
			mTarget = update.bounds.getCenter();
			double spanLng = update.bounds.northeast.longitude - update.bounds.southwest.longitude;
			double spanLat = update.bounds.northeast.latitude - update.bounds.southwest.latitude;
			if (mView.getWidth() > 0 && mView.getHeight() > 0) {
				double zLng = Math.log(360 * mView.getWidth() / (256 * Math.max(spanLng, 1E-9))) / Math.log(2);
				double zLat = Math.log(360 * Math.cos(Math.toRadians(mTarget.latitude)) * mView.getHeight()
						/ (256 * Math.max(spanLat, 1E-9))) / Math.log(2);
				mZoom = (float) Math.floor(Math.min(zLng, zLat));
			}
		}
		if (update.target != null) {
			mTarget = update.target;
		}
		if (update.zoom != null) {
			mZoom = update.zoom;
		}
		mZoom = Math.max(3, Math.min(21, mZoom));
		if (mStatusChangeListener != null) {
			mStatusChangeListener.onMapStatusChange(getMapStatus());
			mStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
		}
	}

	/**
	 * This stub applies the update at once, without animation, unlike the SDK, which animates the
	 * change over time.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		mOverlays.add(overlay);
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		mOverlays.clear();
		mInfoWindow = null;
	}

	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(mOverlays);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		mInfoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		mInfoWindow = null;
	}

	public InfoWindow getInfoWindow() {
		return mInfoWindow;
	}

	/**
	 * Ignored in this stub, unlike the SDK, which turns its my-location layer on or off with it.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
	}

	public MyLocationData getLocationData() {
		return mLocationData;
	}

	/**
	 * Ignored in this stub, unlike the SDK, which shows or hides the traffic layer.
	 */
	public void setTrafficEnabled(boolean enabled) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return mMarkerClickListener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mStatusChangeListener = listener;
	}
}
