/*
 * Shows the current user's friends (fans) screen, made of a statistics header, a sortable
 * pull-to-refresh list of friends, a drag gesture that pushes the list down, and two dialogs.
 * onCreateView inflates the layout, wires the header clicks, then builds the list. Each page the
 * list fetches also requests the header statistics again through titleRefresh. The list request
 * reads the shared sortMap, which the sort header replaces before it forces a refresh, so a new
 * order applies to the next fetch. Tapping a row opens a dialog with that friend's own statistics,
 * and the to-activate counter opens a second list of pending friends, each with an invite button.
 */
package com.ixradex.fragment.owner.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuListSortHeader;
import com.ixradex.component.ExiuPullToRefresh;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.common.CircleImageView;
import com.ixradex.component.exiulistview.MyViewHolder;
import com.ixradex.component.exiulistview.pulltorefresh.PullToRefreshBase;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.Page;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.base.FilterSortMap;
import com.ixradex.model.userpromotion.FansViewModel;
import com.ixradex.model.userpromotion.QueryFansRequest;
import com.ixradex.model.userpromotion.QueryFansStatisticsRequest;
import com.ixradex.model.userpromotion.QueryUnActivityUsersRequest;
import com.ixradex.model.userpromotion.UserFansStatisticsViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.HelpViewUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.PhoneListUtil;
import com.ixradex.util.ScreenUtil;
import com.ixradex.util.SortHeaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OwnerMyFansFragment extends BaseFragment {

	private View view;
	private ExiuPullToRefresh listView;
	protected static final String FansViewModel = null;
	/**
	 * Sort order sent with every friends-list request; it starts as a fresh FilterSortMap and is
	 * replaced by the sort header's selection.
	 */
	private FilterSortMap sortMap = new FilterSortMap();
	/**
	 * True from the first ACTION_MOVE of a drag until its ACTION_UP, so the start margin and start
	 * Y are captured only once per gesture.
	 */
	private boolean isFirstDown;
	/**
	 * Shared by the title bar and the header widgets and dispatched on view id: back pops the
	 * fragment, the rule link opens a web page, the level label shows the VIP level dialog, and
	 * the to-activate counter opens the pending-friends dialog.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ExiuViewHeader1.BACK_ID) {
				popStack();
			} else if (id == R.id.revenueRule) {
				launchWeb("收益规则", "http://www.owner-app.example/mobile/doc/eula/income_rule.html");
			} else if (id == R.id.level) {
				HelpViewUtil.getVIPlevelDialog().show();
			} else if (id == R.id.fans_toactivate) {
				showToActivateDialog();
			}
		};

	};

	public OwnerMyFansFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_owner_my_fans, container,
				false);
		view.findViewById(R.id.topLayout).setBackgroundColor(
				BaseActivity.getMainColor());
		// initTop and initListPublish both look up children of view, so the layout must be
		// inflated first.
		initTop();
		initListPublish();
		return view;
	}

	/**
	 * 初始化头部控件
	 */
	private void initTop() {
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view
				.findViewById(R.id.topbar);
		mTop.initView("好友", 0, onClickListener, BaseActivity.getMainColor());
		view.findViewById(R.id.revenueRule).setOnClickListener(onClickListener);// 收益规则
		view.findViewById(R.id.level).setOnClickListener(onClickListener);// VIP等级
		view.findViewById(R.id.fans_toactivate).setOnClickListener(onClickListener);// 待激活好友数
	}

	/**
	 * Requests type 0 statistics for the current user and writes the total count, level,
	 * first-level count and pending count into the header; it is called from the list's getData,
	 * so it runs again each time the list asks for a page.
	 */
	private void titleRefresh() {
		QueryFansStatisticsRequest queryFansStatisticsRequest = new QueryFansStatisticsRequest();
		queryFansStatisticsRequest.setType(0);
		queryFansStatisticsRequest.setUserId(Const.getUSER().getUserId());   
		ExiuNetWorkFactory.getInstance().userPromotionQueryFansStatistics(
				queryFansStatisticsRequest,new ExiuCallBack<UserFansStatisticsViewModel>() {
					@Override
					public void onSuccess(UserFansStatisticsViewModel result) {
						TextView totalCount = (TextView)view.findViewById(R.id.totalCount);
						// Concatenating with an empty string makes a String, so setText shows the
						// number rather than reading it as a resource id.
						totalCount.setText(result.getTotalCount()+"");
						TextView levelStr = (TextView)view.findViewById(R.id.level);
						levelStr.setText(result.getLevel());
						TextView Count_str = (TextView)view.findViewById(R.id.one_levelNum); 
						Count_str.setText("一级好友"+result.getLev1Count()+"人");
						TextView Active_str = (TextView)view.findViewById(R.id.fans_activate_count); 
						Active_str.setText("您有"+result.getToActivateUsersCount()+"位准好友尚未上线");
					}
				});
	}

	/**
	 * Rows come from getCellView and pages from userPromotionQueryFans with the shared sortMap;
	 * the sort header is added last, as a list header.
	 */
	private void initListPublish() {
		listView = (ExiuPullToRefresh) view.findViewById(R.id.fans_list);
		listView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {
			@Override
			public View getItemView(int position, View convertView,
					ViewGroup parent, Object object) {
				return getCellView(position, convertView, parent, object);
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				QueryFansRequest queryFansRequest = new QueryFansRequest();
				queryFansRequest.setUserId(Const.getUSER().getUserId());
				ExiuNetWorkFactory.getInstance().userPromotionQueryFans(page,sortMap,queryFansRequest,exiuCallBack);
				// Refreshes the header statistics each time the list fetches a page.
				titleRefresh();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 are not data rows and are ignored; data item i sits at
				// position i + 2, so position 2 opens the first friend.
				if (position > 1) {
					FansViewModel itemModel = (FansViewModel) listView.getItems().get(position - 2);
					showPublishDialog(itemModel);
				}
			}
		});
		// The same LayoutParams object is changed and reassigned on each move, so the list shifts
		// through its top margin.
		final FrameLayout.LayoutParams layoutParamss = (FrameLayout.LayoutParams) listView.getLayoutParams();
		// Lets a downward drag on the list push it down: short drags move it with the finger, and
		// a long enough drag snaps it to a fixed offset and ends the gesture handling.
		listView.setOnTouchListener(new View.OnTouchListener() {
			int downY = -1;
			private int deltaY;
			private int top;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// The start margin and finger Y are taken on the first move event, because
					// ACTION_DOWN is ignored.
					if (!isFirstDown) {
						isFirstDown = true;
						top = layoutParamss.topMargin;
						downY = (int) event.getRawY();
					}
					int newTop = 0;
					int moveY = (int) event.getRawY();
					deltaY = moveY - downY;
					newTop = top + deltaY;
					// Follows the finger only for downward drags shorter than 50dp while the
					// margin stays under 229dp; for example, from margin 0 a 30dp drag sets the
					// margin to 30dp, and once the drag reaches 50dp the margin stops following.
					if (deltaY < ScreenUtil.dp2px(BaseActivity.getActivity(), 50) && deltaY > 0 && newTop < ScreenUtil.dp2px(BaseActivity.getActivity(), 229)) {
						layoutParamss.topMargin = newTop;
						listView.setLayoutParams(layoutParamss);
					}
					break;
				case MotionEvent.ACTION_UP:
					isFirstDown = false;
					// A release after a drag of at least 50dp snaps the list to a 229dp margin and
					// removes this listener, so the list stays there and later touches are not
					// intercepted; after a shorter drag the margin stays where the finger left it.
					if (deltaY >= ScreenUtil.dp2px(BaseActivity.getActivity(), 50)) {
						layoutParamss.topMargin = ScreenUtil.dp2px(BaseActivity.getActivity(), 229);
						listView.setLayoutParams(layoutParamss);
						// 列表控件时取消touch事件
						listView.setOnTouchListener(null);
					}
					break;
				}
				// Returning false leaves the touch to the list's own handling, so scrolling and
				// item clicks still work.
				return false;
			}
		});
		initSortHeader();
	}

	/**
	 * Builds a full-width 46dp row holding the sort header and adds it as a header view of the
	 * inner list; header views come before the data rows, which onItemClick skips.
	 */
	private void initSortHeader() {
		LinearLayout linearLayout = new LinearLayout(BaseActivity.getActivity());
		linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,ScreenUtil.dp2px(BaseActivity.getActivity(),46)));
		ExiuListSortHeader header = new ExiuListSortHeader(getRootMenuItem(),getActivity());
		header.setHideLine(true);
		linearLayout.addView(header.buildHeader(new ExiuListSortHeader.IHeaderResultListener() {

			@Override
			public void getResult(List<HashMap<String, String>> resultList) {
				// Only the first selection map is used; it replaces the sort order, and refresh
				// reloads the list with it.
				sortMap.setSortMap(resultList.get(0));
				listView.refresh();
			}
		}, BaseActivity.getMainColor(),SortHeaderUtil.getIndicator(getActivity())));

		listView.getRefreshableView().addHeaderView(linearLayout);

	}

	/**
	 * Builds a root with two sort options, by date and by liveness; only the liveness option is
	 * given sort state 1.
	 */
	private ExiuListSortHeader.MenuItem getRootMenuItem() {
		ExiuListSortHeader.MenuItem root = new ExiuListSortHeader.MenuItem();
		List<ExiuListSortHeader.MenuItem> childList = new ArrayList<ExiuListSortHeader.MenuItem>();
		ExiuListSortHeader.MenuItem category = new ExiuListSortHeader.MenuItem();
		category = new ExiuListSortHeader.MenuItem();
		category.setNode("按时间排序");
		category.setType(1);
		category.setKey("date");
		childList.add(category);
		category = new ExiuListSortHeader.MenuItem();
		category.setNode("按活跃度排序");
		category.setType(1);
		category.setSortState(1);
		category.setKey("Liveness");
		childList.add(category);
		root.setChildList(childList);
		return root;
	}

	/**
	 * Uses the view-holder pattern: a new row inflates its layout once and keeps its child views
	 * in a holder stored as the tag, while a recycled row reuses the holder from its tag; both
	 * paths then bind the current FansViewModel.
	 */
	protected View getCellView(int position, View convertView,
			ViewGroup parent, Object object) {
		MyViewHolder<FansViewModel> holder;
		if (convertView == null) {
			holder = new MyViewHolder<FansViewModel>() {
				/** 昵称 */
				private TextView nickname;
				/** 用户名 */
				private TextView username;
				/** 注册时间 */
				private TextView time;
				/** 是否激活 */
				private TextView isActive;
				private CircleImageView fans_head;
				private PhoneListUtil phoneList;
				
				@Override
				public View getView() {
					View view = View.inflate(BaseActivity.getActivity(),R.layout.item_owner_my_fans, null);
					nickname = (TextView) view.findViewById(R.id.nickname);
					username = (TextView) view.findViewById(R.id.username);
					time = (TextView) view.findViewById(R.id.time);
					isActive = (TextView) view.findViewById(R.id.isActive);
					fans_head = (CircleImageView) view.findViewById(R.id.fans_head);
					return view;
				}
				@Override
				public void setData(FansViewModel data, int position,View convertView, ViewGroup parent) {
					nickname.setText(data.getNickName());
					// Created on the first bind and kept by the holder, so each row view builds
					// only one PhoneListUtil.
					if (phoneList==null) {
						phoneList = new PhoneListUtil(OwnerMyFansFragment.this);
					}
					username.setText(phoneList.phoneName(data.getUserName()));
					time.setText(data.getRegistDate());
					// Shows the first URL from the head-portrait field, with the fans_head_icon
					// drawable passed as the default resource.
					ImageViewHelper.displayImage(fans_head,ImageViewHelper.getFirstUrlFromPicStorages(data.getHeadPortrait()), Integer.valueOf(R.drawable.fans_head_icon));
				}
			};
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		holder.setData((FansViewModel) object, position, convertView, parent);
		return convertView;
	}
	/**好友详情*/
	protected void showPublishDialog(FansViewModel fansViewModel) {
		// The dialog is shown at once; the nickname, registration date and counts are filled in
		// when this friend's statistics arrive.
		final Dialog dialog = new Dialog(BaseActivity.getActivity(),R.style.Transparent);
		View view = View.inflate(BaseActivity.getActivity(),R.layout.dialog_owner_my_fans_detail, null);
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView(fansViewModel.getUserName(), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());
		
		QueryFansStatisticsRequest queryFansStatisticsRequest = new QueryFansStatisticsRequest();
		// Type 1 with the friend's id asks for that friend's statistics, whereas titleRefresh uses
		// type 0 with the current user's id.
		queryFansStatisticsRequest.setType(1);
		queryFansStatisticsRequest.setUserId(fansViewModel.getUserId());   
		ExiuNetWorkFactory.getInstance().userPromotionQueryFansStatistics(
				queryFansStatisticsRequest,new ExiuCallBack<UserFansStatisticsViewModel>() {
					@Override
					public void onSuccess(UserFansStatisticsViewModel result) {
						
						((TextView) view.findViewById(R.id.username)).setText(fansViewModel.getNickName());
						((TextView) view.findViewById(R.id.registertime)).setText("注册时间     "+fansViewModel.getRegistDate());
						
						((TextView) view.findViewById(R.id.total_fans_num)).setText(result.getTotalCount()+"");
						((TextView) view.findViewById(R.id.one_level_num)).setText(result.getLev1Count()+"");
						((TextView) view.findViewById(R.id.one_activate_num)).setText(result.getActiveLev1Count()+"");
						((TextView) view.findViewById(R.id.two_levelfans)).setText(result.getLev2Count()+"");
						((TextView) view.findViewById(R.id.two_activate_num)).setText(result.getActiveLev2Count()+"");
					}
				});

		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * Opens a dialog listing the current user's friends who are not yet active, each with an
	 * invite button.
	 */
	protected void showToActivateDialog(){
		final Dialog dialog = new Dialog(BaseActivity.getActivity(),R.style.Transparent);
		View view = View.inflate(BaseActivity.getActivity(),R.layout.dialog_fans_toactivate_list, null);
		ExiuViewHeader1 mTop = (ExiuViewHeader1) view.findViewById(R.id.topbar);
		mTop.initView("我的准好友", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, BaseActivity.getMainColor());
		
		final ExiuPullToRefresh fansListView = (ExiuPullToRefresh) view.findViewById(R.id.fans_list);
		fansListView.initView(new ExiuPullToRefresh.IExiuPullToRefreshListener() {

			@Override
			public View getItemView(int position, View convertView,ViewGroup parent, Object object) {
				return getDialogCellView(position, convertView, parent, object);
			}

			@Override
			public void getData(Page page, ExiuCallBack exiuCallBack) {
				QueryUnActivityUsersRequest reqToActiveUsers = new QueryUnActivityUsersRequest();
				reqToActiveUsers.setUserId(Const.getUSER().getUserId());
				// A fresh FilterSortMap is passed, so this list never uses the sort chosen for the
				// main list.
				ExiuNetWorkFactory.getInstance().userPromotionQueryToActivateUsers(page,new FilterSortMap(), reqToActiveUsers, exiuCallBack);
			}
		});
		// Disables pull gestures, so the dialog list cannot be reloaded by pulling.
		fansListView.setMode(PullToRefreshBase.Mode.DISABLED);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Same holder pattern as getCellView, but each row has a name label and an invite button.
	 */
	protected View getDialogCellView(int position, View convertView,
			ViewGroup parent, Object object) {
		MyViewHolder<FansViewModel> holder;
		if (convertView == null) {
			holder = new MyViewHolder<FansViewModel>() {
				private TextView user_name_tv;
				private Button invite_btn;
				@Override
				public View getView() {
					View view = View.inflate(BaseActivity.getActivity(),R.layout.item_owner_my_fans_toactivate, null);
					user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
					invite_btn = (Button) view.findViewById(R.id.invite_btn);
					return view;
				}
				@Override
				public void setData(FansViewModel data, int position,View convertView, ViewGroup parent) {
					user_name_tv.setText(data.getUserName());
					// The listener is set again on every bind, so a recycled row invites the
					// friend it now shows, not the one it was created for.
					invite_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends the item's invite SMS text with the user name as the
							// recipient.
							PhoneListUtil.sendMsg(data.getUserName(), data.getInviteSms());
						}
					});
				}
			};
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		holder.setData((FansViewModel) object, position, convertView, parent);
		return convertView;
	}

}
