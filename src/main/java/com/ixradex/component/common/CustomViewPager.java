/*
 * Adds one hook to the pager. Once the superclass has restored its saved state, the single
 * RestoreListener is told, so callers can act on the restored page. Setting a new listener
 * replaces the old one.
 */
package com.ixradex.component.common;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * Main-screen pager that tells its RestoreListener when its saved state has been restored.
 */
public class CustomViewPager extends LazyViewPager {

	public interface RestoreListener {
		void onResotreFinish();
	}

	private RestoreListener mRestoreListener;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRestoreListener(RestoreListener listener) {
		mRestoreListener = listener;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The listener runs after this call returns, when the pager already holds the restored
		// state.
		super.onRestoreInstanceState(state);
		if (mRestoreListener != null) {
			mRestoreListener.onResotreFinish();
		}
	}
}
