/*
 * Keeps one index, mSelected, into mData and draws the rows around it; every size is based on the
 * row height, which is twice the text size. A touch records the start point and the start index,
 * and each move converts the total distance dragged into whole rows from there, so many small
 * moves do not drift. setData and setDefault keep mSelected inside the list.
 */
package com.ixradex.component.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one sits in the middle, two neighbours show above and
 * below. Dragging up or down moves the selection one item per row height; the listener hears each
 * step (selecting) and the item where the drag ends (endSelect).
 */
public class WheelView extends View {
	/**
	 * Five rows are measured and drawn: the drawing loop runs from -2 to 2 around the selection.
	 */
	private static final int SHOWN = 5;
	private List<String> mData = new ArrayList<String>();
	private int mSelected;
	private float mDownY;
	private int mDownIndex;
	private OnSelectListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The text is 16 scaled pixels, which makes each row 32 scaled pixels high.
		mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setData(ArrayList<String> data) {
		mData = data == null ? new ArrayList<String>() : data;
		// For example, with index 7 in a new five-item list the index becomes 4. An empty list
		// gives 0, and getSelectedText then returns "".
		if (mSelected >= mData.size()) {
			mSelected = Math.max(0, mData.size() - 1);
		}
		invalidate();
	}

	public void setDefault(int index) {
		// An index out of range is ignored without notice.
		if (index >= 0 && index < mData.size()) {
			mSelected = index;
			invalidate();
		}
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mListener = listener;
	}

	/** The selected item's text, or "" while there is no data. */
	public String getSelectedText() {
		return mData.isEmpty() ? "" : mData.get(mSelected);
	}

	private float rowHeight() {
		return mPaint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred height is five rows, for example text of 48px gives 96px rows and 480px;
		// resolveSize keeps it within the parent's limit.
		int h = resolveSize((int) (rowHeight() * SHOWN), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = rowHeight();
		float centerY = getHeight() / 2f;
		for (int i = -SHOWN / 2; i <= SHOWN / 2; i++) {
			int index = mSelected + i;
			if (index < 0 || index >= mData.size()) {
				continue;
			}
			mPaint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
			// Shifting the baseline by minus half of ascent plus descent centres the glyphs on
			// each row's middle line.
			canvas.drawText(mData.get(index), getWidth() / 2f, centerY + i * row - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
		mPaint.setColor(0xFFF4712D);
		// Two lines, half a row above and below the centre, frame the selected row.
		canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mPaint);
		canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false with no data lets the touch pass to the parent.
		if (mData.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = event.getY();
				mDownIndex = mSelected;
				// Keeps a scrolling parent from taking over the drag once it has started here.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				// Dragging down moves to lower indexes. For example, with 96px rows, a start index
				// of 5 and a finger 200px lower, round(2.08) is 2, so the index becomes 3.
				int index = mDownIndex - Math.round((event.getY() - mDownY) / rowHeight());
				// The index is clamped to the list, so dragging past either end stops at the first
				// or last item.
				index = Math.max(0, Math.min(mData.size() - 1, index));
				if (index != mSelected) {
					mSelected = index;
					invalidate();
					if (mListener != null) {
						mListener.selecting(mSelected, getSelectedText());
					}
				}
				return true;
			// endSelect is reported on every lift or cancel, even after a tap that did not move
			// the selection.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mListener != null) {
					mListener.endSelect(mSelected, getSelectedText());
				}
				return true;
			default:
				return true;
		}
	}
}
