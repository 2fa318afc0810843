/*
 * Dialog that places a selection view inside a drawer layout under a header, and stacks sliding
 * panels for deeper menu levels. setContentSelectView builds the content and must run before the
 * drawer methods, which use the drawer layout it finds. Panels are tracked by level in
 * mNodeViewMap: addSlideView registers one panel per level, and openDrawer and
 * closeUnnecessaryDrawers move panels after a short delay. The drawer listener drops a level's
 * entry once its panel has closed.
 */
package com.ixradex.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 模块说明：选择内容的dialog,支持划框(二级菜单)
 */
@SuppressLint({ "UseSparseArrays", "InflateParams" }) public class ExiuSelectDialog extends Dialog{

    private ExiuViewHeader1 mHeader;
    private ExiuDrawerLayout mDrawerLayout;
    private Map<Integer,ExiuSlideSelectView> mNodeViewMap = new HashMap<Integer,ExiuSlideSelectView>();

    public ExiuSelectDialog(Context context, int theme) {
        super(context,theme);
    }

    public ExiuSelectDialog(Context context) {
        super(context);
    }

    public void setContentSelectView(ExiuSelectViewBase exiuSelectView,IExiuSelectView.SelectItemModel itemModel){
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.component_exiuselectdialog,
                null);

        mHeader = (ExiuViewHeader1) parentView.findViewById(R.id.header_layout);
        mDrawerLayout = (ExiuDrawerLayout) parentView.findViewById(R.id.content_layout);
        // Color 0 is fully transparent, so nothing dims the main list when a panel slides over it.
        mDrawerLayout.setScrimColor(0);

        // Single-choice models pass 0 to the header and multi-choice models pass 1. A multi-choice
        // model with its own confirm text uses the overload that also takes the button label.
        if (!itemModel.isMulti()){
            mHeader.initView(itemModel.getHeadTitle(), 0, new OnClickListeners(exiuSelectView));
        } else {
            if (TextUtils.isEmpty(itemModel.getConfimBtText())){
                mHeader.initView(itemModel.getHeadTitle(), 1, new OnClickListeners(exiuSelectView));
            } else {
                mHeader.initView(itemModel.getHeadTitle(), itemModel.getConfimBtText(),
                        1, new OnClickListeners(exiuSelectView),
                        null);
            }
        }
        if (itemModel.getHeaderColor() != null){
            mHeader.setBgColor(itemModel.getHeaderColor());
        }

        // Clearing first makes the selection view the first child, so panels added later sit above
        // it.
        mDrawerLayout.removeAllViews();
        mDrawerLayout.addView(exiuSelectView);
        mDrawerLayout.setDrawerListener(drawerListener);

        setContentView(parentView);
    }

    // The back button closes the dialog, and the right button asks the selection view to finish
    // with confirm set to true. Any other id is ignored.
    private class OnClickListeners implements View.OnClickListener{
        ExiuSelectViewBase selectView;

        public OnClickListeners(ExiuSelectViewBase selectView){
            this.selectView = selectView;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == ExiuViewHeader1.BACK_ID){
                dismiss();
            } else {
                if (id == ExiuViewHeader1.RIGHT_BTN_ID){
                    selectView.dismissDialog(true);
                }
            }
        }

    }

    // Only the first panel for a level is added. Further calls for a level already in the map are
    // ignored until that panel's drawer closes and frees the level.
    public void addSlideView(ExiuSlideSelectView slideView,int itemLevel){
        if (mNodeViewMap.get(itemLevel) == null){
            mDrawerLayout.addView(slideView);
            mNodeViewMap.put(itemLevel, slideView);
        }
    }

    public ExiuSlideSelectView getSlideViewByNode(int itemLevel){
        return mNodeViewMap.get(itemLevel);
    }

    // Closes every panel deeper than the given level. Example: with panels at levels 1, 2 and 3
    // and itemLevel 1, levels 2 and 3 close and level 1 stays open. Each close is posted 10 ms
    // later on the calling thread's looper, and the panel is looked up again when the close runs.
    public void closeUnnecessaryDrawers(int itemLevel){
        Set<Integer> levels = mNodeViewMap.keySet();

        for (final Integer level : levels) {
            if (level >= itemLevel + 1 ){
                if (mNodeViewMap.get(level) != null){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDrawerLayout.closeDrawer(mNodeViewMap.get(level));
                        }
                    },10);

                }

            }
        }
    }

    ExiuDrawerLayout.DrawerListener drawerListener = new ExiuDrawerLayout.DrawerListener() {
        @Override public void onDrawerStateChanged(int newState) {
        }

        @Override public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override public void onDrawerOpened(View drawerView) {
        }

        @Override public void onDrawerClosed(View drawerView) {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // keys are walked. Dropping the entry lets addSlideView accept a new panel for that
            // level.
            Iterator<Integer> it = mNodeViewMap.keySet().iterator();
            while (it.hasNext()){
                Integer key  = it.next();
                if (mNodeViewMap.get(key) == drawerView){
                    it.remove();
                }
            }
        }
    };

    // The open is posted 10 ms later on the calling thread's looper instead of running at once.
    public void openDrawer(final ExiuSlideSelectView v){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.openDrawer(v);
            }
        }, 10);
    }

}
