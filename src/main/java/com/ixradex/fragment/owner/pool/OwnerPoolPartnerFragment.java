/*
 * Lists carpool routes matched against a route passed in from the previous screen, with a sort
 * header, pull-to-refresh paging and call, chat and schedule actions on each row. onCreateView
 * reads the route, the route type and a visibility flag from stored values, and fills a missing
 * origin from the device location. It then wires the list so that each page request sends that
 * route together with the current sort map. Choosing a sort updates the shared map and refreshes
 * the list, and tapping a row stores the partner's user id and type before opening the member
 * detail screen.
 */
package com.ixradex.fragment.owner.pool;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.RegularWeekCtrl;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.account.UserViewModel;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.base.PicStorage;
import com.ixradex.model.carpool.CarpoolRouteViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.IExiuNetWork;
import com.ixradex.rc.plugin.MsgPlugin;
import com.ixradex.util.CommonUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.PicStoragesHelper;
import com.ixradex.util.SortHeaderUtil;

import java.util.HashMap;
import java.util.List;

public class OwnerPoolPartnerFragment extends BaseFragment {
    /**
     * Assigned in onCreateView before the list is initialised; the list's getData callback uses it
     * for every page request.
     */
    private IExiuNetWork instance;
    /**
     * Overwritten in onCreateView from the stored flag, then passed to initViewIShow to show or
     * hide three layout sections together.
     */
    private boolean ishowView = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.owner_fragment_route_match_layout, container, false);
        ishowView = (Boolean) get("OwnerRouteIsShow");
        ExiuViewHeader1 header = (ExiuViewHeader1) view.findViewById(R.id.header);
        header.initView("匹配结果", 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OwnerPoolPartnerFragment.this.popStack();

            }
        }, BaseActivity.getMainColor());
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        final ExiuPullToRefresh listView = (ExiuPullToRefresh) view.findViewById(R.id.listView);
        ExiuListSortHeader.MenuItem storeItem = SortHeaderUtil.getCarMatchMenuItem();
        // A single map is shared by the sort header callback and getData, so a sort chosen once
        // stays applied to every later page load and refresh.
        final FilterSortMap map = new FilterSortMap();
        ExiuListSortHeader storeHeader = new ExiuListSortHeader(storeItem,getActivity());
        linearLayout.addView(storeHeader.buildHeader(
                new ExiuListSortHeader.IHeaderResultListener() {
                    @Override
                    public void getResult(List<HashMap<String, String>> mSortResultList) {
                        // Only the first entry of the result list becomes the sort map. A null or
                        // empty result keeps the previous sort, but the list is still refreshed.
                        if (mSortResultList != null && !mSortResultList.isEmpty()) {
                            map.setSortMap(mSortResultList.get(0));
                        }
                        listView.refresh();
                    }
                },
                BaseActivity.getMainColor(),
                SortHeaderUtil.getIndicator(getActivity())));
        ImageView newEmptyView = new ImageView(getActivity());
        newEmptyView.setImageDrawable(getResources().getDrawable(R.drawable.matching_none));
        listView.setBlankView(newEmptyView);
        // Hides the whole sort header bar when a loaded page is null or reports zero records;
        // nothing in this listener makes it visible again.
        listView.setGetPageListener(new ExiuPullToRefresh.IGetPageListener() {
            @Override
            public void getPage(Page page) {
                if (page == null || page.getRecordCount() == 0) {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });
        instance = ExiuNetWorkFactory.getInstance();
        // getData captures this route object, so the origin filled in just below is sent with
        // every query.
        final CarpoolRouteViewModel request = (CarpoolRouteViewModel) get("OwnerRoutePoolModel");
		final int type = (Integer)get("OwnerRouteType");
        // Only a null latitude triggers the fallback, which then replaces latitude, longitude and
        // address together with the current location values. A route that has a latitude but no
        // address is left unchanged.
        if (request.getFrom().getLat()==null) { // 默认设置成自己的LBS信息
            request.getFrom().setLat(LBSInfo.getInstance().getLatitude());
            request.getFrom().setLng(LBSInfo.getInstance().getLongitude());
            request.getFrom().setAddress(LBSInfo.getInstance().getAddrStr());
        }
        
        listView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
                MyViewHolder<CarpoolRouteViewModel> holder;
                // Row recycling: a holder is created and stored as the view's tag only when there
                // is no view to reuse; otherwise the holder is read back from the tag, and setData
                // rebinds it in both cases.
                if (convertView == null) {
                    holder = getHolder();
                    convertView = holder.getView();
                    convertView.setTag(holder);
                } else {
                    holder = (MyViewHolder<CarpoolRouteViewModel>) convertView.getTag();
                }
                holder.setData((CarpoolRouteViewModel) object, position, convertView, parent);
                return convertView;
            }

            @Override
            public void getData(Page page, ExiuCallBack exiuCallBack) {
                instance.carpoolQueryPartnerMatchRoutes(page, request, exiuCallBack, map);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one from the adapter position before indexing the loaded items, so
				// position 1 opens the first route. The user id, type and title are stored for the
				// screen launched next.
				CarpoolRouteViewModel model = (CarpoolRouteViewModel)listView.getItems().get(position-1);
				put("userId", model.getUserInfo().getUserId());
				put("type", type);
                put("extraTitle", "同伴信息");
                launch(true, FragmentEnum.OwnerMemberDetailFragment);
            }
        });
		initViewIShow(ishowView, header, view);
        return view;
    }

	private void initViewIShow(boolean mishowView, ExiuViewHeader1 mHeader,
			View view) {
		if (mishowView == true) {
			view.findViewById(R.id.addresslayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.middlegrade).setVisibility(View.VISIBLE);
			view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.addresslayout).setVisibility(View.GONE);
			view.findViewById(R.id.middlegrade).setVisibility(View.GONE);
			view.findViewById(R.id.bottom).setVisibility(View.GONE);
		}
	}

    /**
     * getView inflates one row and caches its child views, and setData fills those cached fields,
     * so getView must run before setData on the same holder.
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
    		private ImageView contact;
            private View rule;
    		
    		public View getView() {
    			View view = View.inflate(BaseActivity.getActivity(), R.layout.owner_route_pool_match_item, null);
    			head = (ImageView) view.findViewById(R.id.head);
    			name = (TextView) view.findViewById(R.id.name);
    			time = (TextView) view.findViewById(R.id.time);
    			from = (TextView) view.findViewById(R.id.from);
    			to = (TextView) view.findViewById(R.id.to);
    			count = (TextView) view
    					.findViewById(R.id.count);
    			distance = (TextView) view
    					.findViewById(R.id.distance);
    			confirm = (ImageView) view
    					.findViewById(R.id.confirm);
    			call = (ImageView) view.findViewById(R.id.call);
    			contact = (ImageView) view
    					.findViewById(R.id.contact);


                rule = view.findViewById(R.id.rule);
    			return view;
    		}

    		// The call, schedule and chat listeners are reassigned on every bind, so a recycled
    		// row never keeps listeners that captured the previous route's user.
    		public void setData(final CarpoolRouteViewModel data, int position, View convertView,
                                ViewGroup parent) {
    			final UserViewModel userInfo = data.getUserInfo();
                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.dial(BaseActivity.getActivity(), userInfo.getPhone());
                    }
                });
    			// Visibility is set in both branches so that a recycled row from a route with a
    			// schedule does not show the schedule button for a route without one.
    			if (data.hasSchedule()) {
                    rule.setVisibility(View.VISIBLE);
                    rule.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap builds a new read-only weekly schedule control and shows it
                            // in a popup below the time text. Because the popup is focusable,
                            // touchable outside and has a background, a tap elsewhere dismisses
                            // it.
                            PopupWindow popupWindow = new PopupWindow(getActivity());
                            RegularWeekCtrl ctrl = new RegularWeekCtrl(getActivity());
                            ctrl.setInputValue(data.getDepartureSchedule());
                            ctrl.setEditable(false);
                            popupWindow.setContentView(ctrl);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
                            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setFocusable(true);
                            popupWindow.showAsDropDown(time);
                        }
                    });
                } else {
                    rule.setVisibility(View.GONE);
                }
                contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MsgPlugin.ImSupport("c_", "c_" + userInfo.getUserId(), userInfo.getUserId());
                    }
                });

    			List<PicStorage> headPortrait = userInfo.getHeadPortrait();
    			
    			ImageViewHelper.displayImage(head, PicStoragesHelper.getFirstUrlFromPicStorages(headPortrait), R.drawable.head_portrait_un);
    			name.setText(userInfo.getRealName());

    			// Each end of the route shows its address and falls back to the area code only
    			// when the address is null; an empty address string is still shown.
    			if (data.getFrom().getAddress()==null) {
    				from.setText(data.getFrom().getSltAreaCode());
    			} else {
    				from.setText(data.getFrom().getAddress());
    			}
                if (data.getTo().getAddress()==null) {
                    to.setText(data.getTo().getSltAreaCode());
                } else {
                    to.setText(data.getTo().getAddress());
                }

                time.setText(data.getTimeBucket());
    			count.setText(data.getSiteCount());
    			// The distance gets a metre suffix, so a match distance of 350 shows as 350米.
    			distance.setText(data.getMatchDistance() + "米");

    			// The confirm icon is hidden on every row, whatever the data.
    			confirm.setVisibility(View.GONE);
    		}
        };
    }


}
