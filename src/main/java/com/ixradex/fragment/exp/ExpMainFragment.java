/*
 * Builds the expert home screen: it inflates a drawer layout, fetches one expert's data, then
 * fills the header views and a tabbed pager. onCreateView picks one of two modes from the
 * VIEW_MODEL and ONLY_SEE arguments. Read-only mode needs both a model and the flag; its header
 * offers unbinding on the store terminal or favoriting on the car-owner terminal. Own-home mode
 * has a drawer menu and an edit/share button. requestExper fetches the expert whose id is in
 * Const.getEXPERT(), calls setContentView(true) to fill views and build tabs, and on the expert
 * terminal uploads the location. The static IS_ONLY_SEE flag and the tabFragmentInfo list decide
 * which tabs exist and how the right header button follows page changes.
 */
package com.ixradex.fragment.exp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.ExiuWebView;
import com.ixradex.component.psts.PagerSlidingTabStrip;
import com.ixradex.component.psts.SlidingTabFragmentPagerAdapter;
import com.ixradex.component.psts.TabFragmentInfo;
import com.ixradex.component.utils.BitmapFactoryHelper;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.download.AppDownload;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.fragment.data.DataExpertDetailFragment;
import com.ixradex.model.Share.GetShareRequest;
import com.ixradex.model.Share.ShareViewModel;
import com.ixradex.model.account.LoginExpert;
import com.ixradex.model.account.favorite.FavoriteExpertRequest;
import com.ixradex.model.enums.EnumShareType;
import com.ixradex.model.enums.TerminalSource;
import com.ixradex.model.expert.ExpertViewModel;
import com.ixradex.model.expert.QuitExpertRequest;
import com.ixradex.model.expert.UploadLocRequest;
import com.ixradex.model.systems.GetLastedSoftRequest;
import com.ixradex.model.systems.SoftUpgradeViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.rc.IMClient;
import com.ixradex.util.AppUtil;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LBSHelper;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;
import com.ixradex.util.SdkUtil;
import com.ixradex.util.UserUtil;
import com.ixradex.util.dialog.RepickDialog;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家端首页
 */
public class ExpMainFragment extends BaseFragment {

	/**
	 * Tab titles. TITLE_DETAIL is also how onPageSelected and callBackEditDone find the detail
	 * tab, by comparing titles with equals.
	 */
	private static final String TITLE_MESSAGE = "消息中心";
	private static final String TITLE_ALBUM = "维修相册";
	private static final String TITLE_COMMENT = "评论信息";
	private static final String TITLE_DETAIL = "基本资料";
	
	private DrawerLayout mParentView;
	private LinearLayout mDrawerView;
	private ViewPager mViewPager;
	private SlidingTabFragmentPagerAdapter mViewPagerAdapter;
	/**
	 * Favorite toggle in the car-owner header. It is assigned only in the car-owner read-only
	 * branch and stays disabled until setContentView applies the model's favorite state.
	 */
	private CheckBox coddect;
	

	/**
	 * Keys under which a caller puts the ExpertViewModel and the read-only flag before launching
	 * this fragment; onCreateView reads them back with get().
	 */
	public static final String VIEW_MODEL = genkey(ExpMainFragment.class,"view_model");
	public static final String ONLY_SEE = genkey(ExpMainFragment.class,"only_see");
	/**
	 * Static, so every instance shares it. Each onCreateView overwrites it, and a missing argument
	 * becomes false.
	 */
	public static Boolean IS_ONLY_SEE = false;
	
	private ExpertViewModel mModel;

	/**
	 * Owned here and handed to the pager adapter. initFragments clears and refills it, and other
	 * code indexes it by page position or looks entries up by title.
	 */
	private ArrayList<TabFragmentInfo> tabFragmentInfo = new ArrayList<TabFragmentInfo>();
	/**
	 * Right header button. Its label doubles as state: "编辑" means edit, and any other label means
	 * share.
	 */
	private TextView mBtEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Connects IM only on the expert terminal when the user has an IM token; onDestroy
		// disconnects it.
		if(Const.getAPP() == TerminalSource.Android_Expert
				&& Const.getUSER().getImToken() != null){
			IMClient.getInstance(getActivity()).connect(BaseActivity.getImToken(Const.getUSER().getImToken().getExpert()));
		}
		mModel = (ExpertViewModel)get(VIEW_MODEL);
		IS_ONLY_SEE = (Boolean)get(ONLY_SEE);
		
		// A passed model replaces Const's expert with a fresh LoginExpert holding this model's
		// user id, so requestExper fetches that expert. Without a model, the id already in Const
		// is used.
		if(mModel != null)
		{
			Const.setEXPERT(new LoginExpert());
			Const.getEXPERT().setExpertId(mModel.getUserId());
		}
		if(IS_ONLY_SEE == null)
		{
			IS_ONLY_SEE = false;
		}
			
		mParentView = (DrawerLayout) inflater.inflate(
				R.layout.fragment_exp_main_layout, null);

		initDrawerView();

		ExiuViewHeader1 header = (ExiuViewHeader1) mParentView
				.findViewById(R.id.header_exp_main);
		// Read-only mode needs both the flag and a model. If the flag is true but no model was
		// passed, the own-home branch runs.
		if (IS_ONLY_SEE && mModel != null) {
			if(Const.getAPP() == TerminalSource.Android_Store){
				header.initView("专家详情", "解除",1,
						new OnClickListener() {
	
							@Override
							public void onClick(View v) {
								if (v.getId() == ExiuViewHeader1.BACK_ID) {
									popStack();
								} else if(v.getId() == ExiuViewHeader1.RIGHT_BTN_ID){
									// After the user confirms, the unbind request is sent. On
									// success the screen pops and a local "MER_MY_EXPERT"
									// broadcast is sent so listeners can refresh.
									RepickDialog dialog = new RepickDialog(BaseActivity.getActivity());
									dialog.show("确认解除与该专家的关系吗?", new RepickDialog.RepickDialogListener() {
										
										@Override
										public void confirm() {
											QuitExpertRequest request = new QuitExpertRequest();
											request.setStoreId(mModel.getJoinedStoreId());
											request.setUserId(mModel.getUserId());
											ExiuNetWorkFactory.getInstance().expertQuit(request, new ExiuCallBack<Void>() {
												
												@Override
												public void onSuccess(Void result) {
													ToastUtil.showShort(BaseActivity.getActivity(), "操作成功！");
													popStack();
													Intent intent = new Intent("MER_MY_EXPERT");
													LocalBroadcastManager.getInstance(BaseActivity.getActivity()).sendBroadcast(intent);
												}
											});
										}
									});
								}
	
							}
						}, BaseActivity.getMainColor());
			}else if(Const.getAPP() == TerminalSource.Android_CarOwner){
				header.initView("专家详情", 18,
						new OnClickListener() {
	
							@Override
							public void onClick(View v) {
								if (v.getId() == R.id.back) {
									popStack();
								}else if (v.getId() == R.id.coddect){
									// The checkbox's checked state decides between adding and
									// deleting the favorite. Both requests carry the current user
									// id and a one-element list holding this expert's id.
									if(coddect.isChecked()){
										List<Integer> list = new ArrayList<Integer>();
										list.add(mModel.getUserId());
										FavoriteExpertRequest model = new FavoriteExpertRequest();
										model.setUserId(Const.getUSER().getUserId());
										model.setExpertIds(list);
										ExiuNetWorkFactory.getInstance().favoriteAddFavoriteExpert(model, new ExiuCallBack(){

											@Override
											public void onSuccess(Object result) {
												ToastUtil.showShort(BaseActivity.getActivity(), "收藏成功");
												
											}
											
										});
									}else {
										List<Integer> list = new ArrayList<Integer>();
										list.add(mModel.getUserId());
										FavoriteExpertRequest model = new FavoriteExpertRequest();
										model.setUserId(Const.getUSER().getUserId());
										model.setExpertIds(list);
										ExiuNetWorkFactory.getInstance().favoriteDeleteFavoriteExpert(model, new ExiuCallBack(){

											@Override
											public void onSuccess(Object result) {
												ToastUtil.showShort(BaseActivity.getActivity(), "取消收藏");
												
											}
											
										});
									}
								}
								
							}
						}, BaseActivity.getMainColor());
				coddect = (CheckBox)header.findViewById(R.id.coddect);
				// Disabled until setContentView sets the checked state from the fetched model, so
				// the toggle can't be used before the favorite state is known.
				coddect.setEnabled(false);
			}
			// The drawer is locked closed in read-only mode, so the drawer menu can't be reached.
			mParentView.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			requestExper();
		} else {

			// In own-home mode the left setting control opens the drawer. The right button either
			// opens DataExpertDetailFragment in edit mode 3 with callBackEditDone or starts a
			// share.
			header.initView("逸休联盟", "", 14, new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == ExiuViewHeader1.LEFT_SETTING_ID) {
						if (!mParentView.isDrawerOpen(mDrawerView)) {
							mParentView.openDrawer(mDrawerView);
						}
					} else if (v.getId() == ExiuViewHeader1.RIGHT_BTN_ID) {
						// Acts only while the button is shown. The label "编辑" selects editing; the
						// share label of two spaces falls through to sharing.
						if (mBtEdit.isShown()) {
							if (mBtEdit.getText().equals("编辑")) {
								put(DataExpertDetailFragment.VIEW_MODEL,
										mModel);
								put(DataExpertDetailFragment.EDIT_MODE,
										3);
								put(DataExpertDetailFragment.CALLBACK_EDIT_EXPERT, callBackEditDone);
								launch(true,
										FragmentEnum.DataExpertDetailFragment);
							} else {
								ShareManager.doShare(EnumShareType.ExpertIndex);
							}
						}
					}

				}
				
			}, BaseActivity.getMainColor(), null);

			// Looked up after initView so the header's right button exists.
			mBtEdit = (TextView) header.findViewById(ExiuViewHeader1.RIGHT_BTN_ID);

			// The button starts in share form; only onPageSelected switches it to edit form when
			// the detail tab becomes selected.
			setShareBt();
			requestExper();
		}
		// The static flag in Const allows at most one attempt per process. The once-a-day
		// suppression is done inside ShowExiuPaperDailog.
		if(!Const.hasShowExiuPaperDailog){
			ShowExiuPaperDailog();
			Const.hasShowExiuPaperDailog = true;
		}
		return mParentView;
	}
	/**
	 * Holds the update dialog from showUpdateDialog so its buttons can dismiss it.
	 * ShowExiuPaperDailog uses its own local dialog instead.
	 */
	private AlertDialog dialog;
	/**
	 * Skips the network call when the stored "NotShowAgain" value equals today's month-and-day
	 * string. For example, DateUtil values of 5 and 3 give "5月3日". The default " " never matches a
	 * formatted date, so a first run always sends the request.
	 */
	private void ShowExiuPaperDailog() {
		final SPHelper instance = SPHelper.getIndividualInstance();
		String date = instance.getString("NotShowAgain", " ");
		final String formatDate = DateUtil.getNowMonth()+"月"+DateUtil.getNowDay()+"日";
		if(formatDate.equals(date)){
			return;
		}
		GetShareRequest request = new GetShareRequest();
		request.UserId = Const.getUSER().getUserId();
		request.Type = EnumShareType.ExiuPaper;
		ExiuNetWorkFactory.getInstance().shareGet(request,
				new ExiuCallBack<ShareViewModel>() {

					@Override
					public void onSuccess(final ShareViewModel result) {
						// The response can arrive after the fragment is detached; returning avoids
						// using a null activity.
						if (getActivity() == null) {
							return;
						}

						AlertDialog.Builder builder  = new AlertDialog.Builder(getContext());
						final AlertDialog dialog = builder.create();
						View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_exiu_paper, null);
						TextView tvDate = (TextView) view.findViewById(R.id.date);
						tvDate.setText(formatDate);
						final ExiuWebView webview = (ExiuWebView) view.findViewById(R.id.webview);
						webview.loadUrl(result.getUrl());
						double height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
						// Sets a minimum height of 90% of the screen height; for example, 1920 px
						// becomes 1728 px.
						view.setMinimumHeight((int)(height*0.9));
						Button close = (Button) view.findViewById(R.id.close);
						close.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Only the close button stores today's date. Dismissing the dialog
								// any other way leaves the date unset, so it can appear again
								// later the same day.
								instance.putString("NotShowAgain", formatDate);
								dialog.dismiss();
							}
						});
						Button share = (Button) view.findViewById(R.id.share);
						share.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
									ShareManager.shareWeChat(result.getUrl(), result.getTitle(),
											result.getContent(), BitmapFactoryHelper.decodeResource(getResources(), R.drawable.exiu_icon), true);
							}
						});
						dialog.setView(view, 0, 0, 0, 0);
						dialog.show();

					}
				});
		
		
		
	}

	/**
	 * Passed to the detail editor. With reload set, it fetches the expert again and refreshes the
	 * header through setContentView(false), which keeps the existing tabs. It then pushes the new
	 * model into the detail tab, found by its title.
	 */
	IProcessDone callBackEditDone = new IProcessDone() {

		@Override
		public void done(boolean reload,Object tag) {
			if(reload){
				ExiuNetWorkFactory.getInstance().getExpert(Const.getEXPERT().getExpertId(), new ExiuCallBack() {
					@Override
					public void onSuccess(Object result) {
						mModel = (ExpertViewModel) result;
						setContentView(false);
						if(tabFragmentInfo!=null){
							for(int i=0;i<tabFragmentInfo.size();i++){
								String title = tabFragmentInfo.get(i).getTabFragmentTitles();
								if(TITLE_DETAIL.equals(title)){
									DataExpertDetailFragment temp = (DataExpertDetailFragment) tabFragmentInfo.get(i).getTabFragment();
									temp.refreshView(mModel);
								}
							}
						}
					}
				});
			}
		}
	};
	/**
	 * Sets the drawer to the full screen width and routes every drawer item and the three profile
	 * layouts to the shared onClickListener. It then shows the friend count and income from
	 * Const's user.
	 */
	private void initDrawerView() {
		mDrawerView = (LinearLayout) mParentView
				.findViewById(R.id.drawer_leftLine);
		DrawerLayout.LayoutParams lp = (android.support.v4.widget.DrawerLayout.LayoutParams) mDrawerView
				.getLayoutParams();
		WindowManager manager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		lp.width = (int) (manager.getDefaultDisplay().getWidth());
		mDrawerView.setLayoutParams(lp);

		mDrawerView.findViewById(R.id.rel_homePage).setOnClickListener(
				onClickListener);
		mDrawerView.findViewById(R.id.rel_link).setOnClickListener(
				onClickListener);
		mDrawerView.findViewById(R.id.rel_changePassword).setOnClickListener(
				onClickListener);
		mDrawerView.findViewById(R.id.rel_switchAccount).setOnClickListener(
				onClickListener);
		mDrawerView.findViewById(R.id.rel_feedback).setOnClickListener(
				onClickListener);
		mDrawerView.findViewById(R.id.rel_systemUpgrade).setOnClickListener(
				onClickListener);
		mDrawerView.findViewById(R.id.rel_aboutUs).setOnClickListener(
				onClickListener);
		mDrawerView.findViewById(R.id.rel_logOut).setOnClickListener(
				onClickListener);
		
		mParentView.findViewById(R.id.fragment_user_fans_layout).setOnClickListener(onClickListener);
		mParentView.findViewById(R.id.fragment_user_income_layout).setOnClickListener(onClickListener);
		mParentView.findViewById(R.id.fragment_user_prompt_layout).setOnClickListener(onClickListener);
		
		((TextView)mParentView.findViewById(R.id.fragment_user_fans_tv)).setText("好友数 "+Const.getUSER().getDownlineCount());
		((TextView)mParentView.findViewById(R.id.fragment_user_income_tv)).setText("收益 "+Const.getUSER().getIncome()+"元");
	}

	/**
	 * Closes the drawer first, then dispatches by view id. Logout ends the process, and switching
	 * account clears the data pool before switchUser. The remaining ids map to a fragment class;
	 * the link item and the prompt layout open the same promote fragment and differ only in the
	 * "title" value put beforehand.
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mParentView.isDrawerOpen(mDrawerView)) {
				mParentView.closeDrawer(mDrawerView);
			}

			if (v.getId() == R.id.rel_homePage) {
				if (mParentView.isDrawerOpen(mDrawerView)) {
					mParentView.closeDrawer(mDrawerView);
				}
			} else if (v.getId() == R.id.rel_logOut) {
				System.exit(0);
			} else if (v.getId() == R.id.rel_systemUpgrade) {
				requestUpdate();
			}else if (v.getId() == R.id.rel_switchAccount) {
				clearDataPool();
				UserUtil.getInstance(getActivity()).switchUser();
			} else {
				Class targetFragment = null;
				if (v.getId() == R.id.rel_changePassword) {
					targetFragment = FragmentEnum.ACRMODIFYFRAGMENT;
				} else if (v.getId() == R.id.rel_link) {
					put("title", "专属链接");
					targetFragment = FragmentEnum.OwnerUserPromoteFragment;
				} else if (v.getId() == R.id.rel_aboutUs) {
					targetFragment = FragmentEnum.AboutFragment;
				}  else if (v.getId() == R.id.fragment_user_fans_layout) {
					targetFragment = FragmentEnum.OwnerMyFansFragment;
				}  else if (v.getId() == R.id.fragment_user_income_layout) {
					targetFragment = FragmentEnum.OwnerUserMyIncomeFragment;
				}  else if (v.getId() == R.id.fragment_user_prompt_layout) {
					put("title", null);
					targetFragment = FragmentEnum.OwnerUserPromoteFragment;
				} else if (v.getId() == R.id.rel_feedback) {
					targetFragment = FragmentEnum.FeedbackFragment;
				}
				 
				// An id that matched no branch leaves this null, so nothing is launched.
				if (targetFragment != null) {
					launch(true, targetFragment);
				}
			}
		}
	};

	/**
	 * Fills the header views from mModel. Passing true also builds the pager; callBackEditDone
	 * passes false so the tabs are not recreated. A null work-years value is shown as "0年".
	 */
	private void setContentView(boolean init) {
		ImageView ivHead1 = (ImageView) mParentView
				.findViewById(R.id.img_exp_header);
		ImageView ivHead2 = (ImageView) mParentView
				.findViewById(R.id.img_exp_main);
		downloadHeader(ivHead1, ivHead2);
		TextView tvUserName = (TextView) mParentView
				.findViewById(R.id.text_exp_use_name);
		TextView tvName = (TextView) mParentView
				.findViewById(R.id.text_exp_user);
		TextView tvPhoneNum = (TextView) mParentView
				.findViewById(R.id.text_exp_telephone);
		RatingBar rating = (RatingBar) mParentView
				.findViewById(R.id.rating_exp_highPraise);
		TextView tvYears = (TextView) mParentView
				.findViewById(R.id.text_exp_workYears);

		tvName.setText(mModel.getRealName() + "|" + mModel.getSltTechGrade());
		rating.setRating(mModel.getScoreLevel());
		tvPhoneNum.setText(mModel.getUserName() + "("+ Const.getUSER().getFirstLogin()+ "加入)");
		Integer temp = mModel.getWorkYears(); 
		if(temp==null){
			temp = 0;
		}
		tvYears.setText( temp + "年");
		tvUserName.setText(mModel.getUserName());
		
		// Only the car-owner terminal enables the favorite checkbox and sets it from the model's
		// hasFavorite flag.
		if(Const.getAPP() == TerminalSource.Android_CarOwner){
			coddect.setEnabled(true);
			coddect.setChecked(mModel.getHasFavorite());
		}
		if (init) {
			initViewPager();
		}
	}

	/**
	 * Fetches the expert by the id stored in Const. On success it stores the model, fills the
	 * views and tabs, then starts the location upload; no failure handling is defined here.
	 */
	private void requestExper() {
		ExiuNetWorkFactory.getInstance().getExpert(Const.getEXPERT().getExpertId(), new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				mModel = (ExpertViewModel) result;
				setContentView(true);
				uploadLbs();//终端类型为专家的话，则开始上传位置信息
			}

			// Runs only on the expert terminal. It uses the cached location from LBSInfo when
			// present; otherwise it starts a one-shot locate and uploads from that callback.
			private void uploadLbs() {
				if (Const.getAPP() == TerminalSource.Android_Expert) {
					BDLocation bdLocation = LBSInfo.getInstance()
							.getBdLocation();

					if (bdLocation == null) {
						LBSHelper.getInstance().startOnceLocate(
								new LBSHelper.LBSCallBack() {
									@Override
									public void onStartLocate() {

										LogUtil.d("SS",
												"专家端获取专家信息成功,且没有定位信息,开始定位");
									}

									@Override
									public void onReceive(BDLocation result) {
										doUploadLbs(result);
									}
								});
					} else {
						doUploadLbs(bdLocation);
					}
				}
			}

			// Sends the latitude and longitude with the model's user id; success is only logged.
			private void doUploadLbs(BDLocation bdLocation) {
				UploadLocRequest request = new UploadLocRequest();
				request.setUserId(mModel.getUserId());
				request.setLat(bdLocation.getLatitude());
				request.setLng(bdLocation.getLongitude());
				ExiuNetWorkFactory.getInstance().expertUploadLoc(request,
						new ExiuCallBack<Void>() {

							@Override
							public void onSuccess(Void result) {
								LogUtil.d("SS", "上传专家坐标成功");
							}
						});
			}
		});
	}

	/**
	 * Both image views show the same image, the first URL from the expert's personal photo
	 * storage.
	 */
	private void downloadHeader(ImageView iv1, ImageView iv2) {
		// 目前规定只显示一张相片
		ImageViewHelper.displayImage(iv1,
				ImageViewHelper.getFirstUrlFromPicStorages(mModel
						.getPersonalPhoto()), null);
		ImageViewHelper.displayImage(iv2,
				ImageViewHelper.getFirstUrlFromPicStorages(mModel
						.getPersonalPhoto()), null);
	}

	/**
	 * initFragments must run before the adapter is created so the adapter sees the filled tab
	 * list. Page changes are observed through the tab strip, which is bound to the pager.
	 */
	private void initViewPager() {
		initFragments();

		mViewPager = (ViewPager) mParentView
				.findViewById(R.id.exp_main_viewpager);
		final PagerSlidingTabStrip psts = (PagerSlidingTabStrip) mParentView
				.findViewById(R.id.exp_main_indicator);
		mViewPagerAdapter = new SlidingTabFragmentPagerAdapter(
				getChildFragmentManager(), tabFragmentInfo);

		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOffscreenPageLimit(0);
		psts.setViewPager(mViewPager);

		// /联动修改编辑按钮的显示情况
		psts.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// Read-only mode leaves the button alone. Otherwise the detail tab gets the edit
				// form and any other tab gets the share form; an empty tab list hides the button.
				if(!IS_ONLY_SEE){
					if (tabFragmentInfo != null && tabFragmentInfo.size()!=0) {
						String title = tabFragmentInfo.get(pos).getTabFragmentTitles();
	                    if(TITLE_DETAIL.equals(title)){
	                    	setEditBt();
	                    }else{
	                    	setShareBt();
	                    }
					}else{
						mBtEdit.setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Share form: a two-space label with the share icon drawn at its minimum size on the left.
	 * Because this label is not "编辑", the header click handler chooses sharing.
	 */
	@SuppressWarnings("deprecation")
	private void setShareBt() {
		mBtEdit.setText("  ");
		Drawable drawable1=getResources().getDrawable(R.drawable.ic_share);     
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		mBtEdit.setCompoundDrawables(drawable1, null, null, null);
		mBtEdit.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Edit form: the label "编辑" with no icon, so the header click handler opens the editor.
	 */
	private void setEditBt() {
		
		mBtEdit.setText("编辑");
		//参数都为null之后没有图片,大小就由文字大小决定
		mBtEdit.setCompoundDrawables(null,null,null,null);
		mBtEdit.setVisibility(View.VISIBLE);
	}

	/*
	 * 填充Fragment
	 */
	private void initFragments() {
		// Clearing first keeps repeated calls from adding duplicate tabs.
		if(tabFragmentInfo!=null){
			tabFragmentInfo.clear();
		}
		// 基本资料
		DataExpertDetailFragment fragmentOne = new DataExpertDetailFragment();
		// The embedded detail tab gets edit mode 5 and a null callback, unlike the mode 3 with
		// callBackEditDone used when it is launched for editing.
		put(DataExpertDetailFragment.VIEW_MODEL, mModel);
		put(DataExpertDetailFragment.EDIT_MODE, 5);
		put(DataExpertDetailFragment.CALLBACK_EDIT_EXPERT, null);

		// 维修相册
		ExpAlbumFragment fragmentTwo = new ExpAlbumFragment(this);

		// 评价信息
		ExpCommentInfoFragment fragmentThree = new ExpCommentInfoFragment(this,
				mModel.isReviewed(), mModel.getUserId());

		// 消息中心
		if (!IS_ONLY_SEE) {
			// The message tab is inserted at index 0 and only outside read-only mode. On the
			// expert terminal this gives four tabs: message, album, comment, and detail at
			// position 3.
			ConversationListFragment fragmentFour = new ConversationListFragment();
			tabFragmentInfo.add(0, new TabFragmentInfo(TITLE_MESSAGE, fragmentFour));
		}
		// Store and car-owner terminals put the detail tab first after any message tab; other
		// terminals put it last.
		if(Const.getAPP() == TerminalSource.Android_Store || Const.getAPP() == TerminalSource.Android_CarOwner){
			tabFragmentInfo.add(new TabFragmentInfo(TITLE_DETAIL, fragmentOne));
			tabFragmentInfo.add(new TabFragmentInfo(TITLE_ALBUM, fragmentTwo));
			tabFragmentInfo.add(new TabFragmentInfo(TITLE_COMMENT, fragmentThree));
		}else{
			tabFragmentInfo.add(new TabFragmentInfo(TITLE_ALBUM, fragmentTwo));
			tabFragmentInfo.add(new TabFragmentInfo(TITLE_COMMENT, fragmentThree));
			tabFragmentInfo.add(new TabFragmentInfo(TITLE_DETAIL, fragmentOne));
		}
	}

	/** 断开IM的链接 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Mirrors the terminal check in onCreateView, so only the expert terminal disconnects IM.
		if (Const.getAPP() == TerminalSource.Android_Expert) {
			IMClient.getInstance(getActivity()).destory();
		}
	}
	
	/**
	 * Sends the installed version code. A null result or one flagged as latest shows a toast; any
	 * other result opens the update dialog.
	 */
	private void requestUpdate(){
		GetLastedSoftRequest request = new GetLastedSoftRequest();
		int verCode = AppUtil.getAppVersionCode(getActivity());
		request.setVersionNum(verCode);
		ExiuNetWorkFactory.getInstance().getLastedSoft(request, new ExiuCallBack(){

			@Override
			public void onSuccess(Object result) {
				if(result == null){
					ToastUtil.showShort(BaseActivity.getActivity(), "已是最新版本");
				}else{
					SoftUpgradeViewModel model = (SoftUpgradeViewModel) result;
					if(model.getIsLatest()){
						ToastUtil.showShort(BaseActivity.getActivity(), "已是最新版本");
					}else{
						showUpdateDialog(model);
					}
				}
			}
			
		});
	}
	private void showUpdateDialog(final SoftUpgradeViewModel model){
		AlertDialog.Builder builder ;
		// Uses the device-default light theme when SdkUtil.more(14) holds, and the holo light
		// theme otherwise.
		if(SdkUtil.more(14)){
			builder  = new AlertDialog.Builder(BaseActivity.getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		}else{
			builder  = new AlertDialog.Builder(BaseActivity.getActivity(),AlertDialog.THEME_HOLO_LIGHT);
		}
		View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_owner_update, null);
		TextView content = (TextView) view.findViewById(R.id.update_content);
		List<String> contentList = model.getSoftUpgradeContents();
		// The dialog is built and shown only when the content list is non-null. Each entry becomes
		// one line of the text.
		if(contentList!=null){
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < contentList.size(); i++){
				sb.append(contentList.get(i)+"\n");
			}
			content.setText(sb);
			Button cancel_btn = (Button)view.findViewById(R.id.cancel_btn);
			Button confirm_btn = (Button)view.findViewById(R.id.confirm_btn);
			cancel_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(dialog != null&& dialog.isShowing()){
						dialog.dismiss();
					}
				}
			});
			confirm_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					
					//下载更新
					AppDownload.getInstance().doDownloadApp(BaseActivity.getActivity(), model);
				}
			});
			builder.setView(view);
			// Kept in the field so the cancel and confirm listeners can dismiss it.
			dialog = builder.show();
			// A forced update cannot be cancelled with back or by touching outside, and its cancel
			// button is hidden, so only confirm, which starts the download, closes the dialog.
			if(model.getIsForceUpdate()){
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				cancel_btn.setVisibility(View.GONE);
			}
		}
	}
}
