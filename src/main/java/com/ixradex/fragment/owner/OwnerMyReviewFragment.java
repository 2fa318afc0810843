/*
 * Shows the car owner one of their own reviews, read-only: the score as a rating bar, a score line
 * and the review text. onCreate fetches the review model, then onCreateView inflates the layout
 * and calls initTop, then initView. The back button in the header pops the fragment stack.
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
import com.ixradex.model.review.ReviewViewModel;

/**
 * 车主 类功能：查看评价
 */
public class OwnerMyReviewFragment extends BaseFragment {
    //变量
    private ReviewViewModel mModel;

    public OwnerMyReviewFragment() {
    }

    /*********************************************************************************************
     *
     * 覆盖父类方法
     *
     ********************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must hold a ReviewViewModel put under "review_model" before this fragment is created.
        // Otherwise the cast throws, or initView fails on a null model.
        mModel = (ReviewViewModel)get("review_model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

            // Only the header back button is acted on. Other clicks fall through with no effect.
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
        mTop.initView("我的评价", 0, onClickListener);
        mTop.setBgColor(BaseActivity.getMainColor());
    }

    //初始化界面
    private void initView(View view) {
        TextView mRatingTv = (TextView) view.findViewById(R.id.owner_review_num);
        RatingBarCtrl mRatingbar = (RatingBarCtrl) view.findViewById(R.id.owner_review_ratingbar);
        // Sets up the bar with the argument 6 before the score is applied.
        mRatingbar.initView(6);
        // The score is read once and used for both the bar and the text below, so the two always
        // show the same value.
        int score = mModel.getScore();
        mRatingbar.setInputValue(score);
        mRatingbar.setIndicator(true);
        // A score of 4 renders as "总评分 4 分"; the number is inserted as is, with no formatting.
        mRatingTv.setText("总评分 " + score + " 分");

        ExiuStringControl ctrl = (ExiuStringControl) view.findViewById(R.id.owner_my_review_edt);
        // Fills the text control with the stored review text, the same control the complaint
        // screen uses.
        ctrl.setInputValue(mModel.getContent());
    }
}
