/*
 * Shows a small drop-down listing fixed logistics options plus an "other" entry, and reports the
 * choice through OnSelectLogisticsListener. initView both builds the popup and shows it below the
 * given anchor. The shared click listener passes a fixed option's displayed text to onSelectFixed
 * and calls onSelectCustom for the other entry, then dismisses in both cases.
 */
package com.ixradex.component.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.util.ScreenUtil;

/**
 * 售后物流选择
 */
public class AfterSaleLogisticsPopup extends PopupWindow {
    private Context context;
    private OnSelectLogisticsListener mListener;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The fixed options send their on-screen label, so whatever text the layout shows is
            // the logistics name the listener receives.
            if (id == R.id.pop_tv_sf || id == R.id.pop_tv_st
                    || id == R.id.pop_tv_yt || id == R.id.pop_tv_yd) {
                if (mListener != null) {
                    mListener.onSelectFixed(((TextView) v).getText().toString());
                }
                dismiss();

            } else if (id == R.id.pop_tv_other) {
                if (mListener != null) {
                    mListener.onSelectCustom();
                }
                dismiss();
            }
        }
    };

    public AfterSaleLogisticsPopup(Context context) {
        super(context);
        this.context = context;
    }

    public AfterSaleLogisticsPopup(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    /**
     * Must be called after construction; the constructors only store the context that inflation
     * and sizing use.
     */
    public void initView(View wrapView, OnSelectLogisticsListener listenter) {
        mListener = listenter;
        View popView = LayoutInflater.from(context).inflate(
                R.layout.component_aftersale_logistics_popup_view, null);
        TextView sf_Tv = (TextView) popView.findViewById(R.id.pop_tv_sf);
        TextView st_Tv = (TextView) popView.findViewById(R.id.pop_tv_st);
        TextView yt_Tv = (TextView) popView.findViewById(R.id.pop_tv_yt);
        TextView yd_Tv = (TextView) popView.findViewById(R.id.pop_tv_yd);
        TextView other_Tv = (TextView) popView.findViewById(R.id.pop_tv_other);
        sf_Tv.setOnClickListener(onClickListener);
        st_Tv.setOnClickListener(onClickListener);
        yt_Tv.setOnClickListener(onClickListener);
        yd_Tv.setOnClickListener(onClickListener);
        other_Tv.setOnClickListener(onClickListener);
        setContentView(popView);
        // The popup is one third of the width reported by ScreenUtil.getDisplayW, and its height
        // follows its content.
        setWidth(ScreenUtil.getDisplayW(context) / 3);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup close it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true); // 点击空白区域，关闭PopupWindow
        // If the popup is already showing, the new content replaces the old but the popup is not
        // moved; otherwise it drops down 10 dp right of and 10 dp below the anchor.
        if (!isShowing()) {
            showAsDropDown(wrapView, ScreenUtil.dp2px(context, 10),
                    ScreenUtil.dp2px(context, 10));

        }
    }


    /**
     * onSelectFixed carries the chosen label; onSelectCustom carries nothing, and the popup closes
     * after either call.
     */
    public static  interface OnSelectLogisticsListener {
        void onSelectFixed(String logisticsName);

        void onSelectCustom();
    }
}
