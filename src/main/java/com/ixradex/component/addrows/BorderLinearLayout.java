/*
 * Draws a one-pixel light-grey strip along its bottom edge after its normal drawing.
 */
package com.ixradex.component.addrows;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a thin line along its bottom edge (one row of a list of added rows).
 */
public class BorderLinearLayout extends LinearLayout {

	private final Paint mPaint = new Paint();

	public BorderLinearLayout(Context context) {
		this(context, null);
	}

	public BorderLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.LTGRAY);
		// ViewGroups skip onDraw by default; without this call the line would never be drawn.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The strip covers the last pixel row inside the bounds. Children are drawn after onDraw,
		// so they can cover it.
		canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mPaint);
	}
}
