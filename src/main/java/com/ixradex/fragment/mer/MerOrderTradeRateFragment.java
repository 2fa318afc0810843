/*
 * Shows a rating form for one order and posts the score and text as a review. The order model and
 * an optional "source" tag are read from the fragment's stored values in onCreate, before the view
 * is built. The rating bar and text field are read only when submit is tapped. On success it shows
 * a toast and, for the two known source tags, pops the back stack and sends the local broadcast
 * "MER_ORDER_CENTER_FINISH_REFRESH" so a receiver elsewhere can reload.
 */
package com.ixradex.fragment.mer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.acrorder.AcrOrderDetailViewModel;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;

public class MerOrderTradeRateFragment extends BaseFragment {

    private final static String TAG = MerOrderTradeRateFragment.class.getSimpleName();

    private RatingBarCtrl mRatingBar;

    private Button mSubmitBtn;

    private EditText mEditContent;

    /**
     * Set once in onCreate from the "model" value; requestAddAcrReview reads its order id with no
     * null check, so callers must supply it.
     */
    private AcrOrderDetailViewModel mModel;

    /**
     * Stays null when no "source" value was stored; then a successful submit only shows the toast
     * and the screen stays open.
     */
    private String fromSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = (AcrOrderDetailViewModel) get("model");
        /**
         * get the flag of from what
         */
        Object o = get("source");
        if (o != null){
            fromSource = (String) o;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mer_fragment_trade_rate, container, false);
        initTop(view);
        initView(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 topbar = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        topbar.initView("我的评分", 0, onClickListener);
        topbar.setBgColor(BaseActivity.getMainColor());
    }

    private void initView(View view) {
        mRatingBar = (RatingBarCtrl) view.findViewById(R.id.rating_bar);
        mRatingBar.initView(4);
        // The bar starts at a score of 5, so submitting without touching it sends 5.
        mRatingBar.setInputValue(5);
        mRatingBar.setIndicator(false);
        mEditContent = (EditText) view.findViewById(R.id.rating_bottom_edt);
        mSubmitBtn = (Button) view.findViewById(R.id.rating_bottom_submit_btn);
        mSubmitBtn.setOnClickListener(onClickListener);
    }

    /**
     * Serves both the header back button and the submit button, telling them apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                popStack();
            } else if (id == R.id.rating_bottom_submit_btn) {
                requestAddAcrReview();
            }
        }
    };

    private void requestAddAcrReview() {
        // The review is built at tap time, so it carries the bar's current value and whatever text
        // is in the field, including an empty string.
        final ReviewViewModel acrReviewViewModel = new ReviewViewModel();
        acrReviewViewModel.setSubjectId(mModel.getAcrOrderId());
        acrReviewViewModel.setType(EnumReviewType.AcrOrderDetail);
        acrReviewViewModel.setUserId(Const.getUSER().getUserId());
        acrReviewViewModel.setUserName(Const.getUSER().getRealName());
        acrReviewViewModel.setScore(mRatingBar.getInputValue());
        acrReviewViewModel.setContent(mEditContent.getText().toString());

        // Only onSuccess is overridden, so nothing on this screen changes until the request
        // succeeds.
        ExiuNetWorkFactory.getInstance().addReview(acrReviewViewModel, new ExiuCallBack() {
            @Override
            public void onSuccess(Object result) {

                ToastUtil.showShort(BaseActivity.getActivity(), "评论成功");
                // From the order center one pop returns to the caller. From an order detail two
                // pops remove this form and the screen beneath it. In both cases the pops happen
                // before the broadcast is sent.
                if (!TextUtils.isEmpty(fromSource) && fromSource.equals("Store_OrderCenter_To_Review")) {
                    popStack();
                    Intent bindNotifyIntent = new Intent("MER_ORDER_CENTER_FINISH_REFRESH");
                    LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(bindNotifyIntent);
                } else if (!TextUtils.isEmpty(fromSource) && fromSource.equals("Store_OrderDetail_To_Review")) {
                    popStack();
                    popStack();
                    Intent bindNotifyIntent = new Intent("MER_ORDER_CENTER_FINISH_REFRESH");
                    LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(bindNotifyIntent);
                }
            }
        });
    }
}
