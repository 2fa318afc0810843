/*
 * Shows a two-tab order list (new and finished) that inflates its own layout, wires both tab areas
 * to one click listener and passes the active tab plus an order type to the list controller, which
 * loads the rows. initView must run before any click or refresh event, because the tab views and
 * controller fields stay null until it does. Refresh events from EventBus switch the tab and
 * reload, just as a click does, and the view is registered with the bus only while attached.
 */
package com.ixradex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.RentalCarOrderCenterListViewCtrl;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderRefreshType;

import de.greenrobot.event.EventBus;

public class RentalCarOrderCenterView extends LinearLayout {
    public static final int TAB_NEW = 1;
    public static final int TAB_FINISH = 2;
    /**
     * Starts on the new tab, and initView hands this value to the controller as the first tab to
     * load.
     */
    private int mTab = TAB_NEW;
    private int mType;
    private BaseFragment mBaseFragment;
    private LinearLayout mNewLayout;
    private LinearLayout mFinishLayout;
    private RentalCarOrderCenterListViewCtrl mOrderListViewCtrl;
    private TextView mNewTab;
    private View mNewLine;
    private TextView mFinishTab;
    private View mFinishLine;
    /**
     * Set only by the AttributeSet constructor, so a view built with the single-argument
     * constructor never registers, even on attach.
     */
    private boolean mListensForRefresh;

    public RentalCarOrderCenterView(Context context) {
        super(context);
    }

    public RentalCarOrderCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering lets onEventMainThread receive RentalCarOrderRefreshType posts; only views
        // built by this constructor register, while attached to a window.
        mListensForRefresh = true;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is checked first because EventBus rejects a second registration of the same
        // subscriber, and the constructor has already registered once.
        if (mListensForRefresh && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the bus from holding and calling this view after it leaves
        // the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public void initView(BaseFragment mBaseFragment, int type) {
        this.mBaseFragment = mBaseFragment;
        this.mType = type;
        // Inflating with a null root discards any layout params from the XML, so the full-size
        // params are supplied explicitly in addView.
        View view = View.inflate(getContext(), R.layout.view_rental_car_order_center, null);

        mNewLayout = (LinearLayout) view.findViewById(R.id.owner_order_center_tab_new_layout);
        mFinishLayout = (LinearLayout) view.findViewById(R.id.owner_order_center_tab_finish_layout);

        mNewLayout.setOnClickListener(onClickListener);
        mFinishLayout.setOnClickListener(onClickListener);

        mNewTab = (TextView) view.findViewById(R.id.owner_order_center_tab_new);
        mFinishTab = (TextView) view.findViewById(R.id.owner_order_center_tab_finish);
        mNewLine = view.findViewById(R.id.order_center_tab_new_line);
        mFinishLine = view.findViewById(R.id.order_center_tab_finish_line);

        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mOrderListViewCtrl = (RentalCarOrderCenterListViewCtrl) view.findViewById(R.id.owner_order_center_lv_ctrl);
        mOrderListViewCtrl.initView(mBaseFragment, type, mTab);

        displayUI(type);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.owner_order_center_tab_new_layout) {
                // Tapping the tab that is already active does nothing, so no duplicate request is
                // sent.
                if (mTab != TAB_NEW) {
                    changeTabStyle(TAB_NEW);
                    mOrderListViewCtrl.request(mType, TAB_NEW);
                }
            } else if (id == R.id.owner_order_center_tab_finish_layout) {
                if (mTab != TAB_FINISH) {
                    changeTabStyle(TAB_FINISH);
                    mOrderListViewCtrl.request(mType, TAB_FINISH);
                }
            }
        }
    };

    public void displayUI(int type) {
        // Only types 5 and 6 relabel the tabs; any other type keeps the labels from the layout.
        if (type == 5 || type == 6) {
            mNewTab.setText("待处理");
            mFinishTab.setText("已完成");
        }
    }

    private void changeTabStyle(int toTab) {
        // mTab is stored before styling, so the click guard sees the new tab even when the value
        // matches neither case.
        mTab = toTab;
        // Both tabs are reset to the inactive color and both underlines hidden, then only the
        // chosen one is highlighted; for example, toTab 2 shows the finish underline only, and an
        // unknown value leaves both inactive.
        mNewTab.setTextColor(getResources().getColor(R.color._646464));
        mFinishTab.setTextColor(getResources().getColor(R.color._646464));
        mNewLine.setVisibility(INVISIBLE);
        mFinishLine.setVisibility(INVISIBLE);
        switch (toTab) {
            case TAB_NEW:
                mNewLine.setVisibility(VISIBLE);
                mNewTab.setTextColor(getResources().getColor(R.color._f4712d));
                break;
            case TAB_FINISH:
                mFinishLine.setVisibility(VISIBLE);
                mFinishTab.setTextColor(getResources().getColor(R.color._f4712d));
                break;
            default:
                break;
        }
    }

    /**
     * Unlike a click, a refresh event has no same-tab guard, so it reloads the list even when that
     * tab is already shown.
     */
    public void onEventMainThread(RentalCarOrderRefreshType refreshTab) {
        changeTabStyle(refreshTab.getRefreshTab());
        mOrderListViewCtrl.request(mType, refreshTab.getRefreshTab());
    }


}
