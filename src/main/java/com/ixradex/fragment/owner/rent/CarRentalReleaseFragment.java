/*
 * Builds the owner's "publish match" rental screen: a publish form at the top and, below it, a
 * pull-to-refresh list of this user's own publish records, fetched page by page with one fixed
 * request. Each row shows the car, a time description and an on/off switch. Tapping the switch or
 * the look icon acts on that record. Tapping the row opens a dialog to edit or delete it. Every
 * successful server call (publish, switch, update, delete) ends in listView.refresh(). The
 * dialog's checkboxes, week control and time pickers are kept in fields so CheckedListener can
 * reach them; each new dialog overwrites those fields.
 */
package com.ixradex.fragment.owner.rent;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuDoubleControl;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.RegularWeekCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.route.RouteSelectLayout;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.enums.EnumTimeType;
import com.ixradex.model.rentalcar.QueryPublishRequest;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.HelpViewUtil;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.StringTransformUtil;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.view.CarRentalReleaseView;

import java.util.Date;

/**
 * 租车-发布匹配
 */
public class CarRentalReleaseFragment extends BaseFragment {
	private final String title = "发布匹配";
	private IExiuNetWork instance;
	/**
	 * Built once in onCreateView for the current user as service provider, then reused unchanged
	 * for every page the list requests.
	 */
	private QueryPublishRequest request;
	private ExiuPullToRefresh listView;
	/**
	 * These five view fields are reassigned each time showPublishDialog runs, so they always point
	 * at the views of the most recently opened dialog.
	 */
	private OwnerDateTimeCtrl start_timepicker;
	private OwnerDateTimeCtrl end_timepicker;
	private CheckBox rb_anytime;
	private CheckBox rb_ruletime;
	private RegularWeekCtrl week;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The network instance and request must be set before listView.initView, because the
		// list's getData callback reads both.
		instance = ExiuNetWorkFactory.getInstance();
		request = new QueryPublishRequest();
		request.setUserId(Const.getUSER().getUserId());
		request.setServiceProvider(true);
		View view = inflater.inflate(R.layout.car_rental_release_fragment_layout, container, false);

		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);

		header.initView(title, 0, new OnClickListener() {
			public void onClick(View v) {
				popStack();
			}
		}, getResources().getColor(R.color._f4712d));

		CarRentalReleaseView routeView = (CarRentalReleaseView) view.findViewById(R.id.routView);
		RentalCarPublishViewModel model = new RentalCarPublishViewModel();
		GeoLocationViewModel location = new GeoLocationViewModel();
		// Area code is province and city joined by a comma, so province "P" and city "C" give
		// "P,C".
		location.setSltAreaCode(LBSInfo.getInstance().getProvince() + "," + LBSInfo.getInstance().getCity());
		model.setHandOverPlace(location);
		model.setIsServiceProvider(true);
		model.setUserId(Const.getUSER().getUserId());
		listView = (ExiuPullToRefresh) view.findViewById(R.id.listView);

		// After the top form publishes successfully, the list reloads so the new record shows up.
		routeView.initView(model, this, new CarRentalReleaseView.OwnerCarRentalRouteViewListener() {
			@Override
			public void onPublishSuccessFinished() {
				listView.refresh();
			}
		});
		listView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
				return getCellView(position, convertView, parent, object);
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				// The list supplies the page and the callback; the shared request adds the user
				// filter.
				instance.queryPublish(page, request, exiuCallBack);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The click position is shifted down by one before indexing the loaded items, so
				// position 1 opens the first item.
				showPublishDialog(listView.getItems().get(position - 1));
			}
		});
		final ScrollView scroll = (ScrollView) view.findViewById(R.id.scrollview);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// While the list is being dragged or flung, the outer ScrollView jumps to its
					// bottom so the list stays fully in view; other scroll states leave it alone.
					scroll.fullScroll(ScrollView.FOCUS_DOWN);
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		listView.setBlankView(HelpViewUtil.getPublish());

		return view;
	}

	/**
	 * Row recycling: a new row gets a holder that inflates the layout and caches its child views,
	 * and the holder is stored as the row's tag. A recycled row takes its holder back from the
	 * tag. Either way setData binds the current record.
	 */
	protected View getCellView(int position, View convertView, ViewGroup parent, Object object) {
		MyViewHolder<RentalCarPublishViewModel> holder = null;
		if (convertView == null) {
			holder = new MyViewHolder<RentalCarPublishViewModel>() {
				private TextView tv_cartype;
				private TextView time;
				private ImageView switchButton;
				private ImageView look;

				@Override
				public View getView() {
					View view = View.inflate(BaseActivity.getActivity(), R.layout.rental_list_item, null);
					tv_cartype = (TextView) view.findViewById(R.id.tv_cartype);
					time = (TextView) view.findViewById(R.id.time);
					switchButton = (ImageView) view.findViewById(R.id.switch_on);
					look = (ImageView) view.findViewById(R.id.look);
					return view;
				}

				@Override
				public void setData(final RentalCarPublishViewModel data, int position, View convertView, ViewGroup parent) {
					tv_cartype.setText(data.getCarCodeName());
					// Row text depends on time type: a fixed label for Any, the schedule string
					// for Schedule, and a start-to-end range for Specified. Any other type leaves
					// the recycled text as it was.
					if (EnumTimeType.Any.equals(data.getEnumTimeType())) {
						time.setText("任意时间");
					} else if (EnumTimeType.Schedule.equals(data.getEnumTimeType())) {
						time.setText(data.getRentalScheduleString());
					} else if (EnumTimeType.Specified.equals(data.getEnumTimeType())) {

						// Swapping "-" for "/" keeps the length the same, so cutting at the
						// original length minus 3 drops the last three characters of each date.
						// The two dates are then joined with a long dash.
						time.setText(data.getRentalStartDate().replace("-", "/").substring(0, data.getRentalStartDate().length() - 3) + "——" + data.getRentalEndDate().replace("-", "/").substring(0, data.getRentalEndDate().length() - 3));
					}
					if (data.getEnable()) {
						switchButton.setBackgroundResource(R.drawable.open);
					} else {
						switchButton.setBackgroundResource(R.drawable.off);
					}
					switchButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ExiuCallBack exiuCallBack = new ExiuCallBack() {
								@Override
								public void onSuccess(Object result) {
									listView.refresh();
								}
							};
							// The flag is flipped locally before the request is sent.
							data.setEnable(!data.getEnable());
							if (EnumTimeType.Specified.equals(data.getEnumTimeType())) {
								// timeComparison is read the same way as in the dialog's confirm
								// check, where true means the first time is earlier. So a
								// Specified record whose end is before now is forced off and a
								// toast is shown, yet the switch request below is still sent.
								if (DateUtil.timeComparison(
										data.getRentalEndDate().substring(0, data.getRentalEndDate().length()).replace("-", "/"),
										DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm"))) {
									data.setEnable(false);
									ToastUtil.showShort(BaseActivity.getActivity(), "发布信息已过期");
								}
							}
							// The list refreshes only on success, so the switch image then shows
							// the server's state.
							instance.rentalCarSwitchPublish(data, exiuCallBack);

						}
					});
					look.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row's record is stored under "publishModel" before the next
							// fragment is launched.
							put("publishModel", data);
							launch(true, FragmentEnum.OwnerRentalCarListFragment);

						}
					});

				}

			};
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			// Safe to cast because every new row gets this holder type as its tag.
			holder = (MyViewHolder<RentalCarPublishViewModel>) convertView.getTag();
		}
		holder.setData((RentalCarPublishViewModel) object, position, convertView, parent);

		return convertView;
	}

	/**
	 * 点击发布
	 */
	private void showPublishDialog(Object object) {
		// A fresh dialog and view tree are built on each row tap; model is the tapped list item.
		final RentalCarPublishViewModel model = (RentalCarPublishViewModel) object;
		final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
		View view = View.inflate(BaseActivity.getActivity(), R.layout.car_rental_release_dialog_view, null);
		ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		header.initView("我的发布", "删除", 1, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Header clicks are told apart by view id: back closes the dialog, and the right
				// button asks for confirmation and then deletes the record by id.
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					dialog.dismiss();
				} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
					RepickDialog hintDialog = new RepickDialog(BaseActivity.getActivity());
					hintDialog.show("确定要删除吗？", new RepickDialog.RepickDialogListener() {
						@Override
						public void confirm() {
							instance.rentalCarDeletePublish(model.getRentalCarPublishId(), new ExiuCallBack() {
								@Override
								public void onSuccess(Object result) {
									dialog.dismiss();
									listView.refresh();
								}
							});

						}
					});
				}
			}
		}, getResources().getColor(R.color._f4712d));
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		rb_anytime = (CheckBox) view.findViewById(R.id.rb_anytime);
		rb_ruletime = (CheckBox) view.findViewById(R.id.rb_ruletime);
		StringTransformUtil.setPricePoint((ExiuDoubleControl) view.findViewById(R.id.price_number));
		week = (RegularWeekCtrl) view.findViewById(R.id.week);
		final TextView tv_evaluate_price = (TextView) view.findViewById(R.id.tv_evaluate_price);
		// Both checkboxes share one listener, which makes them behave like a pair of radio
		// buttons.
		rb_anytime.setOnCheckedChangeListener(CheckedListener);
		rb_ruletime.setOnCheckedChangeListener(CheckedListener);

		final RouteSelectLayout routeLayout = (RouteSelectLayout) view.findViewById(R.id.route);
		routeLayout.setInputValue(model.getHandOverPlace());

		start_timepicker = (OwnerDateTimeCtrl) view.findViewById(R.id.start_timepicker);
		start_timepicker.initView("", 4, view);
		end_timepicker = (OwnerDateTimeCtrl) view.findViewById(R.id.end_timepicker);
		end_timepicker.initView("", 4, view);
		// The dialog is prefilled from the record's time type. setChecked fires CheckedListener,
		// which makes the time pickers read-only. A Specified record checks neither box, so its
		// dates go into the pickers, which stay as initialised.
		if (EnumTimeType.Any.equals(model.getEnumTimeType())) {
			rb_anytime.setChecked(true);
		} else if (EnumTimeType.Schedule.equals(model.getEnumTimeType())) {
			rb_ruletime.setChecked(true);
			week.setVisibility(View.VISIBLE);
			week.setInputValue(model.getRentalSchedule());
		} else if (EnumTimeType.Specified.equals(model.getEnumTimeType())) {
			start_timepicker.setInputValue(model.getRentalStartDate().replace("-", "/"));
			end_timepicker.setInputValue(model.getRentalEndDate().replace("-", "/"));
		}
		final ExiuDoubleControl price_number = (ExiuDoubleControl) view.findViewById(R.id.price_number);
		price_number.setInputValue(model.getQuotePrice());
		StringTransformUtil.setPricePoint(price_number);
		tv_evaluate_price.setText(model.getEvaluateAmount() + "");
		final EditText message = (EditText) view.findViewById(R.id.message);
		message.setText(model.getMessage());
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				model.setHandOverPlace(routeLayout.getInputValue());
				model.setQuotePrice(price_number.getInputValue());

				model.setMessage(message.getText().toString());
				// The time type is taken from the checkboxes, with Specified when neither is
				// checked. Each branch returns early with a toast on missing or bad input, and the
				// dialog stays open.
				if (rb_anytime.isChecked()) {
					model.setEnumTimeType(EnumTimeType.Any);
				} else if (rb_ruletime.isChecked()) {
					model.setEnumTimeType(EnumTimeType.Schedule);
					model.setRentalSchedule(week.getInputValue());
					// A Schedule with no days chosen in the week control is rejected.
					if (!model.hasSchedule()) {
						ToastUtil.showShort(BaseActivity.getActivity(), "请设置时间");
						return;
					}
				} else {
					model.setEnumTimeType(EnumTimeType.Specified);
					model.setRentalStartDate(start_timepicker.getInputValue());
					model.setRentalEndDate(end_timepicker.getInputValue());
					if (TextUtils.isEmpty(model.getRentalStartDate()) || TextUtils.isEmpty(model.getRentalEndDate())) {
						ToastUtil.showShort(BaseActivity.getActivity(), "请设置时间");
						return;
					}
					// An end time that is not after the start, as judged by timeComparison, is
					// rejected.
					if (!TextUtils.isEmpty(model.getRentalStartDate()) && !TextUtils.isEmpty(model.getRentalEndDate()) && !DateUtil.timeComparison(model.getRentalStartDate(), model.getRentalEndDate())) {
						ToastUtil.showShort(BaseActivity.getActivity(), "结束时间不能早于开始时间");
						return;
					}
				}
				// A price of zero or less blocks the update. Only a positive price sends the
				// edited model, then closes the dialog and reloads the list.
				if (model.getQuotePrice() <= 0) {
					ToastUtil.showShort(BaseActivity.getActivity(), "请输入价格");
				} else {
					instance.rentalCarUpdatePublish(model, new ExiuCallBack() {
						@Override
						public void onSuccess(Object result) {
							dialog.dismiss();
							listView.refresh();

						}
					});
				}
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Checking one box unchecks the other, which calls this listener again for that box.
	 * Unchecking rule time hides and clears the week control. Afterwards the time pickers are
	 * editable only when neither box is checked, that is in Specified mode.
	 */
	CompoundButton.OnCheckedChangeListener CheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int viewId = buttonView.getId();
			if (viewId == R.id.rb_anytime) {
				if (rb_anytime.isChecked()) {
					rb_ruletime.setChecked(false);
				}
			} else if (viewId == R.id.rb_ruletime) {
				if (rb_ruletime.isChecked()) {
					rb_anytime.setChecked(false);
					week.setVisibility(View.VISIBLE);
				} else {
					week.setVisibility(View.GONE);
					week.cleanInput();
				}
			}
			if (!rb_ruletime.isChecked() && !rb_anytime.isChecked()) {
				cleanTime(true);
			} else {
				cleanTime(false);
			}
		}

		// The null guard skips the call while the picker fields are still unset, as they are
		// before the first dialog opens.
		public void cleanTime(boolean isClean) {
			if (start_timepicker != null && end_timepicker != null) {
				start_timepicker.setEditable(isClean);
				end_timepicker.setEditable(isClean);
			}
		}
	};

}
