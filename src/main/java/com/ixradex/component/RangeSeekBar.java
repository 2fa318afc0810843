/*
 * Keeps both thumbs as fractions from 0 to 1 of the span between absoluteMin and absoluteMax, with
 * normalizedMin never above normalizedMax. Setters and touches convert values into that space with
 * normalize. onDraw maps fractions to pixels inset by the thumb radius, and the listener receives
 * values converted back by valueOf. A touch picks the nearer thumb on ACTION_DOWN and moves only
 * that thumb for the rest of the gesture.
 */
package com.ixradex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range; from a layout it spans 0 to 1000.
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final T absoluteMin;
	private final T absoluteMax;
	/**
	 * Fraction of the span for the low thumb; 0 means absoluteMin.
	 */
	private double normalizedMin = 0d;
	private double normalizedMax = 1d;
	/**
	 * Chosen on ACTION_DOWN and kept until the gesture ends.
	 */
	private boolean draggingMin;
	private OnRangeSeekBarChangeListener<T> listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 12 dp in pixels. It is the thumb radius and also the inset of the track at both ends.
	 */
	private final float radius;

	@SuppressWarnings("unchecked")
	public RangeSeekBar(Context context, AttributeSet attrs) {
		// With the layout constructor the span is 0 to 1000 as Integers, so valueOf returns
		// rounded Integers.
		this((T) Integer.valueOf(0), (T) Integer.valueOf(1000), context, attrs);
	}

	public RangeSeekBar(T absoluteMin, T absoluteMax, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.absoluteMin = absoluteMin;
		this.absoluteMax = absoluteMax;
		radius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public void setSelectedMinValue(T value) {
		// The new min is clamped to the current max fraction, so a min above the max pins it to
		// the max. When raising both values, set the max first.
		normalizedMin = Math.min(normalize(value), normalizedMax);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMax = Math.max(normalize(value), normalizedMin);
		invalidate();
	}

	private double normalize(T value) {
		double min = absoluteMin.doubleValue(), max = absoluteMax.doubleValue();
		// Values outside the span clamp to 0 or 1. For example, 250 over 0..1000 gives 0.25.
		return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
	}

	@SuppressWarnings("unchecked")
	private T valueOf(double normalized) {
		double v = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
		// Only an Integer absoluteMin gives rounded Integers back; every other type yields
		// Doubles. For example, 0.2504 over 0..1000 gives 250.4, which rounds to 250.
		return (T) (absoluteMin instanceof Integer ? (Number) Integer.valueOf((int) Math.round(v)) : (Number) Double.valueOf(v));
	}

	private float toX(double normalized) {
		// Maps a fraction to a pixel position between the two insets. On a 424 px view with radius
		// 12, 0.5 gives 12 + 0.5 * 400 = 212.
		return (float) (radius + normalized * (getWidth() - 2 * radius));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the whole offered width. The height asks for three radii (36 px at radius 12),
		// within the parent's limit.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (radius * 3), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(radius / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(radius, y, getWidth() - radius, y, paint);
		paint.setColor(Color.rgb(0x5f, 0xbe, 0x2c));
		// The highlighted section between the thumbs is drawn over the full grey track.
		canvas.drawLine(toX(normalizedMin), y, toX(normalizedMax), y, paint);
		paint.setColor(Color.DKGRAY);
		canvas.drawCircle(toX(normalizedMin), y, radius, paint);
		canvas.drawCircle(toX(normalizedMax), y, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A view no wider than two radii has no track to map a touch onto, so touches are refused.
		if (!isEnabled() || getWidth() <= 2 * radius) {
			return false;
		}
		// The touch x is mapped back to a fraction and clamped, so dragging past either end pins
		// the thumb at that end.
		double n = Math.max(0d, Math.min(1d, (event.getX() - radius) / (getWidth() - 2 * radius)));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The nearer thumb wins. When the thumbs sit on the same spot, a touch to their left
			// takes the min thumb and any other touch takes the max thumb, so they can be pulled
			// apart in either direction.
			draggingMin = Math.abs(n - normalizedMin) < Math.abs(n - normalizedMax)
					|| (normalizedMin == normalizedMax && n < normalizedMin);
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		// ACTION_DOWN falls through to here, so the chosen thumb jumps to the finger at once.
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (draggingMin) {
				normalizedMin = Math.min(n, normalizedMax);
			} else {
				normalizedMax = Math.max(n, normalizedMin);
			}
			invalidate();
			if (listener != null) {
				// Reported on every down, move and up, not only when the gesture ends.
				listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMin), valueOf(normalizedMax));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
