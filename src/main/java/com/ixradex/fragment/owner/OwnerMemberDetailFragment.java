package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.view.ExiuCommentView;

public class OwnerMemberDetailFragment extends BaseFragment {

    private int mUserId;
    private int mType;
    private String mExtraTitle;
    private UserViewModel mUserModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = (Integer) get("userId");
        mType = (Integer) get("type");
        mExtraTitle = (String) get("extraTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_member_detail,
                container, false);
        initTop(view);
        requestModel(view);
        return view;
    }

    private void initTop(View view) {
        ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
        String title = "";
        if (TextUtils.isEmpty(mExtraTitle)) {
            if (mType == 1 || mType == 3) {
                title = "乘客详情";
            } else if (mType == 2 || mType == 4) {
                title = "司机详情";
            }
        } else {
            title = mExtraTitle;
        }
        mTop.initView(title, 0, onClickListener);
        mTop.setBgColor(BaseActivity.getMainColor());
    }

    private void initView(View view) {
        CircleImageView mAvatar = (CircleImageView) view.findViewById(R.id.member_icon);
        requestAvatar(mAvatar);
        TextView mName = (TextView) view.findViewById(R.id.member_real_name);
        mName.setText(mUserModel.getRealName());
        initColumData(view);
        ExiuCommentView ctrl = (ExiuCommentView) view.findViewById(R.id.all_review_list_ctrl);
        String reviewType = "";
        switch (mType) {
            case 1:
                reviewType = EnumReviewType.DesignatedDrivingConsumerOrder;
                break;
            case 2:
                reviewType = EnumReviewType.DesignatedDrivingServiceProviderOrder;
                break;
            case 3:
                reviewType = EnumReviewType.CarpoolConsumerOrder;
                break;
            case 4:
                reviewType = EnumReviewType.CarpoolServiceProviderOrder;
                break;
        }
        QueryReviewRequest request = new QueryReviewRequest();
        request.setReceiverUserId(mUserModel.getUserId());
        request.setType(reviewType);
        ctrl.setFragment(this);
        ctrl.initView(request, 2, false, false);
    }

    private void initColumData(View view) {
        RatingBarCtrl mRatingBarCtrl = (RatingBarCtrl) view.findViewById(R.id.member_score);
        mRatingBarCtrl.initView(6);
        LinearLayout mDriveLayout = (LinearLayout) view.findViewById(R.id.member_drive_layout);
        TextView mDriveDefaultTv = (TextView) view.findViewById(R.id.member_drive_default_tv);
        TextView mDriveServiceTv = (TextView) view.findViewById(R.id.member_drive_service_tv);
        TextView mDriveYearsTv = (TextView) view.findViewById(R.id.member_drive_years_tv);
        LinearLayout mPassageLayout = (LinearLayout) view.findViewById(R.id.member_passage_layout);
        TextView mPassageDefaultTv = (TextView) view.findViewById(R.id.member_passage_default_tv);
        TextView mPassageServiceTv = (TextView) view.findViewById(R.id.member_passage_service_tv);
        mDriveLayout.setVisibility(View.GONE);
        mPassageLayout.setVisibility(View.GONE);
        switch (mType) {
            case 1:
                mPassageLayout.setVisibility(View.VISIBLE);
                mRatingBarCtrl.setInputValue(Integer.valueOf(mUserModel.getDD_CarOwnerScores()));
                mPassageDefaultTv.setText(mUserModel.getDD_CarOwnerBrokenTimes() + "次");
                mPassageServiceTv.setText(mUserModel.getDD_CarOwnerTimes() + "次");
                break;

            case 2:
                mDriveLayout.setVisibility(View.VISIBLE);
                mRatingBarCtrl.setInputValue(Integer.valueOf(mUserModel.getDD_PassengerScores()));
                mDriveDefaultTv.setText(mUserModel.getDD_PassengerBrokenTimes() + "次");
                mDriveServiceTv.setText(mUserModel.getDD_PassengerTimes() + "次");
                mDriveYearsTv.setText(mUserModel.getDriverYears() + "年");
                break;
            case 3:
                mPassageLayout.setVisibility(View.VISIBLE);
                mRatingBarCtrl.setInputValue(Integer.valueOf(mUserModel.getCP_PassengerScores()));
                mPassageDefaultTv.setText(mUserModel.getCP_PassengerBrokenTimes() + "次");
                mPassageServiceTv.setText(mUserModel.getCP_PassengerTimes() + "次");
                break;
            case 4:
                mDriveLayout.setVisibility(View.VISIBLE);
                mRatingBarCtrl.setInputValue(Integer.valueOf(mUserModel.getCP_CarOwnerScores()));
                mDriveDefaultTv.setText(mUserModel.getCP_CarOwnerBrokenTimes() + "次");
                mDriveServiceTv.setText(mUserModel.getCP_CarOwnerTimes() + "次");
                mDriveYearsTv.setText(mUserModel.getDriverYears() + "年");
                break;
        }
    }

    private void requestModel(final View view) {
        GetUserRequest request = new GetUserRequest();
        request.setUserId(mUserId);
        ExiuNetWorkFactory.getInstance().accountGet(request, new ExiuCallBack<GetUserResponse>() {
            @Override
            public void onSuccess(GetUserResponse result) {
                if (result != null) {
                    mUserModel = result.getUser();
                    initView(view);
                }
            }
        });
    }

    private void requestAvatar(CircleImageView imageView) {
        ImageViewHelper.displayImage(imageView,
                ImageViewHelper.getFirstUrlFromPicStorages(mUserModel.getHeadPortrait()),
                Integer.valueOf(R.drawable.mine_portrait));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == ExiuViewHeader1.BACK_ID) {
                popStack();
            }
        }
    };
}
