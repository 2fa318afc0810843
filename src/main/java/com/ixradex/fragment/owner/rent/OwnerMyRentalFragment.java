/*
 * Shows the signed-in user's rental-car requests, with a publish form (OwnerMyRentalView) at the
 * top and a pull-to-refresh list of that user's requests below it, inside one scrolling layout.
 * onCreateView gets the network singleton first, because the list's paging and every row and
 * dialog callback send requests through it. The form edits the model field, and each successful
 * publish, switch toggle, edit or delete calls listView.refresh(), which reloads the pages through
 * queryPublish. Tapping a row opens an edit/delete dialog for that request. Each row also has an
 * enable switch and a button that opens the match search.
 */
package com.ixradex.fragment.owner.rent;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuPullToRefresh.IExiuPullToRefreshListener;
import com.ixradex.component.ExiuSpinnerCtrl;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.route.RouteSelectLayout;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.rentalcar.MatchPublishRequest;
import com.ixradex.model.rentalcar.QueryPublishRequest;
import com.ixradex.model.rentalcar.RentalCarPublishViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.HelpViewUtil;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.util.dialog.RepickDialog.RepickDialogListener;
import com.ixradex.view.OwnerMyRentalView;
import com.ixradex.view.OwnerMyRentalView.OwnerMyRentalViewListener;

import java.util.ArrayList;
import java.util.Date;

public class OwnerMyRentalFragment extends BaseFragment{
	
	private IExiuNetWork instance;
	private ExiuPullToRefresh listView;
	protected boolean request;
	private OwnerMyRentalView rentalView;
	/**
	 * Draft behind the publish form. It is created only once, in initRentalView, and reused if the
	 * view is rebuilt, so values already entered survive that rebuild.
	 */
	private RentalCarPublishViewModel model;
	private String title="发布匹配";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must be assigned before the list is initialised, since getData and all later callbacks
		// read this field.
		instance=ExiuNetWorkFactory.getInstance();
		View view=inflater.inflate(R.layout.fragment_owner_myrental_layout,null);
		initTop(view);//页头
		initRentalView(view);
		initListPublish(view);
		return view;
	}
	
	
	
	private void initListPublish(View view) {
	// Declared final so the scroll listener below can move the outer ScrollView.
	final ScrollView scroll=(ScrollView)view.findViewById(R.id.scrollview);
	listView=(ExiuPullToRefresh)view.findViewById(R.id.listView);//获取对象
	// The pull-to-refresh control calls back for each row view and for each page to load. It hands
	// getData the Page and the callback that receives the results.
	listView.initView(new IExiuPullToRefreshListener() {//绑定监听
	
	@Override
			public View getItemView(int position, View convertView,
					ViewGroup parent, Object object) {
				return getCellView(position, convertView, parent, object);
			}
		
		@Override
			public void getData(Page page,ExiuCallBack exiuCallBack ) {
			QueryPublishRequest queryPublishRequest=new QueryPublishRequest();
			// Only requests of the current user are queried.
			queryPublishRequest.setUserId(Const.getUSER().getUserId());
			instance.queryPublish(page, queryPublishRequest, exiuCallBack);
			}
		});
	
listView.setOnItemClickListener(new OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The click position is offset by one from the item list, so clicking position 1 opens
		// item 0.
		showPublishDialog(listView.getItems().get(position-1));	
		}
	}); 
listView.setOnScrollListener(new OnScrollListener() {
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When the list starts a drag or a fling, the outer ScrollView jumps to its bottom so the
		// list is in full view while it scrolls. Idle state changes do nothing.
		switch(scrollState){
			case OnScrollListener.SCROLL_STATE_FLING:
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scroll.fullScroll(ScrollView.FOCUS_DOWN);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
});
listView.setBlankView(HelpViewUtil.getPublish());

		
	}



	private void initRentalView(View view) {
   rentalView=(OwnerMyRentalView)view.findViewById(R.id.rentalview);
	if(model==null){
		model=new RentalCarPublishViewModel();
		GeoLocationViewModel value=new GeoLocationViewModel();
		// The area code is the province and city joined by a comma.
		value.setSltAreaCode(LBSInfo.getInstance().getProvince()+","+LBSInfo.getInstance().getCity());
		model.setHandOverPlace(value);
		model.setUserId(Const.getUSER().getUserId());
		model.setPhone(Const.getUSER().getPhone());
	}
	// The fragment is passed as host, and a successful publish reloads the list so the new request
	// appears.
	rentalView.initView(model, this , new OwnerMyRentalViewListener() {
		
		@Override
		public void onPublishSuccessFinished() {
			listView.refresh();
			
		}
	});
	}



	private void initTop(View view) {
		ExiuViewHeader1 header=(ExiuViewHeader1)view.findViewById(R.id.header);
		header.initView(title, 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				popStack();
			}
		},this.getResources().getColor(R.color._f4712d));
	}

	/**
	 * Uses the view-holder pattern. A new row is inflated once and its holder kept in the view
	 * tag, while a recycled row reuses the tagged holder. setData runs for both, so text and
	 * listeners are rebound to the current item each time.
	 */
	protected View getCellView(int position, View convertView, ViewGroup parent,
			Object object) {
		MyViewHolder<RentalCarPublishViewModel> holder=null;
		if(convertView==null){
			 holder=new MyViewHolder<RentalCarPublishViewModel>(){
				private TextView fromtime,totime,car_type;
				private ImageView switchButton,look;
				@Override
				public View getView() {
					View view=View.inflate(BaseActivity.getActivity(), R.layout.owner_findrental_list_item, null);
					fromtime=(TextView)view.findViewById(R.id.fromtime);
					totime=(TextView)view.findViewById(R.id.totime);
					car_type=(TextView)view.findViewById(R.id.car_type);
					switchButton=(ImageView)view.findViewById(R.id.switch_on);
					look=(ImageView)view.findViewById(R.id.look);
					return view;
				}
				@Override
				public void setData(final RentalCarPublishViewModel data, int position,
						View convertView, ViewGroup parent) {
				// Drops the last three characters of the date string, so a 19-character value
				// shows as its first 16.
				fromtime.setText(data.getRentalStartDate().substring(0,data.getRentalStartDate().length()-3));
				totime.setText(data.getRentalEndDate().substring(0,data.getRentalEndDate().length()-3));
				// Shows the first requested car type, or "不限" when the list is null or empty.
				car_type.setText((data.getCarTypeNeed()!=null&&!data.getCarTypeNeed().isEmpty())?data.getCarTypeNeed().get(0):"不限");
				
			    if(data.getEnable())
					switchButton.setBackgroundResource(R.drawable.open);
				else
					switchButton.setBackgroundResource(R.drawable.off);
					switchButton.setOnClickListener(new OnClickListener() {@Override
					public void onClick(View v) {
					CallBack exiuCallBack=new ExiuCallBack() {
					@Override
						public void onSuccess(Object result) {
						listView.refresh();
						}};
					// The state is flipped before the expiry check, so the check below sees the
					// state the user asked for.
					data.setEnable(!data.getEnable());
					//发布表控制器,将时间转化一下格式
				        try {
							// Dashes become slashes so the end date has the same separator style
							// as the current time formatted as "yyyy/MM/dd HH:mm". The substring
							// covers the whole string.
							boolean timeComparison = DateUtil.timeComparison(data.getRentalEndDate().substring(0,data.getRentalEndDate().length()).replace("-", "/"),DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm"));//比较
							if (timeComparison) {//如果使用结束时间在当前时间过期，则设置它的属性为false
									// Only an attempt to enable an expired request shows the
									// toast. Disabling one stays silent.
									if (data.getEnable()) {// 如果当前的状态为true
								   ToastUtil.showShort(BaseActivity.getActivity(), "这个发布信息已过期");
								}
									data.setEnable(false);// 改为false
								
						   }
						} catch (Exception e) {
							// If the comparison throws, the flipped state is kept and still sent.
							e.printStackTrace();
						}
						// Sends the item with its new state. The list reloads only on success,
						// which redraws the switch from fresh data.
						instance.rentalCarSwitchPublish(data, exiuCallBack);
					}
				});
				look.setOnClickListener(new OnClickListener() {//匹配查看
					
					@Override
					public void onClick(View v) {
						// Builds a fresh model holding only the car types, dates and hand-over
						// place, plus the current user id. The other fields of the row's model are
						// not copied into the match request.
						MatchPublishRequest matchPublish=new MatchPublishRequest();
						RentalCarPublishViewModel	rentalCarPublishViewModel=new RentalCarPublishViewModel();
						rentalCarPublishViewModel.setCarTypeNeed(data.getCarTypeNeed());
						rentalCarPublishViewModel.setRentalStartDate(data.getRentalStartDate());
						rentalCarPublishViewModel.setRentalEndDate(data.getRentalEndDate());
						rentalCarPublishViewModel.setHandOverPlace(data.getHandOverPlace());
						rentalCarPublishViewModel.setUserId(Const.getUSER().getUserId());
						matchPublish.setPublishViewModel(rentalCarPublishViewModel);
						// The request is passed under "FindRentalModel" before
						// OwnerRentalMatchFragment is launched.
						put("FindRentalModel", matchPublish);//存储值
						launch(true, OwnerRentalMatchFragment.class);	
						
					}
				});
				}};
				convertView=holder.getView();
				convertView.setTag(holder);
		}else{
			holder=(MyViewHolder) convertView.getTag();
		}
		holder.setData((RentalCarPublishViewModel)object, position, convertView, parent);
		return convertView;
	}
	
	private void showPublishDialog(Object object){
		// This local shadows the model field, so dialog edits change the tapped list item and not
		// the form draft.
		final RentalCarPublishViewModel model=(RentalCarPublishViewModel)object;
		final Dialog dialog=new Dialog(BaseActivity.getActivity(),R.style.Transparent);
		View view=View.inflate(BaseActivity.getActivity(), R.layout.fragment_owner_myrental_publicsh, null);
		ExiuViewHeader1 header=(ExiuViewHeader1)view.findViewById(R.id.header);
		String right="删除";
		header.initView("我的发布",right,1,new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One header listener handles both buttons, telling them apart by view id.
				if(v.getId()==ExiuViewHeader1.BACK_ID){
				dialog.dismiss();	
				}else if(v.getId()==ExiuViewHeader1.RIGHT_BTN_ID){
				final RepickDialog repickDialog=new RepickDialog(BaseActivity.getActivity());
				// Deletion runs only after the user confirms. The dialog closes and the list
				// reloads only when the delete succeeds.
				repickDialog.show("确定要删除吗？", new RepickDialogListener() {
					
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
		}	,this.getResources().getColor(R.color._f4712d));
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final RouteSelectLayout routeLayout=(RouteSelectLayout)view.findViewById(R.id.route);//路由
		routeLayout.getCityTextView().setTextSize(14);
		routeLayout.getLocationEdt().setTextSize(14);
		// Each control is pre-filled from the tapped request.
		routeLayout.setInputValue(model.getHandOverPlace());
		
		final ExiuSpinnerCtrl spinner=(ExiuSpinnerCtrl)view.findViewById(R.id.spinner);
		// An empty ColorDrawable is transparent by default, so no visible icon shows on the right.
		spinner.setRightIcon(new ColorDrawable());
		// Offers the same car-type options as the publish form.
		spinner.initView(OwnerMyRentalView.data, getResources().getColor(R.color.popselect), Color.BLACK);
		spinner.setInputValue((model.getCarTypeNeed()!=null&&!model.getCarTypeNeed().isEmpty())?model.getCarTypeNeed().get(0):"");
		
		final OwnerDateTimeCtrl timestart=(OwnerDateTimeCtrl)view.findViewById(R.id.timestart);
		// Dashes in the stored dates are turned into slashes before the date controls receive
		// them.
		timestart.initView(replace(model.getRentalStartDate()),4, view);
		
		final OwnerDateTimeCtrl timeend=(OwnerDateTimeCtrl)view.findViewById(R.id.timeend);
		timeend.initView(replace(model.getRentalEndDate()),4, view);
		
		final EditText message=(EditText)view.findViewById(R.id.message);
		message.setText(model.getMessage());
		
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are copied into the model before the message is checked. A rejected
				// message still leaves these edits on the list item, though nothing is sent.
				model.setHandOverPlace(routeLayout.getInputValue());
				model.setRentalStartDate(timestart.getInputValue());
				model.setRentalEndDate(timeend.getInputValue());
				model.setCarType(spinner.getInputValue());
				// The car type is stored both as a single value and as a one-element list.
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(spinner.getInputValue());
				model.setCarTypeNeed(arrayList);
				
				String trim=message.getText().toString().trim();
				// Length is measured after trimming: 199 characters pass, 200 or more are rejected
				// and nothing is sent.
				if(trim.length()>=200){
					ToastUtil.showShort(BaseActivity.getActivity(), "留言不能过长！");
				}else{
					model.setMessage(trim);
	
					// The dialog closes and the list reloads only on success.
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
	 * A null or empty string is returned unchanged. Otherwise every '-' becomes '/'.
	 */
	private String replace(String startDate) {
		if(!TextUtils.isEmpty(startDate)){
			return startDate.replace("-", "/");
		}
		return startDate;
		
	}

}
