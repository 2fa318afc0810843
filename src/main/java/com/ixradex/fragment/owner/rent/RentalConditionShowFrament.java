/*
 * Full-screen pager of zoomable car-condition photos. It reads the photo list, the start index and
 * the header title from arguments put by the caller, builds one ZoomImageView per page through the
 * inner adapter, and pops itself when back is tapped.
 */
package com.ixradex.fragment.owner.rent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.ZoomImageView;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.PicStorage;
import com.ixradex.util.ImageViewHelper;

import java.util.List;

@SuppressLint("InflateParams")
public class RentalConditionShowFrament extends BaseFragment {
    private int mPosition;
    private List<PicStorage> pics;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Both "condition_pics" and "condition_position" must be present; a missing position
        // throws on unboxing.
        pics = (List<PicStorage>) get("condition_pics");
        mPosition = (Integer) get("condition_position");
        View view = inflater.inflate(R.layout.photo_zoom_view_pager, null);
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.zoomViewPager);
        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // Density is cut to an int before the multiply, so density 1.5 gives 10 px and 3.0 gives
        // 30 px between pages.
        int pageMargin = (int) getResources().getDisplayMetrics().density * 10;
        mViewPager.setPageMargin(pageMargin);
        // Called after setAdapter because a ViewPager without an adapter ignores the request.
        mViewPager.setCurrentItem(mPosition);
         
        ExiuViewHeader1 header = (ExiuViewHeader1)view.findViewById(R.id.header);
        header.initView("车况图片", 0, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(v.getId() == ExiuViewHeader1.BACK_ID) {
                    popStack();
                }
            }
        }, BaseActivity.getMainColor());
        // The fixed title passed to initView is replaced by the caller's "headerTitle".
        header.setTitle((String)get("headerTitle"));
        return view;
    }
    
    private class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ZoomImageView zoomImageView = new ZoomImageView(container.getContext());
            // Each page loads its picture by path, with R.drawable.qc_unupload passed as the
            // fallback image.
            String bitmapResource = pics.get(position).getPicPath();
            ImageViewHelper.displayImage(zoomImageView, bitmapResource, Integer.valueOf(R.drawable.qc_unupload));
            container.addView(zoomImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return zoomImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by the view itself, since instantiateItem returns the added view
            // as the page key.
            return view == object;
        }
    }
}
