/*
 * Builds one TextView tab per adapter page when setViewPager runs, which needs the pager's adapter
 * already set; tabs are built only there. The pager listener updates currentPosition and
 * currentPositionOffset, and onDraw reads them to slide the indicator from the current tab toward
 * the next one while the page scrolls. updateTabStyles recolours the tab texts only when a page is
 * selected or a style setter runs. Code that needs the pager's events registers through
 * setOnPageChangeListener, because every event is passed on there after the strip's own handling.
 */
package com.ixradex.component.psts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager (titled by getPageTitle), with an underline and an
 * indicator under the current tab. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int currentPosition;
	private float currentPositionOffset;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int textColor = 0xFF666666;
	private int textSize;
	private Typeface tabTypeface;
	private int tabTypefaceStyle = Typeface.BOLD;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the container to at least the strip's width, so the weighted tabs share the
		// whole width.
		setFillViewport(true);
		// A HorizontalScrollView skips onDraw by default; without this the underline, indicator
		// and dividers would not be drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		// 3dp converted to pixels; the text size below is 14sp converted the same way with
		// scaledDensity.
		indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
		textSize = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Scrolling only moves the indicator; tab text colours change only in
				// onPageSelected.
				currentPosition = position;
				currentPositionOffset = positionOffset;
				invalidate();
				if (delegatePageListener != null) {
					delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				currentPositionOffset = 0;
				updateTabStyles();
				if (delegatePageListener != null) {
					delegatePageListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegatePageListener != null) {
					delegatePageListener.onPageScrollStateChanged(state);
				}
			}
		});
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			// This padding is in raw pixels, not dp.
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the container.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Starts from the pager's current page, so the indicator is right even when the pager is
		// not on page 0.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// The unit is pixels because textSize is already converted.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTypeface(tabTypeface, tabTypefaceStyle);
			tab.setTextColor(i == currentPosition ? indicatorColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(underlineColor);
		// A 2px underline across the full width of the tabs.
		canvas.drawRect(0, height - 2, tabsContainer.getWidth(), height, paint);
		View tab = tabsContainer.getChildAt(currentPosition);
		// With no tab at the position, for example before setViewPager, only the underline is
		// drawn.
		if (tab == null) {
			return;
		}
		float left = tab.getLeft(), right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Interpolates toward the next tab. For example, with tab 0 at 0–100, tab 1 at 100–200 and
		// an offset of 0.25, the indicator spans 25–125.
		if (next != null && currentPositionOffset > 0f) {
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(dividerColor);
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			View t = tabsContainer.getChildAt(i);
			// A 1px divider on the middle half of the height at each tab's right edge, skipping
			// the last tab.
			canvas.drawRect(t.getRight() - 1, height / 4, t.getRight(), height * 3 / 4, paint);
		}
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		updateTabStyles();
	}

	public void setIndicatorHeight(int height) {
		// Height only affects drawing, so a redraw is enough and the tab styles are left as they
		// are.
		indicatorHeight = height;
		invalidate();
	}

	public void setUnderlineColor(int color) {
		underlineColor = color;
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		// The colour is looked up once here; a later theme change is not followed.
		dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		updateTabStyles();
	}

	/** Text size in pixels. */
	public void setTextSize(int size) {
		textSize = size;
		updateTabStyles();
	}

	public void setTypeface(Typeface typeface, int style) {
		tabTypeface = typeface;
		tabTypefaceStyle = style;
		updateTabStyles();
	}
}
