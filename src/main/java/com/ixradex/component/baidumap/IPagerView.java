/*
 * ViewPager whose inner PagerAdapter counts pages from a Page's data list and asks a
 * ViewpageViewListener to build each page view. initView must run before refresh or refrash,
 * because those use the adapter it creates, and the listener must be set before pages are
 * instantiated.
 */
package com.ixradex.component.baidumap;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.component.mapview.IMapdataMode;
import com.ixradex.component.utils.Page;

/**
 * @ClassName: IPagerView 
 * @Description: 百度地图上的viewpagerView，将viewpageradapter 进行包装
 */
public class IPagerView extends ViewPager {

	private MypagerAdapter mypagerAdapter;
	private ViewpageViewListener viewpageViewListener;
	

	public IPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(Page<? extends IMapdataMode> m_list) {
		
		mypagerAdapter = new MypagerAdapter();
		mypagerAdapter.setdata(m_list);
		
		setAdapter(mypagerAdapter);
	}

	public void refresh() {
		mypagerAdapter.notifyDataSetChanged();
	}

	public void refrash(Page<? extends IMapdataMode> mlist) {
		// A null page or data list is ignored, so the current pages stay.
		if (mlist == null || mlist.getDataList() == null) {
			return;
		}
		mypagerAdapter.setdata(mlist);
		mypagerAdapter.notifyDataSetChanged();
	}

	// 自定义pagerAdapter适配器
	private class MypagerAdapter extends PagerAdapter {

		private Page<? extends IMapdataMode> list;

		private void setdata(Page<? extends IMapdataMode> m_list) {
			list = m_list;
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		};

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return list != null ? list.getDataList().size() : 0;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes the ViewPager destroy and rebuild all visible
			// pages on notifyDataSetChanged, so new data appears.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view=null;
			if (list == null || list.getDataList().size() == 0) {
				return null;
			}
			// The page object is the view itself, which is why destroyItem removes it directly and
			// isViewFromObject compares by identity.
			view = viewpageViewListener.getItempageView(position);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	public interface ViewpageViewListener {

		public View getItempageView(int position);
	}

	public void setViewpageViewListener(ViewpageViewListener viewpageViewListener) {
		this.viewpageViewListener = viewpageViewListener;
	}

}
