/*
 * Stacks a header label, the subclass's refreshable view and a footer label vertically.
 * dispatchTouchEvent watches every touch and then passes it on unchanged. A downward drag that
 * starts with the content at its top shows the header, and an upward drag with the content at its
 * end shows the footer. The label switches from its pull text to its release text once the drag
 * passes about an eighth of the height. Letting go beyond that point starts a refresh and calls
 * the listener. Further pulls are ignored until onRefreshComplete.
 */
package com.ixradex.component.exiulistview.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A refreshable view between a header and a footer label. Pulling down at the top calls
 * onPullDownToRefresh, pulling up at the end calls onPullUpToRefresh (as the mode allows);
 * onRefreshComplete hides the labels again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeader() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooter() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final LoadingLayout mFooter;
	/**
	 * By default only pulls from the start are allowed.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	/**
	 * Y of the last ACTION_DOWN; every drag distance is measured from this point.
	 */
	private float mDownY;
	/**
	 * Set when a refresh starts; it blocks new pulls until onRefreshComplete.
	 */
	private boolean mRefreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new LoadingLayout(context, "下拉刷新", "松开刷新");
		mFooter = new LoadingLayout(context, "上拉加载", "松开加载");
		// Runs inside this constructor, before subclass field initialisers, so
		// createRefreshableView must rely only on its arguments.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Zero height with weight 1 gives the view whatever space the two labels leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first row at the top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view shows its last row at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** The header's labels when includeStart is set, else the footer's. */
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return includeStart ? mHeader : mFooter;
	}

	/**
	 * Hides both labels whatever they show. The caller must call this when loading ends, or pulls
	 * stay blocked.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// With no listener or a refresh running, touches reach the children with no label
			// changes.
			if (mRefreshing || mListener == null) {
				break;
			}
			float dy = ev.getY() - mDownY;
			// The threshold is an eighth of the height plus one pixel, using integer division. On
			// an 800 px view a drag must exceed 101 px to count as far.
			boolean far = Math.abs(dy) > getHeight() / 8 + 1;
			LoadingLayout layout = null;
			// A direction selects a label only when the content is already at that edge; a
			// downward drag in the middle of a list shows nothing.
			if (dy > 0 && mMode.showHeader() && isReadyForPullStart()) {
				layout = mHeader;
			} else if (dy < 0 && mMode.showFooter() && isReadyForPullEnd()) {
				layout = mFooter;
			}
			// Letting go short of the threshold, or dragging in a direction that qualifies for no
			// label, hides both labels.
			if (layout == null || (!far && ev.getAction() == MotionEvent.ACTION_UP)) {
				mHeader.setVisibility(GONE);
				mFooter.setVisibility(GONE);
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// While dragging, the text shows whether letting go now would refresh.
				layout.show(far ? layout.release : layout.pull);
			} else {
				// Only an ACTION_UP past the threshold reaches this branch.
				mRefreshing = true;
				layout.show(layout.refreshing);
				if (layout == mHeader) {
					mListener.onPullDownToRefresh(this);
				} else {
					mListener.onPullUpToRefresh(this);
				}
			}
			break;
		}
		// Events always continue to the children, so the content scrolls normally during a pull.
		return super.dispatchTouchEvent(ev);
	}

	private static class LoadingLayout extends TextView implements ILoadingLayout {
		/**
		 * refreshing has a default, pull and release come from the constructor, and updated is
		 * added as a second line once set.
		 */
		CharSequence pull, release, refreshing = "加载中...", updated;

		LoadingLayout(Context context, CharSequence pull, CharSequence release) {
			super(context);
			this.pull = pull;
			this.release = release;
			setGravity(Gravity.CENTER);
			setPadding(0, 20, 0, 20);
			// Starts hidden; show makes it visible.
			setVisibility(GONE);
		}

		void show(CharSequence label) {
			// With a last-updated label set, the text is the state label, a line break, then that
			// label.
			setText(updated == null ? label : label + "\n" + updated);
			setVisibility(VISIBLE);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			updated = label;
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			pull = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			refreshing = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			release = releaseLabel;
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			setTypeface(tf);
		}
	}
}
