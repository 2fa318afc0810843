/*
 * Builds the screen where a user publishes a designated-driving route and manages the routes
 * already published. The value stored under "OwnerRouteType" (1 or 2) decides whether routes are
 * marked as service-provider routes, which icon each row shows and whether the always-available
 * option appears. OwnerRouteDriveView publishes new routes and refreshes the pull-to-refresh list
 * when publishing succeeds. Each row can toggle its route on or off or open the match screen.
 * Tapping a row opens a dialog that edits or deletes that route through the shared network
 * instance. Every successful change reloads the list.
 */
package com.ixradex.fragment.owner.drive;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuPullToRefresh.IExiuPullToRefreshListener;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.OwnerDateTimeCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.route.RouteLayout;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.GeoLocationViewModel;
import com.ixradex.model.drivingorder.BothBusinessRequest;
import com.ixradex.model.drivingorder.DesignatedDrivingRouteViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.util.HelpViewUtil;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.dialog.RepickDialog;
import com.ixradex.util.dialog.RepickDialog.RepickDialogListener;
import com.ixradex.view.OwnerRouteDriveView;
import com.ixradex.view.OwnerRouteDriveView.OwnerRouteViewListener;

public class OwnerRouteDriveFragment extends BaseFragment {

    /**
     * Header text for this screen; the edit dialog sets its own header text.
     */
    private final String title = "发布匹配";
    /**
     * Created in onCreateView and used by the row, dialog and publish callbacks, so those
     * callbacks rely on onCreateView having run first.
     */
    private ExiuPullToRefresh listView;
    /**
     * Network client shared by every query and update this fragment sends.
     */
    private IExiuNetWork instance;
    /**
     * Route type read in onCreate; 1 sets the service-provider flags to false and 2 sets them to
     * true, and any other value leaves them unset.
     */
    private Integer mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, because the model, request and rows built there all
        // branch on it.
        mType = (Integer) get("OwnerRouteType");

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        instance = ExiuNetWorkFactory.getInstance();
        final View view = inflater.inflate(R.layout.owner_fragment_route_layout, container, false);
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
        header.initView(title, 0, new OnClickListener() {

            @Override
            public void onClick(View v) {
                popStack();

            }
        }, getResources().getColor(R.color._f4712d));

        final OwnerRouteDriveView routeView = (OwnerRouteDriveView) view.findViewById(R.id.routView);

        // Template for a new route, handed to the publish view: the current user's id, with both
        // ends preset to the located area.
        DesignatedDrivingRouteViewModel model = new DesignatedDrivingRouteViewModel();
        model.setUserId(Const.getUSER().getUserId());
        GeoLocationViewModel value = new GeoLocationViewModel();
        // Area code is the located province and city joined by a comma, so "P" and "C" give "P,C";
        // the destination below gets the same value.
        value.setSltAreaCode(LBSInfo.getInstance().getProvince() + "," + LBSInfo.getInstance().getCity());
        model.setFrom(value);
        GeoLocationViewModel value2 = new GeoLocationViewModel();
        value2.setSltAreaCode(LBSInfo.getInstance().getProvince() + "," + LBSInfo.getInstance().getCity());
        model.setTo(value2);
        if (mType == 1) {
            model.setIsServiceProviderRoute(false);
        } else if (mType == 2) {
            model.setIsServiceProviderRoute(true);
        }
        
        listView = (ExiuPullToRefresh)view.findViewById(R.id.listView);
       	listView.setBlankView(HelpViewUtil.getPublish()); 
        // When publishing succeeds, the list reloads so the new route appears without a manual
        // pull.
        routeView.initView(model, this, mType, new OwnerRouteViewListener() {

            @Override
            public void onPublishSuccessFinished() {
                listView.refresh();

            }
        });
        routeView.setDefault();
        // Query sent with every page request; it shares the user id and provider flag with the
        // publish template, so the list shows the same kind of routes this screen publishes.
        BothBusinessRequest request = new BothBusinessRequest();

        request.setUserId(model.getUserId());
        if (mType == 1) {
            request.setIsServiceProvider(false);
        } else if (mType == 2) {
            request.setIsServiceProvider(true);
        }
        
        // The list calls getData with a Page for each load or refresh and builds each row through
        // getCellView.
        listView.initView(new IExiuPullToRefreshListener(){

			@Override
			public View getItemView(int position, View convertView,
					ViewGroup parent, Object obj) {
				
				return getCellView(position,convertView,parent,obj);
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				instance.queryDesignatedDrivingRoute(page, request, exiuCallBack);
			}
        });
        
        listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one higher than the index in getItems(), so position 1
				// opens the first loaded route.
				showPublishDialog(listView.getItems().get(position-1));
			}
        	
        });
        
        
        final ScrollView scroll = (ScrollView) view.findViewById(R.id.scrollview);
		
        // The list sits inside an outer ScrollView.
        listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
				// When the list starts a drag or a fling, the outer ScrollView jumps to its bottom
				// so the list is brought fully into view before it scrolls.
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动到底部
					scroll.fullScroll(ScrollView.FOCUS_DOWN);
					break;
				}
			}
		});
       
        return view;
    }

    /**
     * Uses the view-holder pattern: a new row view is inflated and tagged with its holder only
     * when convertView is null, and a recycled view reuses its tagged holder. setData runs in both
     * cases, so every field and listener is rebound to the current route.
     */
    protected View getCellView(int position, View convertView, ViewGroup parent, Object object) {
        MyViewHolder<DesignatedDrivingRouteViewModel> viewHolder;
		if (null == convertView) {
            viewHolder = new MyViewHolder<DesignatedDrivingRouteViewModel>() {
           

                private TextView from;

                private TextView to;

                private TextView time;
                
                private ImageView switchButton;
                
                private ImageView look;

                @Override
                public View getView() {
                    View v = View.inflate(BaseActivity.getActivity(), R.layout.owner_route_list_item, null);
                    from = (TextView) v.findViewById(R.id.from_location);
                    to = (TextView) v.findViewById(R.id.to_location);
                    time = (TextView) v.findViewById(R.id.time);
                    switchButton = (ImageView) v.findViewById(R.id.switch_on);
                    look = (ImageView) v.findViewById(R.id.look);
                    return v;
                }

                @Override
                public void setData(final DesignatedDrivingRouteViewModel data, int position, View convertView, ViewGroup parent) {
                    
                    // The action icon depends on the route type; with any other type it keeps its
                    // layout default.
                    if(mType == 1){
                        look.setImageResource(R.drawable.look_driver_btn);
                    }
                    else if(mType == 2){
                        look.setImageResource(R.drawable.passengers);
                    }

                    // A row shows the exact address when one is set and falls back to the area
                    // code, so a route published as available anywhere still names its city.
                    String fromaddress = data.getFrom().getAddress();
                    if(TextUtils.isEmpty(fromaddress)){
                        from.setText(data.getFrom().getSltAreaCode());
                    }else{
                        from.setText(fromaddress);
                    }
                    String toaddress = data.getTo().getAddress();
                    if(TextUtils.isEmpty(toaddress)){
                        to.setText(data.getTo().getSltAreaCode());
                    }
                    else{
                        to.setText(toaddress);
                    }
                    // Routes available at any time show their time bucket instead of a fixed drive
                    // time.
                    if(data.isAnyWhereAndTime()){
                        time.setText(data.getTimeBucket());
                    }
                    else{
                        time.setText(data.getDriveDateTime());
                    }

                    if (data.getEnabled()) {
                        switchButton.setBackgroundResource(R.drawable.open);
                    } else {
                        switchButton.setBackgroundResource(R.drawable.off);
                    }
                    // The listener is reset on each bind, so a recycled row acts on the route it
                    // currently shows, not the one it showed before.
                    switchButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon is not flipped locally; it changes only when the list
                            // reloads after the server call succeeds.
                            ExiuCallBack exiuCallBack = new ExiuCallBack() {

                                @Override
                                public void onSuccess(Object result) {
                                    listView.refresh();
                                }
                            };
                            // The call is chosen from the state the row was bound with: an enabled
                            // route is disabled and a disabled one is enabled.
                            if (data.getEnabled()) {
                                instance.routerDisableDesignatedDrivingRoute(data.getRouteId(), exiuCallBack);
                            } else {
                                instance.routerEnableDesignatedDrivingRoute(data.getRouteId(), exiuCallBack);
                            }
                        }
                    });
                    
                    look.setOnClickListener(new OnClickListener(){
                    	@Override
						public void onClick(View v) {
                    		// The match screen reads these three keys from the shared store, so
                    		// they must be written before launch; false is stored for the
                    		// "OwnerRouteIsShow" key.
                    		put("OwnerRouteDriveModel", data);
                            put("OwnerRouteType", mType);
                            put("OwnerRouteIsShow", false);
                            launch(true, FragmentEnum.OwnerRouteDriveMatchFragment);
							
						}
                    	
                    });
                }
            };
            

            convertView = viewHolder.getView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder<DesignatedDrivingRouteViewModel>) convertView.getTag();
        }
        
        viewHolder.setData((DesignatedDrivingRouteViewModel) object, position, convertView, parent);
        return convertView;
    }
    

    /**
     * Shows the dialog for editing or deleting a published route.
     * 
     * @param object
     *            the route to show
     */
    private void showPublishDialog(Object object) {
    	// The dialog edits the same model object the list holds and sends that object back when it
    	// is saved.
    	final DesignatedDrivingRouteViewModel model = (DesignatedDrivingRouteViewModel)object;
        final Dialog dialog = new Dialog(BaseActivity.getActivity(), R.style.Transparent);
        View root = View.inflate(BaseActivity.getActivity(), R.layout.owner_fragment_route_dialog_mypublish, null);
        dialog.setContentView(root);

        ExiuViewHeader1 header = (ExiuViewHeader1) root.findViewById(R.id.header);
        header.initView("我的发布", "删除",1, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The header shares one click listener, so the id of the clicked view tells the
                // back button from the right-hand button.
                if (v.getId() == ExiuViewHeader1.BACK_ID) {
                    dialog.dismiss();
                } else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) { // right-hand "delete" button
                    final RepickDialog repickDialog = new RepickDialog(BaseActivity.getActivity());
                    repickDialog.show("确定要删除吗？", new RepickDialogListener() {
                        
                        @Override
                        public void confirm() {
                            // Deletes only after the user confirms; on success the dialog closes
                            // and the list reloads so the route disappears.
                            instance.deleteDesignatedDrivingRoute(model.getRouteId(), new ExiuCallBack() {
								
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
        root.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        final RouteLayout routeLayout = (RouteLayout) root.findViewById(R.id.route);
        // Both the route editor and the time picker are started in mode 2 with the stored route
        // and drive time.
        routeLayout.initView(model.getRoute(),2);

        final OwnerDateTimeCtrl timePicker = (OwnerDateTimeCtrl) root.findViewById(R.id.timepicker);
        String driveDateTime = model.getDriveDateTime();//定时
        
        timePicker.initView(driveDateTime, 2, root);
        LinearLayout linearLayout = (LinearLayout) root.findViewById(R.id.provide_all_time);
        final EditText textView = (EditText) root.findViewById(R.id.message);
        textView.setText(model.getMessage());
        // The always-available row is hidden for every type but 2; when it is hidden the user
        // cannot change the checkbox, so it keeps the value loaded from the route.
        if (!(mType == 2)) {
            linearLayout.setVisibility(View.GONE);
        }
        final CheckBox box = (CheckBox) root.findViewById(R.id.always);
        // A route saved as available anywhere opens with its inputs cleared and locked, the same
        // state that checking the box produces.
        if (model.isAnyWhereAndTime()) {
        	box.setChecked(true);
        	routeLayout.cleanInput();
        	timePicker.cleanInput();
        	routeLayout.setEditable(false);
        	timePicker.setEditable(false);
        } 
        box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking clears and locks both inputs. Unchecking only unlocks them and does not
                // bring back the cleared values.
                if (isChecked) {
                    routeLayout.cleanInput();
                    timePicker.cleanInput();
                    routeLayout.setEditable(false);
                    timePicker.setEditable(false);
                } else {
                    routeLayout.setEditable(true);
                    timePicker.setEditable(true);
                }

            }
        });
        root.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Route and drive time are copied into the model before any check runs, so they
            	// are updated even when a check below stops the save.
            	model.setRoute(routeLayout.getInputValue());
            	model.setDriveDateTime(timePicker.getInputValue());
                String string = textView.getText().toString();
                // The message must be under 200 characters: 199 is accepted and 200 is rejected
                // with a toast.
                if (string.length() >= 200) {
                    ToastUtil.showShort(BaseActivity.getActivity(), "留言不能过长！");
                } else {  
                	model.setMessage(string);
                    
                    if (box.isChecked()) {
                    	model.setAnyWhereAndTime(true);
                    }  else {
                    	model.setAnyWhereAndTime(false);
                    }
                    
                    // Checks run in order and the first failure shows a toast and stops the save.
                    // A timed route needs a drive time, a start address and an end address. An
                    // always-available route needs only a non-empty start area code.
                    if (!model.isAnyWhereAndTime()) {
                        if (model.getDriveDateTime() == null) {    
                            ToastUtil.showShort(BaseActivity.getActivity(), "请选择预约时间！");
                            return;
                        }
                        if (model.getFrom().getAddress()==null) {
                            ToastUtil.showShort(BaseActivity.getActivity(), "请选择起点！");
                            return;
                        }
                        if (model.getTo().getAddress() == null) {
                            ToastUtil.showShort(BaseActivity.getActivity(), "请选择终点！");
                            return;
                        }
                    } else {
                    	String sltAreaCode = model.getFrom().getSltAreaCode();
                        if (TextUtils.isEmpty(sltAreaCode)) {
                            ToastUtil.showShort(BaseActivity.getActivity(), "请选择城市！");
                            return;
                        }
                    }
                    
                    
                    // The same call saves the edited route, and on success the list reloads before
                    // the dialog closes.
                    instance.addOrUpdateDesignatedDrivingRoute(model, new ExiuCallBack() {
						
						@Override
						public void onSuccess(Object result) {
							listView.refresh();
							dialog.dismiss();
						}
					});
                    
                }
            }
        });
        dialog.show();
    }
}
