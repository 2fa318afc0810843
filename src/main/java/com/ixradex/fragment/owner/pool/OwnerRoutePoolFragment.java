/*
 * Shows the signed-in user's own carpool routes in a pull-to-refresh list below a publish form,
 * and lets each row be switched on or off, opened to match or partner screens, or edited and
 * deleted in a dialog. The integer stored under "OwnerRouteType" drives everything type-specific:
 * 3 and 4 pick the query flag, the row icons and the seat labels, and 4 also marks newly published
 * routes as service-provider routes. The list pulls pages through queryMyRoutesCarpool and builds
 * rows in getCellView. Tapping a row opens showPublishDialog. Each successful publish, toggle,
 * update or delete calls listView.refresh() so the rows are reloaded from the server instead of
 * being patched locally.
 */
package com.ixradex.fragment.owner.pool;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuPullToRefresh.IExiuPullToRefreshListener;
import com.ixradex.component.ExiuStringControl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.RegularWeekCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.route.RouteLayout;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.carpool.CarpoolRouteViewModel;
import com.ixradex.model.carpool.SwitchRouteEnableRequest;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.HelpViewUtil;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.util.dialog.RepickDialog.RepickDialogListener;
import com.ixradex.view.OwnerRoutePoolView;
import com.ixradex.view.OwnerRoutePoolView.OwnerRoutePoolViewListener;

public class OwnerRoutePoolFragment extends BaseFragment{
	
	private final String title="发布匹配";
	private IExiuNetWork instance;
	private ExiuPullToRefresh listView;
	/**
	 * Route type read from the fragment arguments; it is unboxed in every comparison, so it must
	 * be present before onCreateView runs.
	 */
	private Integer mType;
	
	/**
	 * Flag passed to queryMyRoutesCarpool on every page load: false for type 3, true for type 4,
	 * and left at its default false for any other type.
	 */
	protected boolean request;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		mType=(Integer)get("OwnerRouteType");
		instance=ExiuNetWorkFactory.getInstance();
		View view=inflater.inflate(R.layout.owner_fragment_route_pool_layout,container,false);
		ExiuViewHeader1 header=(ExiuViewHeader1)view.findViewById(R.id.header);
		header.initView(title, 0, new OnClickListener(){
			@Override
			public void onClick(View v) {
				popStack();
			}
		},getResources().getColor(R.color._f4712d));
		OwnerRoutePoolView routeView=(OwnerRoutePoolView)view.findViewById(R.id.routView);
		CarpoolRouteViewModel model=new CarpoolRouteViewModel();
		GeoLocationViewModel f=new GeoLocationViewModel();
		// Both endpoints of the draft route start at the current location's "province,city" area
		// code, joined with a comma.
		f.setSltAreaCode(LBSInfo.getInstance().getProvince()+","+LBSInfo.getInstance().getCity());
		model.setFrom(f);
		GeoLocationViewModel to=new GeoLocationViewModel();
		to.setSltAreaCode(LBSInfo.getInstance().getProvince()+","+LBSInfo.getInstance().getCity());
		model.setTo(to);
		model.setUserId(Const.getUSER().getUserId());
		if (mType == 4) {
			model.setIsServiceProviderRoute(true);
		}
		listView=(ExiuPullToRefresh)view.findViewById(R.id.listView);
		listView.setBlankView(HelpViewUtil.getPublish());
		
		// After a publish finishes, the list reloads so the new route shows up as a row.
		routeView.initView(model, this, mType, new OwnerRoutePoolViewListener() {
			@Override
			public void onPublishSuccessFinished() {
				listView.refresh();
			}
		});
		routeView.setDefault();
		if (mType == 3) {
			request = false;
		} else if (mType == 4) {
			request = true;
		}
		listView.initView(new IExiuPullToRefreshListener() {


			@Override
			public View getItemView(int postion, View convertView,
					ViewGroup parent, final Object object) {
				return getCellView(postion, convertView, parent, object);
			}

			@Override
			public void getData(Page page, ExiuCallBack callback) {
				instance.queryMyRoutesCarpool(page,request,callback);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Click positions are offset by one from the item list, so position 1 maps to item
				// index 0.
				showPublishDialog(listView.getItems().get(position-1));
			}
		});
		final ScrollView scroll = (ScrollView)view.findViewById(R.id.scrollview);
		// When the list starts a touch scroll or fling, the outer ScrollView jumps to its bottom,
		// bringing the list fully into view before it scrolls itself.
		listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scroll.fullScroll(ScrollView.FOCUS_DOWN);
					break;
				default:
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		return view;
	}
	
	/**
	 * Uses the view-holder pattern: a fresh row inflates its views and stores the holder as the
	 * view's tag, and a recycled row reads that tag back. Either way, setData binds the current
	 * item, which must be a CarpoolRouteViewModel.
	 */
	protected View getCellView(int position, View convertView,
			ViewGroup parent, Object object) {
		MyViewHolder<CarpoolRouteViewModel> holder = null;
		if (convertView == null) {
			holder = new MyViewHolder<CarpoolRouteViewModel>() {

				private TextView from;
				private TextView to;
				private ImageView look;
				private TextView time;
				private ImageView switchButton;
				private ImageView findPartner;
				
				@Override
				public View getView() {
					View root = View.inflate(BaseActivity.getActivity(),
							R.layout.item_owner_route_pool, null);
					from = (TextView) root.findViewById(R.id.from_location);
					to = (TextView) root.findViewById(R.id.to_location);
					time = (TextView) root.findViewById(R.id.time);
					switchButton = (ImageView) root.findViewById(R.id.switch_on);
					look = (ImageView) root.findViewById(R.id.look);
					findPartner = (ImageView) root.findViewById(R.id.findPartner);
					// Only types 3 and 4 change the icons; any other type keeps the layout's
					// defaults.
					if (mType == 3) {
						findPartner.setVisibility(View.VISIBLE);
						look.setImageResource(R.drawable.driver);
					} else if (mType == 4) {
						findPartner.setVisibility(View.GONE);
						look.setImageResource(R.drawable.passenger);
					}
					
					return root;
				}

				@Override
				public void setData(final CarpoolRouteViewModel data, int postion,
						View convertView, ViewGroup parent) {
					// Each endpoint shows its street address, falling back to the area code when
					// the address is empty.
					String address = data.getFrom().getAddress();
					if (TextUtils.isEmpty(address)) {
						String sltAreaCode = data.getFrom().getSltAreaCode();
						from.setText(sltAreaCode);
					} else {
						from.setText(address);
					}
					time.setText(data.getDriveTime());
					String toaddress = data.getTo().getAddress();
					if (TextUtils.isEmpty(toaddress)) {
						String sltAreaCode = data.getTo().getSltAreaCode();
						to.setText(sltAreaCode);
					} else {
						to.setText(toaddress);
					}
					if (data.getEnabled()) {
						switchButton.setBackgroundResource(R.drawable.open);
					} else {
						switchButton.setBackgroundResource(R.drawable.off);
					}
					// Listeners are attached again on every bind, so a recycled row acts on the
					// route it currently shows, not the one it was first built for.
					switchButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							/**
							 * 切换开关的按钮
							 */
							CallBack callback = new ExiuCallBack() {
								
								@Override
								public void onSuccess(Object result) {
									listView.refresh();
								}
							};
							SwitchRouteEnableRequest request = new SwitchRouteEnableRequest();
							request.setRouteId(data.getRouteId());
							// Asks for the opposite of the row's current state. The switch image
							// is not changed here; the refresh after success redraws it from the
							// server data.
							request.setEnable(!data.getEnabled());
							instance.switchRouteEnableCarpool(request,callback);
						}
					});
					look.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The match and partner screens get the route, the type and a false
							// "OwnerRouteIsShow" flag through put before launch.
							put("OwnerRoutePoolModel", data);
							put("OwnerRouteType", mType);
							put("OwnerRouteIsShow", false);
							launch(true, FragmentEnum.OwnerRoutePoolMatchFragment);
						}
					});
					findPartner.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							put("OwnerRoutePoolModel", data);
							put("OwnerRouteType", mType);
							put("OwnerRouteIsShow", false);
							launch(true, FragmentEnum.OwnerPoolPartnerFragment);
						}
					});
				}

			};
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder<CarpoolRouteViewModel>)convertView.getTag();
		}
		holder.setData((CarpoolRouteViewModel)object, position, convertView, parent);
		return convertView;
	}
	
	
	/**
	 * Opens a full edit dialog prefilled from the tapped route. Confirm writes the inputs into
	 * that same list object, validates them, then sends an update. The header's right button
	 * deletes the route after a confirmation prompt. The dialog closes and the list reloads only
	 * when the server call succeeds.
	 */
	private void showPublishDialog(Object object) {
		final CarpoolRouteViewModel model = (CarpoolRouteViewModel)object;
		final Dialog dialog = new Dialog(BaseActivity.getActivity(),R.style.Transparent);
		View view=View.inflate(BaseActivity.getActivity(), R.layout.owner_fragment_route_dialog_pool_mypublish, null);
		ExiuViewHeader1 header=(ExiuViewHeader1)view.findViewById(R.id.header);
		header.initView("我的发布", "删除", 1, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves both header buttons, so it branches on the id of the clicked
				// view.
				if (v.getId() == ExiuViewHeader1.BACK_ID) {
					dialog.dismiss();
				} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
					RepickDialog repickDialog = new RepickDialog(BaseActivity.getActivity());
					repickDialog.show("确定要删除吗？", new RepickDialogListener() {
						
						@Override
						public void confirm() {
							instance.deleteRouteCarpool(model.getRouteId(), new ExiuCallBack() {
								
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
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final RouteLayout routeLayout=(RouteLayout)view.findViewById(R.id.route);
		routeLayout.initView(model.getRoute(),3);
		final OwnerDateTimeCtrl timePicker=(OwnerDateTimeCtrl)view.findViewById(R.id.timepicker);
		timePicker.initView(model.getDriveTime(), 3, view);
		final OwnerDateTimeCtrl datePicker=(OwnerDateTimeCtrl)view.findViewById(R.id.datepicker);
		String date=model.getDepartureStartDate();
		// Stored dates use dashes, but the date picker is given slashes, so "yyyy-MM-dd" becomes
		// "yyyy/MM/dd".
		if(!TextUtils.isEmpty(date)){
			date=date.replace("-", "/");
		}
		datePicker.initView(date, 1, view);
		final RegularWeekCtrl week=(RegularWeekCtrl)view.findViewById(R.id.week);
		week.setInputValue(model.getDepartureSchedule());
		TextView people = (TextView) view.findViewById(R.id.people);
		final ExiuStringControl seatNumber=(ExiuStringControl)view.findViewById(R.id.seatnumber);
		// For type 4 the count field means remaining seats instead of people.
		if (mType == 4) {
			people.setText("剩余座位数");
			seatNumber.setHint("请输入剩余的座位数");
		}
		String siteCount = model.getSiteCount();
		if (!TextUtils.isEmpty(siteCount)) {
			seatNumber.setText(siteCount);
		}
		CheckBox box=(CheckBox)view.findViewById(R.id.box);
		final EditText message=(EditText)view.findViewById(R.id.message);
		message.setText(model.getMessage());
		// Unchecking hides and clears the weekly schedule, so week.getInputValue() on confirm
		// returns no leftover days.
		box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					week.setVisibility(View.VISIBLE);
				}else{
					week.setVisibility(View.GONE);
					week.cleanInput();
				}
				
			}
		});
		// The listener is attached first, so checking the box here also makes the week control
		// visible.
		if (model.hasSchedule()) {
			box.setChecked(true);
		}
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// These setters run before any check, so the list's model keeps these values even
				// when a later check returns early.
				model.setRoute(routeLayout.getInputValue());
				model.setDriveTime(timePicker.getInputValue());
				model.setDepartureStartDate(datePicker.getInputValue());
				model.setDepartureSchedule(week.getInputValue());
				int intvalue = 0;
				// An empty or non-numeric count throws, and the error toast wording depends on the
				// type.
				try{
					intvalue = Integer.parseInt(seatNumber.getInputValue());
				}catch(Exception e){
					if (mType == 4) {
						ToastUtil.show(BaseActivity.getActivity(), "请输入正确的座位数",
								Toast.LENGTH_LONG);
					} else {
						ToastUtil.show(BaseActivity.getActivity(), "请输入正确的人数",
								Toast.LENGTH_LONG);
					}
					return;
				}
				// Counts must be between 1 and 99: "0" and "100" are rejected, while "4" passes.
				if(intvalue<1||intvalue>99){
					if (mType == 4) {
						ToastUtil.show(BaseActivity.getActivity(), "请输入正确的座位数",
								Toast.LENGTH_LONG);
					} else {
						ToastUtil.show(BaseActivity.getActivity(), "请输入正确的人数",
								Toast.LENGTH_LONG);
					}
					return;
				}
				// The raw string is stored only after it parsed cleanly, so it always holds a
				// valid number.
				model.setSiteCount(seatNumber.getInputValue());
				String messageString = message.getText().toString().trim();
				// The trimmed message must stay under 200 characters: 199 passes, 200 is rejected.
				if (messageString.length()>=200) {
					ToastUtil.showShort(BaseActivity.getActivity(), "留言不能过长！");
					return;
				}
				model.setMessage(messageString);
				if (model.getDriveTime() == null) {
					ToastUtil.showShort(BaseActivity.getActivity(), "请选择预约时间！");
					return;
				}
				// Only the start point's area code is checked here.
				String provice = model.getFrom().getSltAreaCode();
				if (TextUtils.isEmpty(provice)) {
					ToastUtil.showShort(BaseActivity.getActivity(), "请选择城市！");
					return;
				}
				
				
				// A missing start date is allowed only when the route has a weekly schedule;
				// otherwise the update is blocked.
				if (TextUtils.isEmpty(model.getDepartureStartDate())) {
					if(!model.hasSchedule()){
						ToastUtil.showShort(BaseActivity.getActivity(), "请设置日期！");
						return;
					}
				}
				
				instance.updateRouteCarpool(model,new ExiuCallBack() {
					
					@Override
					public void onSuccess(Object result) {
						dialog.dismiss();
						listView.refresh();
					}
				});

			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	
}
