/*
 * A header button acts on its menu item's type. Type 1 toggles between ascending and descending
 * and stores "0" or "1" as the item's value. Types 2 and 3 open a popup whose content view is
 * built by reflection from the item's display class. After each click the selected listener is
 * notified; the done listener fires at once for type 1, and for popup types only when
 * dismissPopWindow(true) closes an open popup. The four-argument constructor is the one that sets
 * mItem and builds the views.
 */
package com.ixradex.component.sortheader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.R;

import java.lang.reflect.Constructor;

/**
 * 排序按钮. 有2种样式
 * 1. 普通按钮
 * 2. 带弹框的按钮
 */
public class SortHeaderButton extends LinearLayout {

    private TextView mTitle;
    private ImageView mUp;
    private ImageView mDown;
    private Drawable mUpNormal;
    private Drawable mDownNormal;
    private Drawable mUpSelected;
    private Drawable mDownSelected;
    private TextView mLine;
    /**
     * This stays 0 until setColor is called, and changeUI applies it to the title whenever the
     * button is selected.
     */
    private int mSelectedColor;
    private int mNormalColor;
    private ExiuListSortHeader.MenuItem mItem;
    private View mParentView;
    private ExiuListSortHeader.SortBtSelectedListener mBtSelectedListener;
    private ExiuPopWindow mPopWindow;
    private View mParentLayout;
    private ExiuListSortHeader.ISelectDone mDoneListener;


    public SortHeaderButton(Context context) {
        super(context);
    }

    public SortHeaderButton(Context context, ExiuListSortHeader.MenuItem item, View parentLayout, ExiuListSortHeader.ISelectDone doneListener) {
        super(context);
        this.mItem = item;
        this.mParentLayout = parentLayout;
        this.mDoneListener = doneListener;
        mNormalColor = getResources().getColor(R.color.sort_header_normal_color);
        initView();
    }

    private void initView() {

        mParentView = LayoutInflater.from(getContext()).inflate(R.layout.component_sortheader_bt, this);

        mTitle = (TextView) mParentView.findViewById(R.id.sort_header_bt_title);
        mUp = (ImageView) mParentView.findViewById(R.id.sort_header_img_up);
        mDown = (ImageView) mParentView.findViewById(R.id.sort_header_img_down);
        mLine = (TextView) mParentView.findViewById(R.id.sort_header_line);

        // init item
        mTitle.setText(mItem.getNode().toString());

        // The weight of 1 lets sibling buttons split the header width when the parent is a
        // LinearLayout.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
        setLayoutParams(lp);
        setOnClickListener(onItemClickListener);


        // Normal and selected arrows share the same drawables until setIndicator supplies a
        // selected pair.
        mUpNormal = mUpSelected = getResources().getDrawable(R.drawable.ic_sort_u_normal);
        mDownNormal = mDownSelected = getResources().getDrawable(R.drawable.ic_sort_d_normal);

        // The button starts unselected, and null means no other button needs resetting.
        changeUI(false, null);


    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    public void setColor(int color) {
        this.mSelectedColor = color;
        mLine.setBackgroundColor(mSelectedColor);
    }

    /**
     * 隐藏区别线条
     */
    public void hideLine() {
        if (mLine != null) {
            mLine.setVisibility(GONE);
        }
    }

    /**
     * 设置选中显示图标
     *
     * @param indicator
     */
    public void setIndicator(Drawable[] indicator) {
        // Only a two-element array is accepted: index 0 is the up arrow and index 1 the down
        // arrow. Any other input keeps the previous drawables.
        if (indicator != null && indicator.length == 2) {
            mUpSelected = indicator[0];
            mDownSelected = indicator[1];
        }
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setSelectedListener(ExiuListSortHeader.SortBtSelectedListener listener) {
        this.mBtSelectedListener = listener;
    }

    /**
     * 获取当前按钮对应的item
     *
     * @return
     */
    public ExiuListSortHeader.MenuItem getMenuItem() {
        return this.mItem;
    }

    /**
     * 改变选中状态UI
     *
     * @param selected
     */
    public void changeUI(boolean selected, SortHeaderButton selectedBt) {
        // The cast assumes mLine sits inside a RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
        // Popup types hide the up arrow and show only the down arrow, drawn normal or selected.
        if (2 == mItem.getType() || 3 == mItem.getType()) {
            // 需要显示右侧箭头
            mUp.setVisibility(GONE);
            mDown.setImageDrawable(selected ? mDownSelected : mDownNormal);

        }

        if (selected) {
            mTitle.setTextColor(mSelectedColor);
            // The indicator line is thicker when selected: 10 pixels against 5.
            lp.height = 10;
            mLine.setLayoutParams(lp);

        } else {
            mTitle.setTextColor(mNormalColor);
            lp.height = 5;
            mLine.setLayoutParams(lp);

            if (selectedBt != null) {
                resetSortTypeBt(selectedBt);
            }

        }
    }

    private void resetSortTypeBt(SortHeaderButton selectedBt) {

        // Resetting applies only when both this button and the newly selected one are type 1, so
        // one sort button at a time keeps a direction; its value becomes "".
        if (selectedBt.getMenuItem().getType() == 1 &&
                mItem.getType() == 1) {
            mUp.setImageResource(R.drawable.ic_sort_u_normal);
            mDown.setImageResource(R.drawable.ic_sort_d_normal);
            mItem.setValue("");
        }

    }

    /**
     * 升序降序切换
     *
     * @param state
     */
    private void doSort(int state) {
        // Traced from state 0: the first click selects the up arrow, sets state 1 and value "0";
        // the second selects down, sets state -1 and value "1"; the third returns to up and "0".
        switch (state) {
            case 1:
                mUp.setImageDrawable(mUpNormal);
                mDown.setImageDrawable(mDownSelected);

                mItem.setSortState(-1);
                mItem.setValue("1");
                break;
            case -1:
            case 0:
                mUp.setImageDrawable(mUpSelected);
                mDown.setImageDrawable(mDownNormal);

                mItem.setSortState(1);
                mItem.setValue("0");
                break;
        }
    }


    OnClickListener onItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Any other type does nothing here but still notifies the selected listener below.
            switch (mItem.getType()) {
                case 3:
                    showPopWindow(true);
                    break;
                case 2:
                    showPopWindow(false);
                    break;
                case 1:
                    doSort(mItem.getSortState());
                    break;
            }

            // 监听
            if (mBtSelectedListener != null) {
                mBtSelectedListener.onSelected(SortHeaderButton.this);
            }


            // 点击完成
            if (1 == mItem.getType()) {

                if (mDoneListener != null) {
                    mDoneListener.selectDone();
                }
            }

        }
    };

    /**
     * 显示弹框
     */
    private void showPopWindow(boolean isShowBooks) {
        // The popup is created once and reused, so the content view and isShowBooks from the first
        // click stay fixed.
        if (mPopWindow == null) {
            mPopWindow = new ExiuPopWindow(getContext(), getDispalyView(), isShowBooks);
        }

        mPopWindow.showPopupWindow(mParentLayout, isShowBooks);
    }

    /**
     * 关闭弹框
     */
    public void dissmissPopWindow(boolean isRefresh) {
        // selectDone fires only when an open popup is actually closed and a refresh is requested.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();

            if (isRefresh && mDoneListener != null) {
                mDoneListener.selectDone();
            }
        }
    }

    /**
     * 通过反射获取显示的View
     *
     * @return
     */
    private ExiuSortViewBase getDispalyView() {
        // The display class needs a public constructor taking a Context; any failure prints the
        // trace and returns null, which is then passed to ExiuPopWindow.
        try {
            Class cla = this.mItem.getDisplayClassName();
            Class[] type = {Context.class};
            Object[] parms = {getContext()};
            Constructor con = cla.getConstructor(type);
            ExiuSortViewBase obj = (ExiuSortViewBase) con.newInstance(parms);

            // initView fills the content view's lists before the popup first shows it.
            obj.initView(this.mItem);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
