/*
 * Shows carpool routes matched against one route in a pull-to-refresh list, with a sort header, a
 * start-address picker, a menu and two buttons. The matching route comes from the shared key
 * "OwnerRoutePoolModel", or is built from the current location when that key holds nothing. Each
 * page load sends that model and the sort map to carpoolQueryMatchRoutes, so the sort header and
 * the map picker change them and then call refresh. Tapping a row's confirm button runs a
 * qualification check, then goDate opens a dialog that asks for a price estimate and submits an
 * order with the price the user quotes. The type field, read from "OwnerRouteType", picks the
 * title, the menu and which screens are opened.
 */
package com.ixradex.fragment.owner.pool;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RegularWeekCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.mapview.BaiDuData;
import com.ixradex.component.mapview.ExiuBaiDuMapSelectAddressCtr;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.owner.OwnerCheckDPRFragment;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.base.GisPoint;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.carpool.CarpoolRouteViewModel;
import com.ixradex.model.carpool.SubmitCarpoolOrderRequest;
import com.ixradex.model.chargingrule.EvaluatePriceRequest;
import com.ixradex.model.chargingrule.RouteMatrixResponse;
import com.ixradex.model.enums.EnumChargingRuleType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CheckDPRUtils;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.DPTypeUtil;
import com.ixradex.util.ExiuIntegerWatcher;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.MenuPopupWindow;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.SortHeaderUtil;

import java.util.HashMap;
import java.util.List;

public class OwnerRoutePoolMatchFragment extends BaseFragment{

	/**
	 * Network facade shared by the match query, the price estimate and the order submit.
	 */
	private IExiuNetWork instance;
	/**
	 * Route used as the match criteria; the address picker changes its from and to, and its route
	 * id is sent along with any order.
	 */
	private CarpoolRouteViewModel model;
	private MenuPopupWindow popupWindow;
	/**
	 * Only values 3 and 4 are handled; any other value gives a null title, no menu and buttons
	 * that do nothing.
	 */
	private int type;
	private boolean ishowView = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for a single location fix with no listener; the rest of this class reads position
		// only through LBSInfo.
		LBSHelper.getInstance().startOnceLocate(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// fragment间互传
		type = (Integer) get("OwnerRouteType");
		ishowView = (Boolean)get("OwnerRouteIsShow");
		Log.w("ff", "------22-ishowView--" + ishowView);
		View view = inflater.inflate(R.layout.owner_fragment_route_match_layout, container, false);
		final ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
		// The right button builds a new menu on every tap; type 4 gets poolProvidemenu, type 3
		// gets poolFindmenu, and the chosen index goes to more().
		header.initView(title(), "更多", 1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ExiuViewHeader1.BACK_ID == v.getId()) {
					popStack();
				} else if(ExiuViewHeader1.RIGHT_BTN_ID == v.getId()){
					popupWindow = new MenuPopupWindow();
					if(type == 4){
						popupWindow.show(header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID), poolProvidemenu, new MenuPopupWindow.OnMenuItemClickListener() {
							@Override
							public void onMenuItemClick(int position) {
								more(position);
							}
						});
						
					}else if(type == 3){
						popupWindow.show(header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID), poolFindmenu, new MenuPopupWindow.OnMenuItemClickListener() {
							@Override
							public void onMenuItemClick(int position) {
								more(position);
							}
						});
					}
				}
			}
		}, getResources().getColor(R.color._f4712d));
		final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		final ExiuPullToRefresh listView = (ExiuPullToRefresh) view.findViewById(R.id.listView);
		final ExiuListSortHeader.MenuItem storeItem = SortHeaderUtil.getCarMatchMenuItem();
		ExiuListSortHeader storeHeader = new ExiuListSortHeader(storeItem, getActivity());
		// Shared by the sort header and getData, so a new sort reaches the server only on the next
		// page request.
		final FilterSortMap map = new FilterSortMap();
		linearLayout.addView(storeHeader.buildHeader(
				new ExiuListSortHeader.IHeaderResultListener() {
					
					@Override
					public void getResult(
							List<HashMap<String, String>> mSortResultList) {
						List<HashMap<String, String>> objList = mSortResultList;
						// Only the first sort entry is kept; a null or empty result keeps the old
						// sort but still reloads the list.
						if(objList!=null && !objList.isEmpty()){
							map.setSortMap(objList.get(0));
						}
						listView.refresh();
					}
				}, BaseActivity.getMainColor(),SortHeaderUtil.getIndicator(getActivity())));

		ImageView newEmptyView = new ImageView(getActivity());
		newEmptyView.setImageDrawable(getResources().getDrawable(R.drawable.matching_none));

		listView.setBlankView(newEmptyView);
		instance = ExiuNetWorkFactory.getInstance();
		// fragment间互传
		model = (CarpoolRouteViewModel) get("OwnerRoutePoolModel");
		// With no model passed in, a fresh one gets the user id and the same "province,city" area
		// code for from and to, e.g. province P and city C give "P,C".
		if (model == null) {
			model = new CarpoolRouteViewModel();
			if (type == 4) {
				model.setIsServiceProviderRoute(true);
			}
			model.setUserId(Const.getUSER().getUserId());
			GeoLocationViewModel fromLocation = new GeoLocationViewModel();
			fromLocation.setSltAreaCode(LBSInfo.getInstance().getProvince() + "," + LBSInfo.getInstance().getCity());
			model.setFrom(fromLocation);
			GeoLocationViewModel toLocation = new GeoLocationViewModel();
			toLocation.setSltAreaCode(LBSInfo.getInstance().getProvince() + "," + LBSInfo.getInstance().getCity());
			model.setTo(toLocation);
		}
		// The start point comes from the current location only when its latitude is missing, so a
		// passed-in model keeps its own start.
		if (model.getFrom().getLat() == null) {
			model.getFrom().setLat(LBSInfo.getInstance().getLatitude());
			model.getFrom().setLng(LBSInfo.getInstance().getLongitude());
			model.getFrom().setAddress(LBSInfo.getInstance().getAddrStr());
		}
		listView.setGetPageListener(new ExiuPullToRefresh.IGetPageListener() {

			@Override
			public void getPage(Page page) {
				// After a page reports null or zero records the sort header is hidden, and nothing
				// in this class shows it again.
				if (page == null
						|| page.getRecordCount() == 0) {
					
					linearLayout.setVisibility(View.GONE);
				}
			}
		});
		listView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public View getItemView(int position, View view, ViewGroup viewGroup,
					Object object) {
				MyViewHolder<CarpoolRouteViewModel> holder = null;
				// A new row inflates a holder and stores it as the tag; a recycled row reuses that
				// holder, so setData must rebind every field.
				if (view == null) {
					holder = getHolder();
					view = holder.getView();
					view.setTag(holder);
				} else {
					holder = (MyViewHolder) view.getTag();
				}
				holder.setData((CarpoolRouteViewModel) object, position, view,
						viewGroup);
				return view;
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				// Each request reads model and map at call time, so changes from the sort header
				// or the address picker apply once refresh runs.
				instance.carpoolQueryMatchRoutes(page, model, exiuCallBack,map);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The adapter position is read against getItems() one lower, so the row at
				// position 1 is item 0.
				CarpoolRouteViewModel designatedDrivingRouteViewModel = (CarpoolRouteViewModel) listView
				.getItems().get(position - 1);
				put("userId",designatedDrivingRouteViewModel.getUserInfo().getUserId());
				put("type", DPTypeUtil.getOtherType(type));
				// For types other than 3 the extra title is written as null rather than left as it
				// was.
				if(type == 3){
					put("extraTitle","车主信息");
				}else{
					put("extraTitle",null);
				}
				launch(true, FragmentEnum.OwnerMemberDetailFragment);
			}
		});
		final Button releaseButton = (Button) view.findViewById(R.id.releaseRoute);
		final Button myOrderButton = (Button) view.findViewById(R.id.myorder);
		ExiuBaiDuMapSelectAddressCtr addressCtr = (ExiuBaiDuMapSelectAddressCtr) view.findViewById(R.id.addressoption);
		// The picker starts at the current location, and its text cannot be typed, so the start
		// changes only through a map selection.
		LatLng mLatLng = new LatLng(LBSInfo.getInstance().getLatitude(),LBSInfo.getInstance().getLongitude());
		addressCtr.initView( mLatLng, BaseActivity.getMainColor(),LBSInfo.getInstance().getCity(), LBSInfo.getInstance().getAddrStr());
		addressCtr.setTextEditable(false);
		
		addressCtr.setIctrSelectObject(new ExiuBaiDuMapSelectAddressCtr.IctrSelectObject() {
			
			@Override
			public void selectBaiduDate(BaiDuData resultBaiDuData) {
				// A picked place replaces the start coordinates and address and sets both area
				// codes to its province and city, then reloads the matches.
				model.getFrom().setLat(resultBaiDuData.getmLatLng().latitude); 
				model.getFrom().setLng(resultBaiDuData.getmLatLng().longitude);
				model.getFrom().setAddress(resultBaiDuData.getAddress());
				model.getFrom().setSltAreaCode(resultBaiDuData.getProvince()+","+resultBaiDuData.getCity());
				model.getTo().setSltAreaCode(resultBaiDuData.getProvince()+","+resultBaiDuData.getCity());
				listView.refresh();
				
			}
		});
		releaseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				driveRoute();
			}
		});
		myOrderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myOrder();
			}
		});
		// Runs last, after every listener is attached, so hiding parts of the layout does not skip
		// any setup.
		initViewIShow(ishowView,header,view);
		return view;
	}

	private String title() {
		String title = null;
		if(type == 4){
			title = "联合拼车*车主";
		}else if(type == 3){
			title = "联合拼车*乘客";
		}
		return title;
	}
	
	/**
	 * False hides the menu button, the address bar, the middle section and the bottom buttons, and
	 * renames the header title.
	 */
	private void initViewIShow(boolean isShowMoreView,ExiuViewHeader1 header ,View view){
		if(isShowMoreView){
			header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).setVisibility(View.VISIBLE);
			view.findViewById(R.id.addresslayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.middlegrade).setVisibility(View.VISIBLE);
			view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		}else{
			header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID).setVisibility(View.GONE);
			((TextView)header.findViewById(R.id.head_title)).setText("匹配结果");
			view.findViewById(R.id.addresslayout).setVisibility(View.GONE);
			view.findViewById(R.id.middlegrade).setVisibility(View.GONE);
			view.findViewById(R.id.bottom).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The cases follow the order of the two menu arrays; index 3 opens a different screen for type
	 * 4 and type 3.
	 */
	private void more(int position){
		switch (position) {
		case 0:
			servicePrice();
			break;
		case 1:
			driveFaultNum();
			break;
		case 2:
			drivereview();
			break;
		case 3:
			if(type == 4){
				providePoolFrinds();
			}else if(type == 3){
				findPoolFrinds();
			}
			break;
		case 4:
			info();
			break;
		default:
			break;
		}
	}
	
	private void info(){
		put("type", type);
		launch(true, OwnerCheckDPRFragment.class);
	}
	private void servicePrice(){
		
		put("type", type);
		launch(true, FragmentEnum.OwnerDrawerServicePriceFragment);
	}
	private void driveNum(){
		put("type", type);
		launch(true, FragmentEnum.OwnerOrderCenterFragment);
	}
	private void driveFaultNum(){
		put("type", type);
		launch(true, FragmentEnum.OwnerFaultFragment);
	}
	private void drivereview(){
		put("type", type);
		launch(true,FragmentEnum.OwnerAllReviewFragment);
	}
	
	private void findPoolFrinds(){
		put("type", type);
		launch(true, FragmentEnum.OwnerMyPoolFragment);
	}
	/**
	 * For type 4 the qualification check stands before the pool-friends screen, while type 3 opens
	 * it directly through findPoolFrinds.
	 */
	private void providePoolFrinds(){
		put("type", type);
		CheckDPRUtils.CheckQualification(FragmentEnum.OwnerMyPoolFragment, "拼车提供者", this);
	}

	/**
	 * Stores the type under the key this fragment reads at start; type 4 must pass the
	 * qualification check, while type 3 opens the route screen directly.
	 */
	private void driveRoute() {
		if (type == 4) {
			put("OwnerRouteType", 4);
			CheckDPRUtils.CheckQualification(FragmentEnum.OwnerRoutePoolFragment, "拼车提供者", this);
		} else if (type == 3) {
			put("OwnerRouteType", type);
			launch(true,FragmentEnum.OwnerRoutePoolFragment);
		}
	}

	/**
	 * Both branches do the same thing; other types do nothing.
	 */
	private void myOrder() {
		if(type == 4){
			put("type", type);
			launch(true, FragmentEnum.OwnerOrderCenterFragment);
		}else if(type == 3){
			put("type", type);
			launch(true, FragmentEnum.OwnerOrderCenterFragment);
		}
	}

	/**
	 * The order of entries must match the cases in more(), since only the clicked index is passed
	 * on.
	 */
	private String[] poolFindmenu = new String[] { "服务价格","违约次数","车主评价","车友拼友","认证资料" };
	private String[] poolProvidemenu = new String[] { "服务价格","违约次数","乘客评价","乘客拼友","认证资料" };

	/**
	 * getView inflates the row and caches its child views in the holder's fields; setData needs
	 * those fields filled first.
	 */
	protected MyViewHolder<CarpoolRouteViewModel> getHolder() {
		return new MyViewHolder<CarpoolRouteViewModel>() {

			private ImageView head;
			private TextView name;
			private TextView time;
			private TextView from;
			private TextView to;
			private TextView count;
			private TextView distance;
			private ImageView confirm;
			private ImageView call;
			private ImageView message;
			private View rule;

			@Override
			public View getView() {
				View view = View
						.inflate(BaseActivity.getActivity(), R.layout.owner_route_pool_match_item, null);
				head = (ImageView) view.findViewById(R.id.head);
				name = (TextView) view.findViewById(R.id.name);
				time = (TextView) view.findViewById(R.id.time);
				from = (TextView) view.findViewById(R.id.from);
				to = (TextView) view.findViewById(R.id.to);
				count = (TextView) view.findViewById(R.id.count);
				distance = (TextView) view.findViewById(R.id.distance);
				confirm = (ImageView) view.findViewById(R.id.confirm);
				call = (ImageView) view.findViewById(R.id.call);
				message = (ImageView) view.findViewById(R.id.contact);
				rule = view.findViewById(R.id.rule);
				return view;
			}

			@Override
			public void setData(final CarpoolRouteViewModel data, int position,
					View convertView, ViewGroup parent) {
				final UserViewModel userInfo = data.getUserInfo();
				// Listeners are attached again on every bind so a recycled row acts on the route
				// it now shows.
				message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MsgPlugin.ImSupport("c_","c_"+data.getUserId(), data.getUserId());
					}
				});
				call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonUtil.dial(BaseActivity.getActivity(),
								userInfo.getPhone());
					}
				});
				List<PicStorage> headPortrait = userInfo.getHeadPortrait();
				ImageViewHelper.displayImage(head,PicStoragesHelper.getFirstUrlFromPicStorages(headPortrait), R.drawable.head);
				// The schedule button is shown only when the route has a schedule; its popup holds
				// a read-only week control under the time text and closes on an outside touch.
				if (data.hasSchedule()) {
					rule.setVisibility(View.VISIBLE);
					rule.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							PopupWindow window = new PopupWindow(
									OwnerRoutePoolMatchFragment.this
											.getActivity());
							RegularWeekCtrl contentView = new RegularWeekCtrl(
									OwnerRoutePoolMatchFragment.this
											.getActivity());
							contentView.setInputValue(data
									.getDepartureSchedule());
							contentView.setEditable(false);
							window.setContentView(contentView);
							window.setBackgroundDrawable(new ColorDrawable(
									Color.GRAY));
							window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
							window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
							window.setOutsideTouchable(true);
							window.setFocusable(true);
							window.showAsDropDown(time);
						}
					});
				} else
					rule.setVisibility(View.GONE);
				name.setText(userInfo.getRealName());
				from.setText(data.getFrom().getAddress());
				to.setText(data.getTo().getAddress());
				time.setText(data.getTimeBucket());
				count.setText(data.getSiteCount());
				// The match distance is shown with the suffix 米, e.g. 350 becomes "350米".
				distance.setText(data.getMatchDistance() + "米");
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// State 0 opens the order dialog, state 1 opens the certification screen,
						// and any other state does nothing.
						CheckDPRUtils.checkQualification(type, new CheckDPRUtils.CheckQualificationResultListener() {

							@Override
							public void onCheckFinish(int state) {
								if(state == 0){
									goDate(data);
								}else if(state == 1){
									info();
								}
							}
						});
					}
				});
			}
		};
	}
	
	
	/**
	 * Builds the order dialog for one matched route: it shows the route, takes a quoted price,
	 * asks the server for an estimate in the background and submits the order.
	 */
	private void goDate(final CarpoolRouteViewModel data){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final AlertDialog dialog = builder.create();
		final EvaluatePriceRequest request = new EvaluatePriceRequest();
		request.setChargingRuleType(EnumChargingRuleType.CarPool);
		final View view = View.inflate(BaseActivity.getActivity(), R.layout.owner_route_match_confirm, null);
		final TextView oldPrice = (TextView) view.findViewById(R.id.oldprice);
		TextView time = (TextView) view.findViewById(R.id.match_time);
		TextView from = (TextView) view.findViewById(R.id.match_from);
		TextView to = (TextView) view.findViewById(R.id.match_to);
		from.setText(data.getFrom().getAddress());
		to.setText(data.getTo().getAddress());
		time.setText(data.getTimeBucket());
		
		final EditText price = (EditText) view.findViewById(R.id.price);
		// The watcher gets the field and 9999, the bound it uses for integer input in the price
		// field.
		price.addTextChangedListener(new ExiuIntegerWatcher(price, 9999));
		
		final SubmitCarpoolOrderRequest submitRequest = new SubmitCarpoolOrderRequest();
		
		// Links the matched route to this fragment's own route; the second id is null when the
		// model has none.
		submitRequest.setRouteId(data.getRouteId());
		submitRequest.setRouteIdSendRequest(model.getRouteId());
		
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String prices = price.getText().toString();
				// An empty field becomes "0", which then fails the d<=0 check and shows the price
				// toast instead of submitting.
				if(TextUtils.isEmpty(prices)){
					prices = "0";
				}
				double d = Double.parseDouble(prices);
				if(d<=0){
					
					ToastUtil.show(BaseActivity.getActivity(), "请输入正确的价格！", Toast.LENGTH_SHORT);
				}else{
					submitRequest.setQuotePrice(d);
					// On success the dialog closes, the keyboard is hidden and the order center
					// opens with the current type.
					instance.carpoolSubmitOrder(submitRequest, new ExiuCallBack() {
						
						@Override
						public void onSuccess(Object result) {
							dialog.dismiss();
							put("type", type);
							CommonUtil.hideImm(BaseActivity.getActivity(), view);
							launch(true, FragmentEnum.OwnerOrderCenterFragment);
						}
					});
				}
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		CallBack exiuCallBack = new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				RouteMatrixResponse matrix = (RouteMatrixResponse)result;
				// Only a non-null, nonzero estimate is shown, e.g. 25.5 becomes "￥25.5"; otherwise
				// oldPrice keeps its layout text.
				if(matrix.getSpendPrice() != null && matrix.getSpendPrice().doubleValue()!=0){
					oldPrice.setText("￥"+matrix.getSpendPrice().toString());
				}
			}
		};
		// 价格估算：按路线ID，或按出发地与目的地坐标
		if (type == 4) {
			// For type 4 the estimate uses the matched route and its seat count; that count goes
			// through parseInt with no catch, so a non-integer value throws here.
			request.setRouteId(data.getRouteId());
			request.setPersonCount(Integer.parseInt(data.getSiteCount()));
			request.setCarOwnerUserId(Const.getUSER().getUserId());
		} else if (type == 3) {
			// For type 3 the estimate uses this fragment's own route id if it has one; otherwise
			// it uses from and to coordinates, and only when all four values are present.
			if (model.getRouteId() == null) {
				if (model.getFrom().getLat() != null
						&& model.getFrom().getLng() != null
						&& model.getTo() !=null 
						&&model.getTo().getLat() != null
						&& model.getTo().getLng() != null ) {
					request.setSltAreaName(model.getFrom().getSltAreaCode());
					request.setFrom(new GisPoint(model.getFrom().getLng().doubleValue(),
									model.getFrom().getLat().doubleValue()));
					request.setTo(new GisPoint(model.getTo().getLng().doubleValue(),
							model.getTo().getLat().doubleValue()));
				}
			} else {
				request.setRouteId(model.getRouteId());
			}
			request.setCarOwnerUserId(data.getUserId());
			// Any parse failure leaves the seat count at 0.
			int personCount =0;
			try {
				personCount = Integer.parseInt(model.getSiteCount());
			} catch (Exception e) {
			}
			request.setPersonCount(personCount);
		}
		// With neither a route id nor both points, no estimate is asked for and the dialog opens
		// without one.
		if (request.getRouteId() != null
				|| (request.getFrom() != null
				&& request.getTo() != null)) {
			instance.getEvaluatePriceChargingRule(request, exiuCallBack);
		}
		// The view is set with zero spacing on all four sides.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
}
