/*
 * Shows a list of pictures as an endless, self-advancing banner, with a row of position dots in
 * its bottom-right corner. The constructor builds a RelativeLayout holding a ViewPager. setData
 * stores the pictures and adds one dot per picture. It then installs an adapter that reports
 * Integer.MAX_VALUE pages and maps each page to a picture by modulo, and jumps to a page far from
 * zero so swiping backwards also works. One RunnableTask, posted on a shared Handler, moves to the
 * next page every DELAYED_TIME milliseconds; setData or a window attach starts it, and a detach
 * cancels it.
 */
package com.ixradex.component;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.model.base.PicStorage;
import com.ixradex.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ExiuAutoViewPager implements MyViewHolder<List<PicStorage>> {

    private ViewPager viewPager;
    private RelativeLayout relativeLayout;

    private List<PicStorage> data;
    /**
     * The value is passed to Handler.postDelayed, so it is in milliseconds: each page stays three
     * seconds before the task advances.
     */
    public static final long DELAYED_TIME = 3000;
    /**
     * One dot view per picture, in data order; the dot whose index equals the selected page modulo
     * the list size gets side_hover, and every other dot gets slide.
     */
    private List<View> viewList = new ArrayList<View>();

    private Handler handler = new Handler();

    /**
     * A single instance is reused for every post, so handler.removeCallbacks(task) cancels all
     * pending advances at once.
     */
    private final RunnableTask task = new RunnableTask();

    private OnClickEixuAutoPagerListener autoPagerListener;

    public ExiuAutoViewPager() {
        super();
        // Builds the layout right away so relativeLayout and viewPager exist before setData adds
        // children to them.
        getView();
    }

    @Override
    public View getView() {
        // Each call builds a new layout and replaces both fields, so later setData calls act on
        // the most recently built one.
        relativeLayout = new RelativeLayout(ExiuApplication.getInstance());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);

        viewPager = new ViewPager(ExiuApplication.getInstance());
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(viewPager, rlParams);
        relativeLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                // Auto-advance begins only after setData has stored a list; before that there are
                // no pages to move through.
                if (data != null) {
                    task.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancels the pending advance so the pager stops flipping while off screen;
                // attaching again restarts it after a full delay.
                handler.removeCallbacks(task);
            }
        });
        return relativeLayout;
    }

    public interface OnClickEixuAutoPagerListener {
        public void onClick(int index);
    }

    public void setData(List<PicStorage> data) {
        // The holder arguments are not read by the four-argument form, so neutral values are
        // passed.
        setData(data, 0, null, null);
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages give a practically endless strip that cycles through the
            // pictures; a missing or empty list yields no pages, which keeps the modulo in
            // instantiateItem from dividing by zero.
            return data == null || data.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison matches each key to its view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // For example, with 3 pictures, position 3001 shows picture 1. getCount is 0 for an
            // empty list, so data holds at least one picture here.
            final int index = position % data.size();

            ImageView child = new ImageView(ExiuApplication.getInstance());
            data.get(index).listener.display(child, null);

            child.setScaleType(ImageView.ScaleType.FIT_XY);
            // A click handler is attached only if a listener is already set when the page is
            // created; pages built before setAutoPagerListener get none.
            if (getAutoPagerListener() != null) {
                child.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reports the picture index, not the pager position.
                        getAutoPagerListener().onClick(index);
                    }
                });
            }
            container.addView(child);
            return child;
        }

    }

    private class RunnableTask implements Runnable {

        public void start() {
            // Dropping any queued run first keeps at most one advance pending, so repeated start
            // calls do not speed up the rotation.
            handler.removeCallbacks(this);
            handler.postDelayed(this, DELAYED_TIME);
        }

        @Override
        public void run() {
            // The next position is always another page of the endless strip; the modulo in
            // instantiateItem and onPageSelected turns it back into a picture index.
            int index = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(index);
            // Reposts itself, so advancing continues until a detach removes the callback.
            handler.removeCallbacks(this);
            handler.postDelayed(this, DELAYED_TIME);
        }

    }

    @Override
    public void setData(List<PicStorage> data, int position, View convertView, ViewGroup parent) {
        if (data != null) {
            // A null list is ignored, keeping the previous pictures, dots and adapter.
            this.data = data;
            LinearLayout linearLayout = new LinearLayout(ExiuApplication.getInstance());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            relativeLayout.addView(linearLayout, params);

            // Clearing drops earlier dots from the list, so the page listener highlights only the
            // dots added by this call.
            viewList.clear();
            for (int i = 0; i < data.size(); i++) {
                View view = new View(ExiuApplication.getInstance());
                if (i == 0) {
                    // The first dot starts highlighted to match the starting page chosen below,
                    // which always maps to picture 0.
                    view.setBackgroundResource(R.drawable.side_hover);
                }
                else {
                    view.setBackgroundResource(R.drawable.slide);
                }
                // Every dot uses the same dp2px(…, 6) value for its width and height and for its
                // right and bottom margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ScreenUtil.dp2px(ExiuApplication.getInstance(), 6), ScreenUtil.dp2px(
                                ExiuApplication.getInstance(), 6));
                layoutParams.setMargins(0, 0, ScreenUtil.dp2px(ExiuApplication.getInstance(), 6),
                        ScreenUtil.dp2px(ExiuApplication.getInstance(), 6));
                linearLayout.addView(view, layoutParams);
                viewList.add(view);
            }

            viewPager.setAdapter(new MyAdapter());
            // Starting at size times 1000 lands on picture 0. For example, 4 pictures start at
            // page 4000, leaving 4000 pages to the left to swipe back through.
            viewPager.setCurrentItem(data.size() * 1000);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int position) {
                    // data here is this call's parameter, captured by the listener, not the field.
                    int index = position % data.size();
                    for (int i = 0; i < viewList.size(); i++) {
                        if (i == index) {
                            viewList.get(index).setBackgroundResource(R.drawable.side_hover);
                        }
                        else {
                            viewList.get(i).setBackgroundResource(R.drawable.slide);
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });

            // All calls share one task. start cancels its pending posts before posting again.
            // While detached, the attach listener starts it instead.
            if (relativeLayout.getWindowToken() != null) {
                task.start();
            }
        }
    }

    /**
     * Returns the layout from the latest getView call, which is the one the constructor built
     * unless getView ran again.
     */
    public View getRootView() {
        return relativeLayout;
    }

    public OnClickEixuAutoPagerListener getAutoPagerListener() {
        return autoPagerListener;
    }

    public void setAutoPagerListener(OnClickEixuAutoPagerListener autoPagerListener) {
        this.autoPagerListener = autoPagerListener;
    }

}
