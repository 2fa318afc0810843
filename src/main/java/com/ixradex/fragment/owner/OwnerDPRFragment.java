/*
 * Shows one of four ride-sharing dashboards, chosen by the integer "type" read in onCreate, and
 * sends taps and local broadcasts on to other fragments. onCreateView builds the header and an ad
 * banner and finds the views. It then hides every section except the one for mType and fills that
 * section's three counters from the user cached in Const. Each time the fragment is shown again
 * after being hidden, the user is fetched anew, stored back in Const and the counters are redrawn.
 * Taps and broadcasts both store values with put and then call launch, and the broadcast receiver
 * is registered only between onResume and onPause.
 */
package com.ixradex.fragment.owner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAutoViewPager;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.GetUserRequest;
import com.ixradex.model.account.GetUserResponse;
import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.ad.QueryAdRequest;
import com.ixradex.model.enums.EnumAdType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.AdUtil;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.ClickUtil;
import com.ixradex.util.LogUtil;

import java.util.List;

public class OwnerDPRFragment extends BaseFragment {

	// type 1:拼代驾*找服务；2:拼代驾*提供服务；3:联合拼车*乘客;4:联合拼车*车主
	private int mType;

	/**
	 * Column containers, one per type. displayUI makes exactly the one matching mType visible, and
	 * only if mType is 1 to 4.
	 */
	private LinearLayout mFindDriveColum;
	private LinearLayout mProvideDriveColum;
	private LinearLayout mFindPoolColum;
	private LinearLayout mProvidePoolColum;

	/**
	 * Service panels, paired with the columns above and shown or hidden together with them. The
	 * passenger pool panel is a RelativeLayout, unlike the other three.
	 */
	private LinearLayout mFindDriveService;
	private LinearLayout mProvideDriveService;
	private RelativeLayout mFindPoolService;
	private LinearLayout mProvidePoolService;

	/**
	 * Counter views for the four sections. initColumeData writes only the three views belonging to
	 * mType.
	 */
	private TextView mFindDriveNumTv;
	private TextView mFindDriveFaultTv;
	private TextView mFindDriveReviewTv;

	private TextView mProvideDriveNumTv;
	private TextView mProvideDriveFaultTv;
	private TextView mProvideDriveReviewTv;

	private TextView mFindPoolNumTv;
	private TextView mFindPoolFaultTv;
	private TextView mFindPoolReviewTv;

	private TextView mProvidePoolNumTv;
	private TextView mProvidePoolFaultTv;
	private TextView mProvidePoolReviewTv;

	/**
	 * Non-null only while registered. onResume and onPause use this field to avoid registering
	 * twice or unregistering a receiver that is not registered.
	 */
	private BroadcastReceiver mReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The argument must be stored under "type" as an Integer before this fragment is created.
		// If it is missing, the cast and unboxing to int throw a NullPointerException.
		mType = (Integer) get("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.fragment_owner_dpr, container,
				false);

		// Order matters: initView assigns the fields that displayUI and initColumeData read, so
		// those two must run after it. initTop can run first because onClickListener is set by its
		// field initializer when the fragment is constructed.
		initTop(mView);
		initBanner(mView);
		initView(mView);
		displayUI();
		initColumeData();

		return mView;
	}

	private void initTop(View mView) {

		ExiuViewHeader1 mTop = (ExiuViewHeader1) mView
				.findViewById(R.id.topbar);
		// Both strings stay empty for a type outside 1 to 4, so the header is still built but
		// shows no title or button text.
		String title = "", rightBtn = "";

		switch (mType) {
		case 1:
			title = "拼代驾*找服务";
			rightBtn = "服务价格";
			break;
		case 2:
			title = "拼代驾*提供服务";
			rightBtn = "服务价格";
			break;
		case 3:
			title = "联合拼车*乘客";
			rightBtn = "服务价格";
			break;
		case 4:
			title = "联合拼车*车主";
			rightBtn = "服务价格";
			break;
		default:
			break;
		}

		// The shared onClickListener receives the header's back and right-button clicks. It tells
		// them apart through ExiuViewHeader1.BACK_ID and RIGHT_BTN_ID.
		mTop.initView(title, rightBtn, 1, onClickListener, null);
		mTop.setBgColor(getResources().getColor(R.color._f4712d));

	}

	private void initBanner(View mView) {
		RelativeLayout head = (RelativeLayout) mView.findViewById(R.id.head);

		// The pager is created and added to the layout at once, and its pages are filled in later
		// when the ad query returns. Until then, or if the result is null, the banner stays empty.
		final ExiuAutoViewPager exiuAutoViewPager = new ExiuAutoViewPager();

		QueryAdRequest request = new QueryAdRequest();

		// Each type asks for its own ad slot. For any other value setAdType is never called and
		// the request goes out without an ad type.
		switch (mType) {
		case 1:
			request.setAdType(EnumAdType.Seek_DD_Index);
			break;
		case 2:
			request.setAdType(EnumAdType.Supply_DD_Index);
			break;
		case 3:
			request.setAdType(EnumAdType.Seek_CP_Index);
			break;
		case 4:
			request.setAdType(EnumAdType.Supply_CP_Index);
			break;
		default:
			break;
		}

		ExiuNetWorkFactory.getInstance().queryAd(request, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				LogUtil.e(this, "--- query result " + result);
				if (result != null) {
					// The callback is not typed, so the result is cast to a list of ad models.
					// AdUtil.createPS turns that list into the data the pager expects.
					List<AdViewModel> models = (List<AdViewModel>) result;
					exiuAutoViewPager.setData(AdUtil.createPS(models));
				}

			}
		});

		head.addView(exiuAutoViewPager.getRootView());

	}

	private void initView(View mView) {
		mFindDriveColum = (LinearLayout) mView
				.findViewById(R.id.find_drive_colum);
		mProvideDriveColum = (LinearLayout) mView
				.findViewById(R.id.provide_drive_colum);
		mFindPoolColum = (LinearLayout) mView.findViewById(R.id.find_pool_colum);
		mProvidePoolColum = (LinearLayout) mView
				.findViewById(R.id.provide_pool_colum);
		
		mFindDriveService = (LinearLayout) mView
				.findViewById(R.id.find_drive_service_layout);
		mProvideDriveService = (LinearLayout) mView
				.findViewById(R.id.provide_drive_service_layout);
		mFindPoolService = (RelativeLayout) mView
				.findViewById(R.id.find_pool_service_layout);
		mProvidePoolService = (LinearLayout) mView
				.findViewById(R.id.provide_pool_service_layout);

		//拼代驾 找服务
		mView.findViewById(R.id.find_drive_num_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_drive_fault_num_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_drive_review_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_drive_path_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_drive_order_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_drive_driver_iv).setOnClickListener(
				onClickListener);

		// Fields are kept only for the counter text views. The clickable layouts and icons need no
		// field because the listener tells them apart by view id.
		mFindDriveNumTv = (TextView) mView.findViewById(R.id.find_drive_num_tv);
		mFindDriveFaultTv = (TextView) mView
				.findViewById(R.id.find_drive_fault_num_tv);
		mFindDriveReviewTv = (TextView) mView
				.findViewById(R.id.find_drive_review_tv);

		//拼代驾 提供服务
		mView.findViewById(R.id.provide_drive_num_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_drive_fault_num_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_drive_review_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_drive_path_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_drive_order_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_drive_driver_iv).setOnClickListener(
				onClickListener);

		mProvideDriveNumTv = (TextView) mView
				.findViewById(R.id.provide_drive_num_tv);
		mProvideDriveFaultTv = (TextView) mView
				.findViewById(R.id.provide_drive_fault_num_tv);
		mProvideDriveReviewTv = (TextView) mView
				.findViewById(R.id.provide_drive_review_tv);

		//联合拼车 乘客
		mView.findViewById(R.id.find_pool_num_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_pool_fault_num_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_pool_review_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_pool_path_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_pool_order_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_pool_pool_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.find_pool_driver_iv).setOnClickListener(
				onClickListener);

		mFindPoolNumTv = (TextView) mView.findViewById(R.id.find_pool_num_tv);
		mFindPoolFaultTv = (TextView) mView.findViewById(R.id.find_pool_fault_num_tv);
		mFindPoolReviewTv = (TextView) mView.findViewById(R.id.find_pool_review_tv);

		//联合拼车 做车主
		mView.findViewById(R.id.provide_pool_num_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_pool_fault_num_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_pool_review_layout).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_pool_path_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_pool_order_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_pool_pool_iv).setOnClickListener(
				onClickListener);
		mView.findViewById(R.id.provide_pool_passenger_iv).setOnClickListener(
				onClickListener);

		mProvidePoolNumTv = (TextView) mView.findViewById(R.id.provide_pool_num_tv);
		mProvidePoolFaultTv = (TextView) mView.findViewById(R.id.provide_pool_fault_num_tv);
		mProvidePoolReviewTv = (TextView) mView.findViewById(R.id.provide_pool_review_tv);

	}

	private void displayUI() {
		// Hides all eight containers first so that exactly one pair is visible afterwards. For
		// example, with mType 3 only the passenger pool column and its RelativeLayout panel
		// remain.
		mFindDriveColum.setVisibility(View.GONE);
		mFindDriveService.setVisibility(View.GONE);
		mProvideDriveColum.setVisibility(View.GONE);
		mProvideDriveService.setVisibility(View.GONE);
		mFindPoolColum.setVisibility(View.GONE);
		mFindPoolService.setVisibility(View.GONE);
		mProvidePoolColum.setVisibility(View.GONE);
		mProvidePoolService.setVisibility(View.GONE);
		
		if (mType == 1) {
			mFindDriveColum.setVisibility(View.VISIBLE);
			mFindDriveService.setVisibility(View.VISIBLE);
		} else if (mType == 2) {
			mProvideDriveColum.setVisibility(View.VISIBLE);
			mProvideDriveService.setVisibility(View.VISIBLE);
		}else if (mType == 3) {
			mFindPoolColum.setVisibility(View.VISIBLE);
			mFindPoolService.setVisibility(View.VISIBLE);
		}else if (mType == 4) {
			mProvidePoolColum.setVisibility(View.VISIBLE);
			mProvidePoolService.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// getView() is null before onCreateView has run, and initColumeData would then write to
		// unassigned text views. The check skips the refresh in that case.
		if (!hidden && getView() != null) {
			GetUserRequest request = new GetUserRequest();
			request.setUserId(Const.getUSER().getUserId());
			ExiuNetWorkFactory.getInstance().accountGet(request,
					new ExiuCallBack<GetUserResponse>() {

						@Override
						public void onSuccess(GetUserResponse result) {
							if (result != null) {
								// The cached user in Const is replaced before the redraw, because
								// initColumeData reads its counts from Const.getUSER() and not
								// from this response.
								Const.setUSER(result.getUser());
								initColumeData();
							}
						}

					});
		}
	}

	private void initColumeData() {

		if (mType == 1) {
			// Concatenating with "" turns each count into text, so a count of 3 is shown as "3".
			// With type 1 the drive counters come from the car-owner getters and with type 2 from
			// the passenger getters. Types 3 and 4 use the passenger and car-owner pool getters.
			mFindDriveNumTv.setText("" + Const.getUSER().getDD_CarOwnerTimes());
			mFindDriveFaultTv.setText("" + Const.getUSER().getDD_CarOwnerBrokenTimes());
			mFindDriveReviewTv.setText(""
					+ Const.getUSER().getDD_CarOwnerReceiveReviewTimes());
		} else if (mType == 2) {
			mProvideDriveNumTv
					.setText("" + Const.getUSER().getDD_PassengerTimes());
			mProvideDriveFaultTv.setText(""
					+ Const.getUSER().getDD_PassengerBrokenTimes());
			mProvideDriveReviewTv.setText(""
					+ Const.getUSER().getDD_PassengerReceiveReviewTimes());
		}else if (mType == 3) {
			mFindPoolNumTv
					.setText("" + Const.getUSER().getCP_PassengerTimes());
			mFindPoolFaultTv.setText(""
					+ Const.getUSER().getCP_PassengerBrokenTimes());
			mFindPoolReviewTv.setText(""
					+ Const.getUSER().getCP_PassengerReceiveReviewTimes());
		}else if (mType == 4) {
			mProvidePoolNumTv
					.setText("" + Const.getUSER().getCP_CarOwnerTimes());
			mProvidePoolFaultTv.setText(""
					+ Const.getUSER().getCP_CarOwnerBrokenTimes());
			mProvidePoolReviewTv.setText(""
					+ Const.getUSER().getCP_CarOwnerReceiveReviewTimes());
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When ClickUtil reports a fast repeat click the tap is dropped, so the same screen is
			// not launched twice.
			if (ClickUtil.isFastClick()) {
				return;
			}
			int id = v.getId();

			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == ExiuViewHeader1.RIGHT_BTN_ID) {
				clickRightBtn();
			} else if (id == R.id.find_drive_num_layout
					|| id == R.id.provide_drive_num_layout 
					|| id == R.id.find_pool_num_layout
					|| id == R.id.provide_pool_num_layout) {
				put("type", mType);
				launch(true,
						FragmentEnum.OwnerOrderCenterFragment);
			} else if (id == R.id.find_drive_fault_num_layout) {
				put("type", mType);
				launch(true, FragmentEnum.OwnerFaultFragment);
			} else if (id == R.id.find_drive_review_layout) {
				put("type", mType);
				launch(true, FragmentEnum.OwnerAllReviewFragment);
			} else if (id == R.id.find_drive_path_iv) {
				// This branch stores the fixed value 1 under "OwnerRouteType" instead of mType.
				// The branch for the provider drive route icon stores mType.
				put("OwnerRouteType", 1);
				launch(true, FragmentEnum.OwnerRouteDriveFragment);
			} else if (id == R.id.find_drive_order_iv) {
				put("type", mType);
				launch(true,
						FragmentEnum.OwnerOrderCenterFragment);
			} else if (id == R.id.find_drive_driver_iv) {
				put("OwnerRouteType", mType);
				put("OwnerRouteDriveModel",null);
				launch(true,
						FragmentEnum.OwnerRouteDriveMatchFragment);
			} else if (id == R.id.provide_drive_fault_num_layout) {
				put("type", mType);
				launch(true,
						FragmentEnum.OwnerFaultFragment);
			} else if (id == R.id.provide_drive_review_layout) {
				put("type", mType);
				launch(true,
						FragmentEnum.OwnerAllReviewFragment);
			}else if (id == R.id.provide_drive_path_iv) {
				put("OwnerRouteType", mType);
				// Provider features launch no fragment directly. Each passes its target fragment,
				// a role label and this fragment to CheckDPRUtils.CheckQualification, and the
				// values put just before it are already stored whatever that check does.
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerRouteDriveFragment,
						"代驾提供者",OwnerDPRFragment.this);
			}else if (id == R.id.provide_drive_order_iv) {
				put("type", mType);
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerOrderCenterFragment,
						"代驾提供者",OwnerDPRFragment.this);
			}else if (id == R.id.provide_drive_driver_iv) {
				// Stores the fixed route type 2 together with a null drive model, the same keys
				// the finder drive icon sets with mType.
				put("OwnerRouteType",2);
				put("OwnerRouteDriveModel",null);
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerRouteDriveMatchFragment,
						"代驾提供者",OwnerDPRFragment.this);
			}else if (id == R.id.find_pool_fault_num_layout) {
				put("type", mType);
				launch(true,
						FragmentEnum.OwnerFaultFragment);
			} else if (id == R.id.find_pool_review_layout) {
				put("type", mType);
				launch(true,
						FragmentEnum.OwnerAllReviewFragment);
			}else if (id == R.id.find_pool_path_iv) {
				put("OwnerRouteType", mType);
				launch(true,
						FragmentEnum.OwnerRoutePoolFragment);
			}else if (id == R.id.find_pool_order_iv) {
				put("type", mType);
				launch(true,	FragmentEnum.OwnerOrderCenterFragment);
			}else if (id == R.id.find_pool_pool_iv) {
				put("type", mType);
				launch(true,	FragmentEnum.OwnerMyPoolFragment);
			}else if (id == R.id.find_pool_driver_iv) {
				put("OwnerRouteType", mType);
				put("OwnerRoutePoolModel",null);
				launch(true,
						FragmentEnum.OwnerRoutePoolMatchFragment);
			}else if (id == R.id.provide_pool_fault_num_layout) {
				put("type", mType);
				launch(true,FragmentEnum.OwnerFaultFragment);
			} else if (id == R.id.provide_pool_review_layout) {
				put("type", mType);
				launch(true,FragmentEnum.OwnerAllReviewFragment);
			}else if (id == R.id.provide_pool_path_iv) {
				// Stores the fixed value 4 under "OwnerRouteType", the same value the
				// DPR_POOL_PROVIDE_MATCH broadcast stores before it opens OwnerRoutePoolFragment.
				put("OwnerRouteType", 4);
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerRoutePoolFragment,
						"拼车提供者",OwnerDPRFragment.this);
			}else if (id == R.id.provide_pool_order_iv) {
				put("type", mType);
				launch(true,	FragmentEnum.OwnerOrderCenterFragment);
			}else if (id == R.id.provide_pool_pool_iv) {
				put("type", mType);
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerMyPoolFragment,
						"拼车提供者",OwnerDPRFragment.this);
			}else if (id == R.id.provide_pool_passenger_iv) {
				put("OwnerRouteType", mType);
				put("OwnerRoutePoolModel",null);
				CheckDPRUtils.CheckQualification(FragmentEnum.OwnerRoutePoolMatchFragment,
						"拼车提供者",OwnerDPRFragment.this);
			}
		}
	};

	private void clickRightBtn() {
		// The price screen gets the current type, so each of the four dashboards opens it with its
		// own type value.
		put("type", mType);
		launch(true, FragmentEnum.OwnerDrawerServicePriceFragment);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume can run many times in the fragment's life. Registering only when the field is
		// null keeps one receiver at a time, and onPause clears the field so the next resume
		// registers again.
		if (mReceiver == null) {
			registerLaunchTarget();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(BaseActivity.getActivity())
					.unregisterReceiver(mReceiver);
			// Clearing the field lets onResume register a fresh receiver. It also stops a second
			// onPause from unregistering a receiver that is already gone.
			mReceiver = null;
		}
	}

	private void registerLaunchTarget() {

		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (intent != null) {
					String action = intent.getAction();
					// The filter below lets in only five actions, and every branch stores its
					// values before calling launch. DPR_POOL_PROVIDE_GROUP stores nothing and
					// opens OwnerMyPoolFragment straight away.
					if (action.equals("DPR_DRIVE_PROVIDE_SEARCH")) {
						put("OwnerRouteType", mType);
						put("OwnerRouteDriveModel",null);
						launch(true,FragmentEnum.OwnerRouteDriveMatchFragment);
					}else if (action.equals("DPR_DRIVE_PROVIDE_MATCH")) {
						put("OwnerRouteType", mType);
						launch(true, FragmentEnum.OwnerRouteDriveFragment);
					}else if (action.equals("DPR_POOL_PROVIDE_SEARCH")) {
						put("OwnerRouteType", mType);
						put("OwnerRoutePoolModel",null);
						launch(true,
								FragmentEnum.OwnerRoutePoolMatchFragment);
					}else if (action.equals("DPR_POOL_PROVIDE_MATCH")) {
						// Like provide_pool_path_iv, this uses the fixed route type 4 rather than
						// mType.
						put("OwnerRouteType", 4);
						launch(true, FragmentEnum.OwnerRoutePoolFragment);
					}else if (action.equals("DPR_POOL_PROVIDE_GROUP")) {
						launch(true, FragmentEnum.OwnerMyPoolFragment);
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DPR_DRIVE_PROVIDE_SEARCH");
		intentFilter.addAction("DPR_DRIVE_PROVIDE_MATCH");
		intentFilter.addAction("DPR_POOL_PROVIDE_SEARCH");
		intentFilter.addAction("DPR_POOL_PROVIDE_MATCH");
		intentFilter.addAction("DPR_POOL_PROVIDE_GROUP");
		// The manager instance comes from BaseActivity.getActivity(), the same one used in
		// onPause. Registering and unregistering therefore go through the same manager.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(BaseActivity.getActivity());
		localBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}
}
