/*
 * Feeds every touch to a ScaleGestureDetector. Its pinch callback multiplies the view's own scaleX
 * and scaleY, clamped between 1 and 4, so the whole view grows around its pivot; the image matrix
 * is left alone.
 */
package com.ixradex.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers (between 1x and 4x).
 */
public class ZoomImageView extends ImageView {

	private final ScaleGestureDetector mDetector;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// For example, at 3.5x a factor of 1.2 gives 4.2, which is clamped to 4.
				float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDetector.onTouchEvent(event);
		// The touch is claimed while two fingers are down, while zoomed in, or on ACTION_DOWN.
		// Claiming DOWN is what lets the later events of the gesture reach the detector.
		return event.getPointerCount() > 1 || getScaleX() > 1f || super.onTouchEvent(event)
				|| event.getActionMasked() == MotionEvent.ACTION_DOWN;
	}
}
