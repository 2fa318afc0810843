/*
 * Shows the details of one published rental car. onCreateView reads the car model stored under
 * "RentalCarDetail", and a match request under "matchModel" if one exists, then builds the header
 * and calls initData. initData fills most fields straight from the model. It also starts two
 * asynchronous requests: one for the owner's car photos, which feed a ViewPager, and one for the
 * owner's reviews, which fills the comment control with the first review returned. The contact
 * button gets a MyOnclickListener built from the model and, when it exists, the match request's
 * publish model.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuRentalCommentCtr;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.exiulistview.MyPagerAdapter;
import com.ixradex.component.imagedecoder.ImageSize;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserCarViewModel;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.enums.EnumReviewType;
import com.ixradex.model.enums.EnumTimeType;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.model.review.QueryReviewRequest;
import com.ixradex.model.review.ReviewViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.CollectionsHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OwnerRentalCarDetailFragment extends
		BaseFragment {
	
	private RentalCarPublishViewModel mModel;
	private MatchPublishRequest matchModel;
	private List<PicStorage> carPics;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mModel must be present, because initData dereferences it for almost every field.
		mModel = (RentalCarPublishViewModel) get("RentalCarDetail");
		if(get("matchModel") != null) {
			matchModel = (MatchPublishRequest) get("matchModel");
		}
		// The layout is inflated with no parent, so it is not attached here.
		View view = inflater.inflate(R.layout.owner_rental_car_detail_fragment, null);
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		initTop(header);
		initData(view);
		return view;
	}
	
	/**
	 * Returns the text before the first space, or "" for null; for example "a b" gives "a".
	 */
	private String replaceTime(String time) {
		String result = "";
		if(time == null) {
			
		}else {
			int indexOf = time.indexOf(" ");
			result = time.substring(0,indexOf);
		}
		return result;
		
	}
	
	private void initTop(ExiuViewHeader1 header) {
		// The back action pops the stack, and the header takes the same orange colour as the owner
		// home screen.
		header.initView("车辆详情", 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popStack();
			}
		}, getResources().getColor(R.color._f4712d));
	}
	
	private void initData(View view) {
		final ViewPager caricons = (ViewPager) view.findViewById(R.id.caricons);
		// An empty list is set until the getUserCar callback replaces it.
		carPics = new ArrayList<PicStorage>();
		final TextView iconsize = (TextView) view.findViewById(R.id.iconsize);
		ExiuNetWorkFactory.getInstance().getUserCar(mModel.getUserId(), new ExiuCallBack<UserCarViewModel>() {
			@Override
			public void onSuccess(UserCarViewModel result) {
				carPics = result.getCarPics();
				// If the owner has no photos, one blank PicStorage is added so the pager still
				// shows a page with the qc_unupload fallback, and the count reads 1.
				if(CollectionsHelper.isEmpty(carPics)) {
					if(carPics == null) {
						carPics = new ArrayList<PicStorage>();
					}
					PicStorage object = new PicStorage();
					carPics.add(object);
				}
				CarIconAdapter adapter = new CarIconAdapter(carPics);
				caricons.setAdapter(adapter);
				// iconsize holds the total, and currenticon shows "n/" in front of it, so together
				// they read as "n/total".
				iconsize.setText(String.valueOf(carPics.size()));
			}
		});
		final TextView currenticon = (TextView) view.findViewById(R.id.currenticon);
		caricons.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so the second page shows "2/".
				currenticon.setText(new StringBuilder(String.valueOf(position + 1)).append("/").toString());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		TextView carSeries = (TextView) view.findViewById(R.id.car_series);
		carSeries.setText(mModel.getCarCodeName());
		TextView car_gearbox = (TextView) view.findViewById(R.id.car_gearbox);
		car_gearbox.setText(mModel.getGearBox() == null ? "" : mModel.getGearBox());
		
		TextView times = (TextView) view.findViewById(R.id.times);
		// This date-part range is only a default; each time-type branch below overwrites it.
		times.setText(new StringBuilder().append(replaceTime(mModel.getRentalStartDate())).append("--").append(replaceTime(mModel.getRentalEndDate())).toString());
		if (EnumTimeType.Any.equals(mModel.getEnumTimeType())){
			times.setText("任意时间");
		} else if (EnumTimeType.Schedule.equals(mModel.getEnumTimeType())) {
			times.setText(mModel.getRentalScheduleString());			
		} else if (EnumTimeType.Specified.equals(mModel.getEnumTimeType())) {
			// replace keeps the length, so cutting the last three characters drops a trailing
			// ":ss", turning "yyyy-MM-dd HH:mm:ss" into "yyyy/MM/dd HH:mm".
			times.setText(new StringBuilder().append(mModel.getRentalStartDate().replace("-", "/").substring(0, mModel.getRentalStartDate().length() - 3)).append("——")
					.append(mModel.getRentalEndDate().replace("-", "/").substring(0, mModel.getRentalEndDate().length() - 3)).toString());
		}
		TextView price = (TextView) view.findViewById(R.id.price);
		// A null quote price is shown as "￥0".
		price.setText(new StringBuilder().append("￥").append(mModel.getQuotePrice() == null ? "0" : mModel.getQuotePrice()).toString());
		TextView gearBox = (TextView) view.findViewById(R.id.gearBox);
		// The gearBox label is hidden when empty, while car_gearbox above just shows "".
		if(TextUtils.isEmpty(mModel.getGearBox())) {
			gearBox.setVisibility(View.GONE);
		}else {
			gearBox.setText(mModel.getGearBox());
		}
		TextView configure = (TextView) view.findViewById(R.id.configure);
		StringBuilder sb = new StringBuilder();
		// Each configuration item is followed by a space, so [A, B] becomes "A B ".
		for(String item : mModel.getConfiguration()) {
			sb.append(new StringBuilder(String.valueOf(item)).append(" ").toString());
		}
		configure.setText(sb);
		TextView seat = (TextView) view.findViewById(R.id.seat);
		seat.setText("共" + mModel.getSeatCount());
		TextView drivingMileage = (TextView) view.findViewById(R.id.drivingMileage);
		// The mileage value gets a unit suffix appended to it.
		drivingMileage.setText(new StringBuilder(String.valueOf(mModel.getDrivingMileage())).append("千公里").toString());
		TextView displacement = (TextView) view.findViewById(R.id.displacement);
		if(TextUtils.isEmpty(mModel.getDisplacement())) {
			displacement.setVisibility(View.GONE);
		}else {
			displacement.setText(mModel.getDisplacement());
		}
		TextView handOverPlace = (TextView) view.findViewById(R.id.handOverPlace);
		handOverPlace.setText(mModel.getHandOverPlace().getAddress());
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(mModel.getMessage());
		TextView owner_name = (TextView) view.findViewById(R.id.owner_name);
		owner_name.setText(mModel.getRealName());
		CircleImageView owner_avatar = (CircleImageView) view.findViewById(R.id.owner_avatar);
		// The first head-portrait path is used if there is one; otherwise "" is passed and
		// head_portrait_un serves as the fallback.
		ImageViewHelper.displayImage(owner_avatar, CollectionsHelper.isEmpty(mModel.getHeadPortrait())?"":mModel.getHeadPortrait().get(0).getPicPath(), R.drawable.head_portrait_un);
		final ExiuRentalCommentCtr ctrl = (ExiuRentalCommentCtr)view.findViewById(R.id.all_review_list_ctrl);
		final QueryReviewRequest request = new QueryReviewRequest();
		request.setReceiverUserId(mModel.getUserId());
		request.setType(EnumReviewType.RentalCarServiceProviderOrder);
		// Reviews are queried for this owner as a rental-car service provider, and only the first
		// item returned is shown.
		ExiuNetWorkFactory.getInstance().queryReview(new Page<ReviewViewModel>(1,1), request, new ExiuCallBack<Page<ReviewViewModel>>() {
			@Override
			public void onSuccess(Page<ReviewViewModel> result) {
				if (result != null && !CollectionsHelper.isEmpty(result.getDataList())) {
					ctrl.initView(result.getDataList().get(0), OwnerRentalCarDetailFragment.this, request);
				}
			}
		});
		MyOnclickListener myOnclickListener = new MyOnclickListener(mModel, 5, false, this);
		if(matchModel != null) {
			// The match's publish model is attached only when a match request was stored under
			// "matchModel".
			myOnclickListener.setMatchModel(matchModel.getPublishViewModel());
		}
		view.findViewById(R.id.btnContact).setOnClickListener(myOnclickListener);
	}
	
	/**
	 * Builds one ImageView per PicStorage, which is a blank placeholder when the owner has no
	 * photos.
	 */
	private class CarIconAdapter extends MyPagerAdapter<PicStorage> {

		public CarIconAdapter(List<PicStorage> data) {
			super(data);
		}

		@Override
		public View getView(PicStorage pic) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Images are requested at screen width by 150, with qc_unupload shown when the path is
			// missing or the load fails.
			ImageViewHelper.displayImage(imageView, new ImageSize(ScreenUtil.getDisplayW(BaseActivity.getActivity()), 150), pic.getPicPath(), R.drawable.qc_unupload);
			return imageView;
		}
	}
}
