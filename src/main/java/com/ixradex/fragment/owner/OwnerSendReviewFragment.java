/*
 * Lets a user write a review with a star score and send it through ExiuNetWorkFactory.addReview.
 * onCreate reads "model_id" and the optional "type", "enumType" and "source" arguments. The view
 * sets up a RatingBarCtrl whose changes update a score label. On confirm, the trimmed text, the
 * score and the id go into a ReviewViewModel whose type comes from the numeric type, replaced by
 * enumType when that is non-empty. A non-null success result pops the fragment, pops once more
 * when the source is the order detail page, then sends three local broadcasts and, for the rental
 * types, an EventBus event.
 */
package com.ixradex.fragment.owner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.rent.RentalCarOrderRefreshType;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CommonUtil;

import de.greenrobot.event.EventBus;

public class OwnerSendReviewFragment extends BaseFragment {

    private EditText mEditText;
    private RatingBarCtrl mRatingbar;
    private TextView mRatingTv;
    /**
     * Sent as both the reviews id and the subject id of the ReviewViewModel.
     */
    private Integer mModel_id;
    /**
     * Kept as Integer so a missing argument stays null. Null skips the numeric type mapping and
     * the rental refresh event.
     */
    private Integer mType;
    /**
     * When non-empty it replaces the type chosen from mType, because it is applied after the
     * switch.
     */
    private String mEnumType;
    /**
     * Only the value "Owner_User_Order_Detail" changes behaviour, by adding a second popStack
     * after a successful post.
     */
    private String mSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other arguments, this one is read without a null check; a missing value
        // leaves mModel_id null.
        mModel_id = (Integer) get("model_id");
        Object objType = get("type");
        if (objType != null) {
            mType = (Integer) objType;
        }

        Object obj = get("enumType");
        if (obj != null) {
            mEnumType = (String) obj;
        }

        // 来源
        Object objSource = get("source");
        if (objSource != null) {
            mSource = (String) objSource;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_send_review, container, false);
        initTop(view);
        initView(view);

        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        mTop.initView("发表评论", 0, onClickListener);
        mTop.setBgColor(getResources().getColor(R.color._f4712d));
    }

    private void initView(View view) {
        view.findViewById(R.id.owner_send_review_confirm_btn).setOnClickListener(onClickListener);
        mEditText = (EditText) view.findViewById(R.id.owner_send_review_edt);

        mRatingbar = (RatingBarCtrl) view.findViewById(R.id.owner_review_ratingbar);
        mRatingbar.initView(6);
        // The starting score is 5, so a review sent without touching the stars carries score 5.
        mRatingbar.setInputValue(5);
        mRatingbar.setIndicator(false);
        mRatingbar.setOnRatingBarChangeListener(new RatingBarCtrl.onRatingBarChangeListener() {

            @Override
            public void onRatingChanged(int position) {
                // mRatingTv is assigned just after this listener is registered. The label's first
                // text is set explicitly below from getInputValue, so it shows the starting score.
                mRatingTv.setText("总评分 " + position + " 分");

            }
        });
        mRatingTv = (TextView) view.findViewById(R.id.owner_review_num);
        mRatingTv.setText("总评分 " + mRatingbar.getInputValue() + " 分");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ExiuViewHeader1.BACK_ID) {
                // Back both pops the fragment and hides the soft keyboard, using this fragment's
                // root view as the focus holder.
                OwnerSendReviewFragment.this.popStack();

                CommonUtil.hideImm(BaseActivity.getActivity(), getView());// 隐藏键盘
            } else if (id == R.id.owner_send_review_confirm_btn) {
                // 验证数据
                requestAddReview();
            }
        }

    };

    /**
     * 添加评论
     */
    private void requestAddReview() {
        // Input made only of whitespace trims to empty, so the prompt toast is shown and nothing
        // is sent.
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(BaseActivity.getActivity(), "请输入评价内容");
        } else {
            ReviewViewModel model = new ReviewViewModel();
            model.setReviewsId(mModel_id);
            model.setContent(content);
            model.setUserId(Const.getUSER().getUserId());
            // The score is the rating control's current value, updated through the listener set in
            // initView.
            model.setScore(mRatingbar.getInputValue());
            model.setSubjectId(mModel_id);
            // Types 1 to 9 map to an EnumReviewType. Null or any other number leaves the type
            // unset unless enumType supplies one.
            if (null != mType) {

                switch (mType.intValue()) {
                    case 1:
                        model.setType(EnumReviewType.DesignatedDrivingServiceProviderOrder);
                        break;
                    case 2:
                        model.setType(EnumReviewType.DesignatedDrivingConsumerOrder);
                        break;
                    case 3:
                        model.setType(EnumReviewType.CarpoolServiceProviderOrder);
                        break;
                    case 4:
                        model.setType(EnumReviewType.CarpoolConsumerOrder);
                        break;
                    case 5:
                        model.setType(EnumReviewType.RentalCarServiceProviderOrder);
                        break;
                    case 6:
                        model.setType(EnumReviewType.RentalCarConsumerOrder);
                        break;
                    case 7:
                        model.setType(EnumReviewType.Store);
                        break;
                    case 8:
                        model.setType(EnumReviewType.Product);
                        break;
                    case 9:
                        model.setType(EnumReviewType.Expert);
                        break;
                }

            }

            if (!TextUtils.isEmpty(mEnumType)) {
                model.setType(mEnumType);
            }

            // The application context is taken while the fragment is still attached. The callback
            // pops the fragment before broadcasting, and after that getActivity on the fragment
            // would no longer give a context.
            final Context appContext = getActivity().getApplicationContext();
            ExiuNetWorkFactory.getInstance().addReview(model, new ExiuCallBack() {

                @Override
                public void onSuccess(Object result) {
                    // A null result is treated as no success, so nothing is shown, popped or
                    // refreshed.
                    if (result != null) {
                        ToastUtil.showShort(BaseActivity.getActivity(), "发表评论成功");
                        OwnerSendReviewFragment.this.popStack();
                        // Coming from the order detail page, the second popStack also leaves that
                        // page. Two back-stack entries are removed, where any other source removes
                        // one.
                        if (!TextUtils.isEmpty(mSource) && mSource.equals("Owner_User_Order_Detail")) {
                            // 返回上一页
                            popStack();
                        }

                        // Each action string must match what its receiver registers for. The three
                        // broadcasts refresh the order center, the review list and the user order
                        // list.
                        Intent intent1 = new Intent("OWNER_ORDER_CENTER_FINISH_REFRESH");
                        Intent intent2 = new Intent("OWNER_COMMENT");
                        Intent intent = new Intent("OWNER_USER_ORDER_LIST_REFRESH");
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent1);// 刷新订单中心
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent2);// 刷新评论
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);// 刷新用户订单中心

                        // 租车评论刷新
                        if (null != mType && (5 == mType.intValue() || 6 == mType.intValue())) {
                            EventBus.getDefault().post(new RentalCarOrderRefreshType(2));
                        }

                    }
                }
            });
        }
    }
}
