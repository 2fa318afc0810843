/*
 * Builds an ExiuCommentView of expert reviews and picks its settings by which app is running, as
 * reported by Const.getAPP. The constructor takes the parent fragment, the review flag and a user
 * id; the parent fragment is handed to the comment view.
 */
package com.ixradex.fragment.exp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.view.ExiuCommentView;

/**
 * Lint's ValidFragment check is suppressed because this fragment is built through a constructor
 * that takes arguments.
 */
@SuppressLint("ValidFragment")
public class ExpCommentInfoFragment extends BaseFragment {
    private Boolean isReview;
    private Integer userid;
    private BaseFragment mainFragment;

    public ExpCommentInfoFragment(BaseFragment mainFragment, Boolean isReview, Integer userid) {
        this.mainFragment = mainFragment;
        this.isReview = isReview;
        this.userid = userid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExiuCommentView commentView = new ExiuCommentView(getActivity());
        QueryReviewRequest request = new QueryReviewRequest();
        commentView.setFragment(mainFragment);

        // The expert app loads reviews of the logged-in user, while the car-owner and store apps
        // use the passed userid. Only the car-owner app passes true as the last flag. For any
        // other app, initView is never called and the view is returned as it was created.
        if (Const.getAPP() == TerminalSource.Android_Expert) {
            request.setSubjectId(Const.getUSER().getUserId());
            request.setType(EnumReviewType.Expert);
            commentView.initView(request, 1, isReview, false);
        } else if (Const.getAPP() == TerminalSource.Android_CarOwner) {
            request.setSubjectId(userid);
            request.setType(EnumReviewType.Expert);
            commentView.initView(request, 1, isReview, true);
        } else if (Const.getAPP() == TerminalSource.Android_Store) {
            request.setSubjectId(userid);
            request.setType(EnumReviewType.Expert);
            commentView.initView(request, 1, isReview, false);
        }

        return commentView;
    }
}
