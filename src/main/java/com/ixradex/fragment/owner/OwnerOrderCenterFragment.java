/*
 * Hosts the owner's order management list. onCreate reads an int order type, then onCreateView
 * inflates the layout, sets the header with its back handler and passes the fragment and that type
 * to OwnerOrderCenterView, which builds the content. The back button pops the fragment stack.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.view.OwnerOrderCenterView;

/**
 * 车主 类功能：订单管理界面
 */
public class OwnerOrderCenterFragment extends BaseFragment {
    //变量
    private int mType;
    /**
     * Kept as a field once initView finds it, so it stays reachable after the view is built.
     */
    private OwnerOrderCenterView mCenterView;

    public OwnerOrderCenterFragment() {
    }

    /*********************************************************************************************
     *
     * 覆盖父类方法
     *
     ********************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The value under "type" is unboxed to an int, so it must be put as an Integer before
        // creation. A missing entry throws NullPointerException here.
        mType = (int)get("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_order_center, container, false);

        initTop(view);
        initView(view);


        return view;
    }

    /*********************************************************************************************
     *
     * 事件
     *
     ********************************************************************************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Back is the only click handled. Any other id is ignored.
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            }
        }
    };

    /*********************************************************************************************
     *
     * 初始化方法
     *
     ********************************************************************************************/
    //初始化 top
    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("订单管理", 0, onClickListener);
        mTop.setBgColor(BaseActivity.getMainColor());
    }

    //初始化界面
    private void initView(View view) {
        mCenterView = (OwnerOrderCenterView) view.findViewById(R.id.owner_center_view);
        // Passes the fragment itself along with the type, so the center view can call back into
        // it. This must run after onCreate so that mType is set.
        mCenterView.initView(this, mType);
    }
}
