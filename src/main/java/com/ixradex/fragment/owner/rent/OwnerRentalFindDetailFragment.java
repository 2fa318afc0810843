/*
 * Shows one renter's name, avatar, rental score and count, and the reviews that renter has
 * received. The user id is read from the shared store in onCreate and cleared in onDestroy.
 * onCreateView only inflates the view, sets the top bar and starts an asynchronous account
 * request. All user-dependent views are bound in initView, which runs only from the success
 * callback with a non-null result. displayUI needs mUserModel, so it must not run before that
 * callback.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RatingBarCtrl;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.view.ExiuCommentView;

import java.util.List;

public class OwnerRentalFindDetailFragment extends BaseFragment {

	private TextView mNameTv;

	private TextView mRentalNumTv;
	private TextView mReviewNumTv;
	private CircleImageView mAvatar;

	private RatingBarCtrl mRatingBarCtrl;

	/**
	 * Cast from the shared "userId" value. The caller must store an Integer there first, because
	 * unboxing a missing value would throw.
	 */
	private int mUserId;

	/**
	 * Null until the account request succeeds. initView and displayUI depend on it.
	 */
	protected UserViewModel mUserModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserId = (Integer) get("userId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rental_find_detail,
				container, false);

		requestModel(view);
		initTop(view);
		return view;
	}

	private void initTop(View view) {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("所有评价", 0, onClickListener);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));
	}

	/**
	 * Runs only after mUserModel is set. It also sets up the review list for reviews received by
	 * mUserId on rental-car consumer orders.
	 */
	private void initView(View view) {
		mAvatar = (CircleImageView) view.findViewById(R.id.user_avatar);
		mNameTv = (TextView) view.findViewById(R.id.user_name);
		mRatingBarCtrl = (RatingBarCtrl) view
				.findViewById(R.id.owner_review_ratingbar);
		mRatingBarCtrl.initView(6);
		mReviewNumTv = (TextView) view.findViewById(R.id.owner_review_num);
		mRentalNumTv = (TextView) view.findViewById(R.id.owner_rental_num);
		ExiuCommentView ctrl = (ExiuCommentView)view.findViewById(R.id.all_review_list_ctrl);
		String type = EnumReviewType.RentalCarConsumerOrder;
		QueryReviewRequest request = new QueryReviewRequest();
		request.setReceiverUserId(mUserId);
		request.setType(type);
		ctrl.setFragment(this);
		ctrl.initView(request, 2,false, false);
		displayUI();
	}

	private void displayUI() {
		requestAvatar(mAvatar);
		mNameTv.setText(mUserModel.getRealName());
		// The same integer score drives both the rating bar and the "总评分N分" text.
		int rating = mUserModel.getRC_RenterScores();
		mRatingBarCtrl.setInputValue(rating);
		mReviewNumTv.setText("总评分" + rating + "分");
		mRentalNumTv.setText("共租" + mUserModel.getRC_RenterTimes() + "次");
	}

	private void requestAvatar(CircleImageView imageView) {
		List<PicStorage> picStorages = mUserModel.getHeadPortrait();
		ImageViewHelper.displayImage(imageView,
				ImageViewHelper.getFirstUrlFromPicStorages(picStorages),
				R.drawable.unportrait);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the id prevents a later opening of this page from picking up the previous user.
		put("userId", null);
	}

	private void requestModel(final View view) {
		GetUserRequest request = new GetUserRequest();
		request.setUserId(mUserId);
		ExiuNetWorkFactory.getInstance().accountGet(request,
				new ExiuCallBack<GetUserResponse>() {
					@Override
					public void onSuccess(GetUserResponse result) {
						// With a null result nothing is bound, and the page keeps its empty
						// layout.
						if (result != null) {
							mUserModel = result.getUser();
							initView(view);
						}
					}
				});
	}
}
