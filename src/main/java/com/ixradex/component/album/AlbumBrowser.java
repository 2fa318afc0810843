/*
 * Shows a list of pictures as swipeable pages with a "current/total" counter above them. The
 * caller passes the pictures and a starting index to setPicStorages, which builds a fresh adapter.
 * Each page is a new ImageView, filled by that picture's own listener, which is also given an
 * error drawable resource. A page-change listener keeps the counter in step with the selected
 * page. Touches on the surrounding container are forwarded to the pager, so the pager scrolls even
 * when the touch starts outside its own bounds.
 */
package com.ixradex.component.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.model.base.PicStorage;

import java.util.ArrayList;
import java.util.List;

public class AlbumBrowser extends LinearLayout {

	private View mParentView;
	private RelativeLayout mViewPagerContainer;
	private TextView mIndicator;
	private ViewPager mViewPager;
	
	private List<PicStorage> mPicStorages = new ArrayList<PicStorage>();

	public AlbumBrowser(Context context) {
		super(context);
		initView();
	}

	public AlbumBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		mParentView = LayoutInflater.from(getContext()).inflate(R.layout.component_album_browser, this);
		mViewPagerContainer = (RelativeLayout) mParentView.findViewById(R.id.album_browser_pager_layout);
		mViewPager = (ViewPager) mParentView.findViewById(R.id.album_browser_view_pager);
		mIndicator = (TextView) mParentView.findViewById(R.id.album_browser_indicator);
		mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen._15dp));
		MyOnPageChangeListener listener = new MyOnPageChangeListener();
		
		mViewPager.setOnPageChangeListener(listener);
		// Handing container touches to the pager lets a swipe that starts on the margin around the
		// pager still turn pages; the pager's return value decides whether the container consumes
		// the event.
		mViewPagerContainer.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mViewPager.dispatchTouchEvent(event);
			}
		});
	}
	
	public void setPicStorages(List<PicStorage> picStorages, int position){
		mPicStorages = picStorages;
		// The offscreen limit equals the picture count, so pages stay alive once created instead
		// of being destroyed while swiping; with 5 pictures, up to 5 pages on each side are kept.
		mViewPager.setOffscreenPageLimit(mPicStorages.size());
		mViewPager.setAdapter(new MyPagerAdapter());
		
		mViewPager.setCurrentItem(position);
		// The counter is 1-based: position 0 in a list of 5 shows "1/5". It is set here directly
		// rather than left to onPageSelected.
		mIndicator.setText(position+1+"/"+mPicStorages.size());
	}
	
	private class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return mPicStorages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself is the key object returned by instantiateItem, so identity
			// comparison is enough.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getContext());
			((ViewPager)container).addView(imageView);
			// The picture at this index draws itself into the new view; the index must be within
			// the list passed to setPicStorages.
			mPicStorages.get(position).listener.display(imageView, R.drawable.exp_error_upload_img);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView((ImageView)object);
		}
	}
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The container is redrawn on every scroll step so it follows the pager while it
			// moves.
			if(null!=mViewPagerContainer)
				mViewPagerContainer.invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			// Uses the same 1-based "n/total" format as setPicStorages, so the text is consistent
			// whether set there or after a swipe.
			mIndicator.setText(""+(position+1)+"/"+mPicStorages.size());
		}
	}
}
