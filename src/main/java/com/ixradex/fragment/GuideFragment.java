/*
 * Builds a swipeable set of full-page guide images, choosing the image set by the terminal source
 * that Const.getAPP() reports. onCreateView inflates the layout and passes it through initData,
 * initView and initViewPager in that order. mGuideList is filled with one View per image before
 * the ViewPagerAdapter is attached, and the adapter serves pages straight from that list. Tapping
 * the last page stores the "GUIDE_v1" flag as true in SPHelper and launches the welcome fragment.
 */
package com.ixradex.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * app首次使用进入引导界面
 */
public class GuideFragment extends BaseFragment {
	private ViewPager viewPager;
	/**
	 * Holds the page views in display order; the adapter reads its count and pages from here.
	 */
	private List<View> mGuideList = new ArrayList<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, container, false);
		initData(view);
		return view;
	}

	private void initData(View view) {
		// Stays null when the terminal source matches none of the four branches. In that case
		// initView returns at once, so no pages are built and the pager never gets an adapter.
		int[] datas = null;
		if (Const.getAPP() == TerminalSource.Android_AcrStore) {
			datas = new int[] {
							R.drawable.guide_acr_1,
							R.drawable.guide_acr_2,
							R.drawable.guide_acr_3,
							R.drawable.guide_acr_4
			};
		} else if (Const.getAPP() == TerminalSource.Android_Store) {
			datas = new int[] {
							R.drawable.guide_mer_1,
							R.drawable.guide_mer_2,
							R.drawable.guide_mer_3,
							R.drawable.guide_mer_4,
							R.drawable.guide_mer_5
			};
		} else if (Const.getAPP() == TerminalSource.Android_CarOwner) {
			datas = new int[] {
							R.drawable.guide_owner_1,
							R.drawable.guide_owner_2,
							R.drawable.guide_owner_3,
							R.drawable.guide_owner_4
			};
		} else if (Const.getAPP() == TerminalSource.Android_Expert) {
			datas = new int[] {
							R.drawable.guide_exp_1,
							R.drawable.guide_exp_2,
							R.drawable.guide_exp_3,
							R.drawable.guide_exp_4
			};
		}
		initView(view, datas);
	}

	private void initView(View view, int[] datas) {
		if (datas == null) return;
		for (int i = 0; i < datas.length; i++) {
			// Each page is a plain View whose background is the guide image, so the drawable is
			// stretched to the page bounds.
			final View item = new View(getActivity());
			item.setBackgroundDrawable(getResources().getDrawable(datas[i]));
			// Only the final page reacts to taps. For example, the merchant set has five images,
			// so only index 4 gets the listener.
			if (i == datas.length - 1) {
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SPHelper.getInstance().putBoolean("GUIDE_v1", true);
						launch(FragmentEnum.WELCOMEFRAGMENT, false);
						// Disabling the view after the first tap stops a second tap from storing
						// the flag and launching the welcome fragment again.
						item.setClickable(false);
					}
				});
			}
			mGuideList.add(item);
		}
		initViewPager(view);
	}

	private void initViewPager(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.guide_viewpager);
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * The pages are the prebuilt views themselves. instantiateItem adds the view and returns it as
	 * the page key, so isViewFromObject only needs an identity check. destroyItem detaches the
	 * view from the container, but it stays in mGuideList for later reuse.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mGuideList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mGuideList.get(position));
			return mGuideList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mGuideList.get(position));
		}

	}

}
