/*
 * Shows the car owner one of their complaints, read-only, on the screen layout that reviews also
 * use. onCreate fetches the complaint model before onCreateView runs. Next, initTop sets the
 * header title and the back handler. Last, initView hides the rating row and fills the text
 * control with the complaint content. The back button pops the fragment stack.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.ComplainViewModel;

/**
 * 车主 类功能：查看投诉
 */
public class OwnerMyComplainFragment extends BaseFragment {
    //变量
    private ComplainViewModel mModel;

    public OwnerMyComplainFragment() {
    }

    /*********************************************************************************************
     *
     * 覆盖父类方法
     *
     ********************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value stored under "complain_model" must be a ComplainViewModel, put there before
        // this fragment is created. Otherwise the cast throws, or mModel stays null and initView
        // fails when it reads the content.
        mModel = (ComplainViewModel)get("complain_model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the review layout, so the rating widgets looked up in initView are in this view
        // too.
        View view = inflater.inflate(R.layout.fragment_owner_my_review, container, false);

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

            // Only the header's back id is handled. Any other view that uses this listener is
            // ignored.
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
        mTop.initView("我的投诉", 0, onClickListener);
        mTop.setBgColor(BaseActivity.getMainColor());
    }

    //初始化界面
    private void initView(View view) {
        TextView mRatingTv = (TextView) view.findViewById(R.id.owner_review_num);
        RatingBarCtrl mRatingbar = (RatingBarCtrl) view.findViewById(R.id.owner_review_ratingbar);
        // A complaint has no score, so the rating bar and its score text from the shared review
        // layout are both hidden.
        mRatingbar.setVisibility(View.GONE); //隐藏评分
        mRatingTv.setVisibility(View.GONE);

        TextView tvNum = (TextView)view.findViewById(R.id.tv_type_title);
        // Replaces the section title from the review layout so the page reads as complaint
        // details.
        tvNum.setText("投诉详情");

        ExiuStringControl ctrl = (ExiuStringControl) view.findViewById(R.id.owner_my_review_edt);
        // Depends on onCreate having set mModel. onCreateView always runs after onCreate, so the
        // model is present by then.
        ctrl.setInputValue(mModel.getComplainContent());
    }
}
