/*
 * Shows the reviews received by one user, filtered by one of six review types picked by the
 * integer "type" argument, with an optional header showing the signed-in user's avatar, name and
 * score for that type. onCreate reads the "type", "receiverUserId" and "isVisibleUserTop"
 * arguments through get(). onCreateView then builds the top bar and initView, which sends a
 * QueryReviewRequest to ExiuCommentView. It calls displayUI only when the header is visible.
 * onDestroy clears the stored "isVisibleUserTop" value so that it does not carry over.
 */
package com.ixradex.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.view.ExiuCommentView;

import java.util.List;

/**
 * 所有评价界面
 */
public class OwnerAllReviewFragment extends BaseFragment {
	private TextView mNameTv;
	private CircleImageView mAvatar;
	/**
	 * Code from 1 to 6 that picks both the review type queried and the score shown; any other
	 * value leaves the type as an empty string and the score as 0.
	 */
	private int mType;
	/**
	 * User whose received reviews are listed; it is the signed-in user unless "receiverUserId" is
	 * given.
	 */
	private Integer mReceiverUserId;
	private TextView mReviewNumTv;
	private RatingBarCtrl mRatingBarCtrl;

	/**
	 * Decides whether the userTop header is filled and shown; it stays true unless the argument
	 * sets it.
	 */
	private boolean isVisibleUserTop = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The value is unboxed into an int, so "type" must be present: a null here throws
		// NullPointerException.
		mType = (Integer) get("type");

		if (get("receiverUserId") != null) {
			mReceiverUserId = (Integer) get("receiverUserId");
		} else {
			mReceiverUserId = Const.getUSER().getUserId();
		}

		if (get("isVisibleUserTop") != null) {
			isVisibleUserTop = (Boolean) get("isVisibleUserTop");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_all_review, container, false);
		initTop(view);
		initView(view);

		// displayUI runs only in this branch, so a hidden header never loads the avatar, name or
		// score.
		if (this.isVisibleUserTop) {
			displayUI();
			view.findViewById(R.id.userTop).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.userTop).setVisibility(View.GONE);
		}

		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("所有评价", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}

	private void initView(View view) {
		mAvatar = (CircleImageView) view.findViewById(R.id.user_avatar);
		mNameTv = (TextView) view.findViewById(R.id.user_name);

		mRatingBarCtrl = (RatingBarCtrl) view.findViewById(R.id.owner_review_ratingbar);
		mRatingBarCtrl.initView(6);
		mReviewNumTv = (TextView) view.findViewById(R.id.owner_review_num);

		ExiuCommentView ctrl = (ExiuCommentView) view.findViewById(R.id.all_review_list_ctrl);
		// Stays empty when mType is outside 1 to 6, and the request is still sent with that empty
		// type.
		String type = "";
		switch (mType) {
			case 1:
				type = EnumReviewType.DesignatedDrivingConsumerOrder;
				break;
			case 2:
				type = EnumReviewType.DesignatedDrivingServiceProviderOrder;
				break;
			case 3:
				type = EnumReviewType.CarpoolConsumerOrder;
				break;
			case 4:
				type = EnumReviewType.CarpoolServiceProviderOrder;
				break;
			case 5:
				type = EnumReviewType.RentalCarConsumerOrder;
				break;
			case 6:
				type = EnumReviewType.RentalCarServiceProviderOrder;
				break;
		}
		QueryReviewRequest request = new QueryReviewRequest();
		request.setReceiverUserId(mReceiverUserId);
		request.setType(type);
		ctrl.setFragment(this);
		ctrl.initView(request, 2, false, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Puts null under "isVisibleUserTop"; when a later instance reads null for it, onCreate
		// keeps the default true.
		this.put("isVisibleUserTop", null);
	}

	private void displayUI() {
		requestAvatar(mAvatar);
		mNameTv.setText(Const.getUSER().getRealName());
		int rating = 0;
		// Uses the same 1 to 6 codes as initView to choose which role score the user object
		// supplies; for example, type 3 reads getCP_PassengerScores.
		switch (mType) {
			case 1:
				rating = Const.getUSER().getDD_CarOwnerScores();
				break;
			case 2:
				rating = Const.getUSER().getDD_PassengerScores();
				break;
			case 3:
				rating = Const.getUSER().getCP_PassengerScores();
				break;
			case 4:
				rating = Const.getUSER().getCP_CarOwnerScores();
				break;
			case 5:
				rating = Const.getUSER().getRC_RenterScores();
				break;
			case 6:
				rating = Const.getUSER().getRC_LessorScores();
				break;
		}

		mRatingBarCtrl.setInputValue(rating);
		// A score of 4 is shown as "总评分4分".
		mReviewNumTv.setText("总评分" + rating + "分");
	}

	private void requestAvatar(CircleImageView imageView) {
		List<PicStorage> picStorages = Const.getUSER().getHeadPortrait();

		// Shows the first URL from the user's head portrait list, with R.drawable.unportrait as
		// the fallback image.
		ImageViewHelper.displayImage(imageView, ImageViewHelper.getFirstUrlFromPicStorages(picStorages),
				R.drawable.unportrait);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Only the header's back button is handled; it pops this fragment off the stack.
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};
}
