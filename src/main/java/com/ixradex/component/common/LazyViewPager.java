/*
 * A ViewPager subclass that adds no behaviour. It gives the main screens' pagers, such as
 * CustomViewPager, a shared type.
 */
package com.ixradex.component.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the main screens; its page listener type is LazyViewPager.OnPageChangeListener.
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
