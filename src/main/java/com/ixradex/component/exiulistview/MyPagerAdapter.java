/*
 * Builds a fresh page through getView each time the pager asks for a position, and removes it when
 * the page is destroyed. The page view itself is the key object that isViewFromObject compares.
 */
package com.ixradex.component.exiulistview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter with one page per item of a list; getView builds the page of an item.
 */
public abstract class MyPagerAdapter<T> extends PagerAdapter {

	protected List<T> data;

	public MyPagerAdapter(List<T> data) {
		this.data = data;
	}

	public abstract View getView(T t);

	@Override
	public int getCount() {
		// A null list gives no pages.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are not cached; a page scrolled away and back is built again.
		View view = getView(data.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
