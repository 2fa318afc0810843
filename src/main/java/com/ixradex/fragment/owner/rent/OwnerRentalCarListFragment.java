/*
 * Shows the car owner a pageable list of rental requests that match a publish model, either one
 * handed in under "publishModel" or one built for the current user at the current location. A
 * single MatchPublishRequest and FilterSortMap are shared state: the hand-over map picker and the
 * sort header each change one of them and then call refresh. On each refresh, the list's getData
 * sends both, as they stand at that moment, to rentalCarMatchPublish. Rows are built through a
 * cached view holder whose click handlers open the requester's detail page, apply, chat or dial.
 */
package com.ixradex.fragment.owner.rent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.ExiuBaiDuMapSelectAddressCtr;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.MenuPopupWindow;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OwnerRentalCarListFragment extends BaseFragment {
	private ExiuPullToRefresh mListView;
	/**
	 * Request sent on every page load. Its publish view model is replaced in onCreateView and its
	 * hand-over place is replaced whenever the map picker returns a new address.
	 */
	private MatchPublishRequest model;
	private IExiuNetWork instance;
	private String[] mMenu = new String[] { "服务价格", "违约次数", "租客评价", "添加车辆",
			"拍摄车况", "认证资料" };
	private LinearLayout ll_sort_content;
	/**
	 * Holds the sort choice from the sort header. It is passed with every page request, so it
	 * keeps its last value until a new choice is made.
	 */
	private FilterSortMap sortMap;

	public OwnerRentalCarListFragment() {
		sortMap = new FilterSortMap();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts a single location fix with no callback, so LBSInfo can hold fresher coordinates
		// by the time the view reads them for the default hand-over place.
		LBSHelper.getInstance().startOnceLocate(null);
		instance = ExiuNetWorkFactory.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rental_car_match_layout,
				container, false);

		final RentalCarPublishViewModel publishViewModel = (RentalCarPublishViewModel) this
				.get("publishModel");
		final ExiuViewHeader1 header = (ExiuViewHeader1) view
				.findViewById(R.id.header);
		// With no publish model handed in, the screen is the owner's own entry point: the bottom
		// action bar and the "更多" menu are shown. When a model is passed, only a back button is
		// shown and the bottom bar is hidden.
		if (publishViewModel == null) {
			view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
			header.initView("全民租车*车主", "更多", 1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (ExiuViewHeader1.BACK_ID == v.getId()) {
						popStack();
					} else if (ExiuViewHeader1.RIGHT_BTN_ID == v.getId()) {
						new MenuPopupWindow().show(header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID),
								mMenu, new MenuPopupWindow.OnMenuItemClickListener() {
									@SuppressWarnings("deprecation")
									@Override
									public void onMenuItemClick(int position) {
										// Positions follow the order of mMenu: 0 service price, 1
										// default count, 2 renter reviews, 3 add car, 4 car
										// photos, 5 certification. Positions 4 and 5 go through a
										// qualification check or certification screen rather than
										// straight to a page.
										switch (position) {
										case 0:
											launch(true,
													RentalServicePrice.class);
											break;
										case 2:
											// put stores values in the same shared store that get
											// reads, as this fragment reads "publishModel". The
											// type is set before launch so the next screen can
											// read it.
											put("type", 6);
											launch(true,
													FragmentEnum.OwnerAllReviewFragment);
											break;
										case 1:
											put("type", 6);
											launch(true,
													FragmentEnum.OwnerFaultFragment);
											break;
										case 3:
											// Both keys are cleared so the car-info screen does
											// not act on values left by an earlier caller.
											put("source", null);

											put("FromIllegal", null);
											launch(true,
													FragmentEnum.OwnerUserCarInfoFragment);
											break;
										case 4:
											put("type", 6);

											CheckDPRUtils
													.CheckQualification(
															FragmentEnum.RentalCarPhotoFragment,
															"租车提供者",
															OwnerRentalCarListFragment.this);
											break;
										case 5:
											put("type", 6);

											launch(true, OwnerCheckDPRFragment.class);
											break;
										default:
											break;
										}
									}
								});

					}
				}
			}, getResources().getColor(R.color._f4712d));
		} else {
			view.findViewById(R.id.bottom).setVisibility(View.GONE);
			header.initView("全民租车*车主", 0, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popStack();
				}
			}, getResources().getColor(R.color._f4712d));
		}
		ll_sort_content = (LinearLayout) view
				.findViewById(R.id.ll_sort_content);
		initSortView();

		mListView = (ExiuPullToRefresh) view.findViewById(R.id.listView);
		ImageView newEmptyView = new ImageView(getActivity());
		newEmptyView.setImageDrawable(getResources().getDrawable(
				R.drawable.matching_none));
		mListView.setBlankView(newEmptyView);

		model = new MatchPublishRequest();
		// The default model uses the logged-in user as a service provider. The area code is
		// "province,city" from the last location fix, matching the format the map picker writes.
		if (publishViewModel == null) {
			// No publish model passed in: match against the current user at the current location
			RentalCarPublishViewModel value = new RentalCarPublishViewModel();
			value.setUserId(Const.getUSER().getUserId());
			value.setIsServiceProvider(true);

			GeoLocationViewModel value1 = new GeoLocationViewModel();
			value1.setSltAreaCode(LBSInfo.getInstance().getProvince() + ","
					+ LBSInfo.getInstance().getCity());
			value1.setLat(LBSInfo.getInstance().getLatitude());
			value1.setLng(LBSInfo.getInstance().getLongitude());
			value1.setAddress(LBSInfo.getInstance().getAddrStr());
			value.setHandOverPlace(value1);
			model.setPublishViewModel(value);
		} else {
			model.setPublishViewModel(publishViewModel);

		}
		final ExiuBaiDuMapSelectAddressCtr hand_over_place = (ExiuBaiDuMapSelectAddressCtr) view
				.findViewById(R.id.hand_over_place);
		LatLng mLatLng = new LatLng(LBSInfo.getInstance().getLatitude(), LBSInfo.getInstance().getLongitude());
		hand_over_place.initView(mLatLng,
				BaseActivity.getMainColor(), LBSInfo.getInstance().getCity(),
				LBSInfo.getInstance().getAddrStr());
		// The address can only change through the map selection callback, which keeps the text and
		// the coordinates in the model in step.
		hand_over_place.setTextEditable(false);
		hand_over_place
				.setIctrSelectObject(new ExiuBaiDuMapSelectAddressCtr.IctrSelectObject() {
					@Override
					public void selectBaiduDate(BaiDuData resultBaiDuData) {

						GeoLocationViewModel temp = new GeoLocationViewModel();
						temp.setAddress(resultBaiDuData.getAddress());
						temp.setSltAreaCode(resultBaiDuData.getProvince() + ","
								+ resultBaiDuData.getCity());
						temp.setLat(resultBaiDuData.getmLatLng().latitude);
						temp.setLng(resultBaiDuData.getmLatLng().longitude);
						// Replacing the hand-over place and then refreshing makes the next getData
						// call match against the newly picked point.
						model.getPublishViewModel().setHandOverPlace(temp);
						mListView.refresh();
					}
				});

		mListView.setGetPageListener(new ExiuPullToRefresh.IGetPageListener() {
			@Override
			public void getPage(Page p) {
				if (p != null) {
					p.getRecordCount();
				}
			}
		});
		mListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public View getItemView(int position, View convertView,
					ViewGroup parent, Object object) {

				return getCellView(position, convertView, parent, object);

			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				// Reads model and sortMap at call time, so every page, including later pages, uses
				// the current location and sort.
				instance.rentalCarMatchPublish(page, sortMap, model,
						exiuCallBack);

			}

		});

		Button mBtn = (Button) view.findViewById(R.id.releaseRoute);

		Button myorder = (Button) view.findViewById(R.id.myorder);

		mBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The release action is guarded by the "租车提供者" qualification check and does not
				// launch the release page directly.
				CheckDPRUtils.CheckQualification(
						FragmentEnum.CarRentalReleaseFragment, "租车提供者",
						OwnerRentalCarListFragment.this);

			}
		});

		myorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the release button, the order centre is given type 6 before the
				// qualification check.
				put("type", 6);

				CheckDPRUtils.CheckQualification(
						FragmentEnum.RentalCarOrderCenterFragment, "租车提供者",
						OwnerRentalCarListFragment.this);

			}
		});
		return view;
	}

	/**
	 * Uses the view holder pattern. On a fresh row it creates the holder, inflates the layout and
	 * stores the holder in the view's tag. On a recycled row it takes the holder back from the
	 * tag. In both cases it binds the row's data.
	 */
	protected View getCellView(int position, View convertView,
			ViewGroup parent, Object object) {
		MyViewHolder<RentalCarPublishViewModel> holder;
		if (null == convertView) {
			holder = new MyViewHolder<RentalCarPublishViewModel>() {
				private CircleImageView header;
				private ImageView telIcon;
				private ImageView imIcon;
				private TextView nickname;
				private TextView carInfo;
				private TextView address;
				private TextView distance;
				private ImageView tv_apply;

				@Override
				public View getView() {
					View convertView = View.inflate(BaseActivity.getActivity(),
							R.layout.owner_rental_list_item, null);
					header = (CircleImageView) convertView
							.findViewById(R.id.head);
					nickname = (TextView) convertView.findViewById(R.id.name);
					carInfo = (TextView) convertView.findViewById(R.id.time);
					address = (TextView) convertView
							.findViewById(R.id.address);
					distance = (TextView) convertView
							.findViewById(R.id.distance);
					tv_apply = (ImageView) convertView.findViewById(R.id.confirm);
					telIcon = (ImageView) convertView
							.findViewById(R.id.call);
					imIcon = (ImageView) convertView
							.findViewById(R.id.contact);
					return convertView;
				}

				@Override
				public void setData(final RentalCarPublishViewModel data, int position,
						View convertView, ViewGroup parent) {
					ImageViewHelper.displayImage(header, ImageViewHelper
							.getFirstUrlFromPicStorages(data.getHeadPortrait()),
							null);
					nickname.setText(data.getRealName());

					// A date is shown only when both dates are present and at least 10 characters
					// long. Otherwise the field is blanked, so a recycled row does not keep the
					// previous text.
					if (TextUtils.isEmpty(data.getRentalStartDate())
							|| TextUtils.isEmpty(data.getRentalEndDate())) {
						carInfo.setText("");

					} else {

						if (data.getRentalStartDate().length() < 10
								|| data.getRentalEndDate().length() < 10) {
							carInfo.setText("");
						} else {
							// Drops the first 5 and last 3 characters of each date. For a
							// 19-character value of the form yyyy-MM-dd HH:mm:ss, substring(5, 16)
							// leaves MM-dd HH:mm. The two values are joined by "——".
							carInfo.setText(data.getRentalStartDate()
									.substring(5,
											data.getRentalStartDate().length() - 3)
									+ "——"
									+ data.getRentalEndDate().substring(
											5,
											data.getRentalEndDate().length()
													- 3));
						}

					}
					address.setText(data.getHandOverPlace().getAddress());
					distance.setText(FormatHelper.formatDistance(data
							.getDistance()));

					// Listeners are set again on every bind because a reused holder would
					// otherwise act on the row it showed before.
					header.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// OwnerRentalFindDetailFragment reads "userId" in its onCreate, so it
							// must be stored before the launch.
							put("userId", data.getUserId());
							launch(true,
									OwnerRentalFindDetailFragment.class);

						}
					});
					tv_apply.setOnClickListener(new MyOnclickListener(data,
							6, true,
							OwnerRentalCarListFragment.this));
					imIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							MsgPlugin.ImSupport("c_",
									"c_" + data.getUserId(),
									data.getUserId());
						}
					});
					telIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CommonUtil.dial(
									BaseActivity.getActivity(),
									data.getPhone());

						}
					});

				}

			};

			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder<RentalCarPublishViewModel>) convertView
					.getTag();
		}

		// object must be a RentalCarPublishViewModel, since the holder is typed to that model.
		holder.setData((RentalCarPublishViewModel) object, position,
				convertView, parent);

		return convertView;
	}

	/**
	 * Adds the sort header to ll_sort_content. When a choice is made, only the first result map is
	 * applied. The list refreshes even when the result is null or empty, and then keeps the
	 * previous sort.
	 */
	private void initSortView() {
		ExiuListSortHeader.MenuItem menu = getSortMenuItem();
		ExiuListSortHeader mSortHeaderCtrl = new ExiuListSortHeader(menu,
				getActivity());
		ll_sort_content.addView(mSortHeaderCtrl.buildHeader(
				new ExiuListSortHeader.IHeaderResultListener() {
					@Override
					public void getResult(
							List<HashMap<String, String>> resultList) {
						List<HashMap<String, String>> mSortResultList = resultList;
						if (mSortResultList != null
								&& !mSortResultList.isEmpty()) {
							sortMap.setSortMap(mSortResultList.get(0));
						}
						mListView.refresh();
					}
				}, BaseActivity.getMainColor(), SortHeaderUtil
						.getIndicator(getActivity())));
	}

	/**
	 * Builds a root menu with two children, "date" and "distance", both of type 1. Their keys are
	 * what the sort header can return for sortMap.
	 */
	private ExiuListSortHeader.MenuItem getSortMenuItem() {
		ExiuListSortHeader.MenuItem root = new ExiuListSortHeader.MenuItem();
		List<ExiuListSortHeader.MenuItem> childList = new ArrayList<ExiuListSortHeader.MenuItem>();

		ExiuListSortHeader.MenuItem men = new ExiuListSortHeader.MenuItem();
		ExiuListSortHeader.MenuItem childMenu2 = new ExiuListSortHeader.MenuItem();
		childMenu2.setNode("时间排序");
		childMenu2.setType(1);
		childMenu2.setKey("date");
		childList.add(childMenu2);
		ExiuListSortHeader.MenuItem childMenu3 = new ExiuListSortHeader.MenuItem();
		childMenu3.setNode("距离排序");
		childMenu3.setType(1);
		childMenu3.setKey("distance");
		childList.add(childMenu3);

		root.setChildList(childList);
		return root;

	}
}
