/*
 * Shows the review list for one subject, using the id, review type and two flags that the caller
 * put into the fragment's shared store. It builds a QueryReviewRequest, passes it to the inflated
 * ExiuCommentView, and sets up a header whose back button pops the activity's fragment back stack.
 */
package com.ixradex.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.view.ExiuCommentView;

public class MerCommentFragment extends BaseFragment {
    private Integer subjectId ;
    private boolean isReviewed;
    private boolean isShowButton;
    private String enumReviewType ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, null);
        subjectId = (Integer) get("subjectId");
        enumReviewType = (String) get("enumReviewType");
        // Both flags are unboxed from Boolean, so "IsReviewed" and "IsShowButton" must be present;
        // a null value would throw here.
        isReviewed=(Boolean) get("IsReviewed");
        isShowButton=(Boolean) get("IsShowButton");
        initView(view);
        return view;
    }

    private void initView(View view) {
        ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.addressheader);
        ExiuCommentView commentView=(ExiuCommentView)view.findViewById(R.id.commentView);
        commentView.setFragment(MerCommentFragment.this);
        QueryReviewRequest request=new QueryReviewRequest();
        // The && pairs bind tighter than ||, so this is true only for the Store review type on one
        // of the three listed app terminals. For example, the Android_Store app with type Store
        // sends subjectId as the receiver user id, while any other type or app sends it as the
        // subject id. enumReviewType must be non-null or equals throws.
        if (Const.getAPP()==TerminalSource.Android_CarOwner&&enumReviewType.equals(EnumReviewType.Store)
                ||Const.getAPP()==TerminalSource.Android_AcrStore&&enumReviewType.equals(EnumReviewType.Store)
                ||Const.getAPP()==TerminalSource.Android_Store&&enumReviewType.equals(EnumReviewType.Store)) {
            request.setReceiverUserId(subjectId);
        }else {
            request.setSubjectId(subjectId);
        }
        request.setType(enumReviewType);
        // The type is set before the request is handed over, so the view gets a fully built query
        // together with the two flags.
        commentView.initView(request, 0,isReviewed,isShowButton);
        exiuViewHeader1.initView("评论列表", null, 0,
                clickListener, BaseActivity.getMainColor(),null);
    }

    /**
     * Only the header's back id is handled; taps with any other id are ignored.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId()==ExiuViewHeader1.BACK_ID) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    };
}
