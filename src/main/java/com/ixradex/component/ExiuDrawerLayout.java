/*
 * Treats every child whose horizontal gravity is left or right as a drawer. A drawer is hidden
 * when it is added. openDrawer slides it in from its edge, and closeDrawer slides it back out and
 * hides it again. Both moves are 200 ms translation animations whose end actions report to the
 * single DrawerListener. openDrawer also sets the scrim colour as this layout's own background.
 * Each opened drawer is brought to the front, so drawers on the same edge stack in the order they
 * were opened.
 */
package com.ixradex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout whose children with a left or right gravity are drawers that slide in over the
 * content; unlike a single-drawer layout it stacks any number of drawers on the same edge.
 */
public class ExiuDrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private DrawerListener mListener;
	/**
	 * Stored until the next openDrawer, which applies it as this layout's background colour.
	 */
	private int mScrimColor;

	public ExiuDrawerLayout(Context context) {
		super(context);
	}

	public ExiuDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerListener(DrawerListener listener) {
		mListener = listener;
	}

	/** Colour shown over the content while a drawer is open (0: none). */
	public void setScrimColor(int color) {
		mScrimColor = color;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Drawers start invisible, so only the content shows until openDrawer is called for them.
		if (isDrawer(child)) {
			child.setVisibility(INVISIBLE);
		}
	}

	private boolean isDrawer(View child) {
		// The -1 check keeps children with unset gravity as content. Only the horizontal bits are
		// compared, so LEFT|TOP or RIGHT|CENTER_VERTICAL also make a drawer.
		int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
		return gravity != -1 && ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT
				|| (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT);
	}

	private float hiddenX(View drawer) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) drawer.getLayoutParams();
		// The hidden offset uses the first available width: the drawer's laid-out width, then its
		// fixed layout width, then this layout's width. For example, a 300 px left drawer hides at
		// -300 and a right one at +300.
		float width = drawer.getWidth() > 0 ? drawer.getWidth() : (lp.width > 0 ? lp.width : getWidth());
		return (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? -width : width;
	}

	public void openDrawer(final View drawer) {
		// Raising the drawer above every other child, including drawers opened earlier, makes the
		// newest drawer cover the rest.
		drawer.bringToFront();
		// The drawer jumps to its hidden offset before it becomes visible, so it never shows in
		// place before sliding.
		drawer.setTranslationX(hiddenX(drawer));
		drawer.setVisibility(VISIBLE);
		setBackgroundColor(mScrimColor);
		drawer.animate().translationX(0).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					// Fires only once the slide has finished, not when openDrawer returns.
					mListener.onDrawerOpened(drawer);
				}
			}
		});
	}

	public void closeDrawer(final View drawer) {
		// A null drawer is ignored here; openDrawer has no such check.
		if (drawer == null) {
			return;
		}
		drawer.animate().translationX(hiddenX(drawer)).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				// The drawer is hidden only after the slide-out finishes, so it stays visible
				// while it moves.
				drawer.setVisibility(INVISIBLE);
				if (mListener != null) {
					mListener.onDrawerClosed(drawer);
				}
			}
		});
	}
}
