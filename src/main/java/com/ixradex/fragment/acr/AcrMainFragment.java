/*
 * Builds the store home screen: a header with a share button and a city picker, an ad banner for
 * the chosen area, and six image shortcuts to other screens. On creation it also sets a default
 * city, may offer a switch to the located city once, connects the IM client when the user has an
 * IM token, starts push with the user id as alias, and registers a message receiver. It also shows
 * the daily paper dialog if the Const flag has not been set. onDestroy tears down the IM client
 * and unregisters the receiver that onCreateView set up.
 */
package com.ixradex.fragment.acr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.ExiuAutoViewPager;
import com.ixradex.component.ExiuViewHeader1;
import com.ixradex.component.ExiuWebView;
import com.ixradex.component.IExiuSelectView;
import com.ixradex.component.utils.BitmapFactoryHelper;
import com.ixradex.component.utils.DateUtil;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.database.table.Area;
import com.ixradex.exiucarowner.wxapi.ShareManager;
import com.ixradex.fragment.BaseFragment;
import com.ixradex.model.Share.GetShareRequest;
import com.ixradex.model.Share.ShareViewModel;
import com.ixradex.model.ad.AdViewModel;
import com.ixradex.model.ad.QueryAdRequest;
import com.ixradex.model.enums.EnumAdType;
import com.ixradex.model.enums.EnumShareType;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.netutils.ClientCommonInfo;
import com.ixradex.rc.IMClient;
import com.ixradex.rc.MsgBroadCastReveiver;
import com.ixradex.rc.PushClient;
import com.ixradex.rc.model.Message;
import com.ixradex.util.AdUtil;
import com.ixradex.util.CityHelper;
import com.ixradex.util.DialogUtil;
import com.ixradex.util.LBSInfo;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;

import java.util.List;

public class AcrMainFragment extends BaseFragment {


	/**
	 * The framework recreates fragments through a public no-argument constructor; newInstance uses
	 * it too.
	 */
	public AcrMainFragment() {
	}


	/**
	 * Both overrides only call super, so handling is left to MsgBroadCastReveiver; the receiver is
	 * registered in onCreateView and unregistered in onDestroy.
	 */
	private MsgBroadCastReveiver mMessageBroadCastReveiver = new MsgBroadCastReveiver() {
		@Override
		protected void onUserCheckMessage(Context context, Message message) {
			super.onUserCheckMessage(context, message);
		}

		@Override
		protected void onNewMsgArrive(Context context, Message message) {
			super.onNewMsgArrive(context, message);
		}
	};


	/**
	 * The layout is inflated with no parent, which is why the inflate lint warning is suppressed.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_acr_main,null);
		
		ExiuViewHeader1 exiuViewHeader1 = (ExiuViewHeader1) view.findViewById(R.id.header);
		View.OnClickListener listeners = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int id = v.getId();
				if (id == ExiuViewHeader1.SHARE_BTN_ID) {
					ShareManager.doShare(EnumShareType.AcrStoreIndex);
					
				}
			}
		};
		// Holds the city selection, read later in getvalues through getSelectedValues.
		final IExiuSelectView.SelectItemModel m = Area.getSelectModel2();

		exiuViewHeader1.initView("逸休联盟",null,7 ,listeners, m);
		final TextView city = (TextView) exiuViewHeader1.findViewById(ExiuViewHeader1.SEARCH_CITY_ID);
		String areaName2 = Const.getUSER().getAreaName();
		// With no stored area, the user gets the fixed default city name, so the location
		// comparison below always has a value.
		if (TextUtils.isEmpty(areaName2)) {
			areaName2="上海市";
			Const.getUSER().setAreaName(areaName2);
		}
		city.setText(areaName2);

		// The switch offer is considered only when a location fix exists.
		if(LBSInfo.getInstance().getBdLocation()!=null){
				areaName2=CityHelper.getCity(areaName2);
				city.setText(areaName2);
				String province = LBSInfo.getInstance().getProvince();
				String city2 = LBSInfo.getInstance().getCity();
				 // When province and city are equal the location is the city alone; otherwise it
				 // is "province,city", the same form as the stored area name it is compared with.
				 String newLocation=province.equals(city2)? city2: province+","+city2;
				// A matching location just sets the flag; a different one shows the switch dialog
				// at most once while the flag is false, and the dialog gets the city TextView to
				// update.
				if (newLocation.equals(Const.getUSER().getAreaName())) {
					Const.hasShowCityChangeDialog=true;
				}else if (!Const.hasShowCityChangeDialog) {
					Const.hasShowCityChangeDialog=true;
					DialogUtil.citySwitchoverDialog(Const.getUSER().getAreaName(), newLocation, city);
				}
		}
		exiuViewHeader1.setOnchangeTextview(new ExiuViewHeader1.onChangeTextview() {
			
			@Override
			public void getvalues(String value) {
			 // saveUserCity stores the picked values and updates the city text; the banner is
			 // rebuilt only when it returns true, because the ad query uses the user's area code.
			 boolean result=DialogUtil.saveUserCity(m.getSelectedValues(), null, city);
			 if (result) {
				initBanner(view);
			}
			}
		});
		initBanner(view);
		// 初始化界面控件
		ImageView mYellowPageSearch = (ImageView) view.findViewById(R.id.htm_yellow_page);
		ImageView mPersonalCenter = (ImageView) view.findViewById(R.id.htm_personal);
		ImageView mProductUpload = (ImageView) view.findViewById(R.id.htm_message);
		ImageView mOrderMng = (ImageView) view.findViewById(R.id.htm_order);
		ImageView mCustomerMng = (ImageView) view.findViewById(R.id.htm_client);
		ImageView mCommodityMng = (ImageView) view.findViewById(R.id.htm_commodity);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Class clz = null;
				int id = v.getId();
				if (id == R.id.htm_yellow_page) {
					clz = FragmentEnum.ACRSTOREQUERYFRAGMENT;
				} else if (id == R.id.htm_personal) {
					clz = FragmentEnum.ACRPERSONALCENTERFRAGMENT;
				} else if (id == R.id.htm_message) {

					// Only the message shortcut stores an extra value, launchType 0, before
					// launching.
					put("launchType", 0);
					clz = FragmentEnum.MESSAGE;
				}else if(id == R.id.htm_client) {
					clz = FragmentEnum.CUSTOMERMANAGE;
				} else if (id == R.id.htm_commodity) {
					clz = FragmentEnum.PRODUCT;
				} else if(id == R.id.htm_order){
					clz = FragmentEnum.AcrOrderCenterFragment;
				}
				// Each of the six views given this listener matches one branch, so clz is set
				// before launch.
				launch(true, clz);
			}
		};
		mYellowPageSearch.setOnClickListener(listener);
		mPersonalCenter.setOnClickListener(listener);
		mProductUpload.setOnClickListener(listener);
		mOrderMng.setOnClickListener(listener);
		mCustomerMng.setOnClickListener(listener);
		mCommodityMng.setOnClickListener(listener);
		// IM connects only when a token object exists, using its store token.
		if (null!=Const.getUSER().getImToken()) {
			IMClient.getInstance(getActivity()).connect(BaseActivity.getImToken(Const.getUSER().getImToken().getAcrStore()));
		}


		// Push is started and aliased with the user id through the application context.
		PushClient.getInstance(getActivity().getApplicationContext()).start();
		//登记别名
		PushClient.getInstance(getActivity().getApplicationContext()).setAlias(String.valueOf(Const.getUSER().getUserId()));
		mMessageBroadCastReveiver.registerTo(getActivity().getApplicationContext());
		LogUtil.w("ff", "mMessageBroadCastReveiver-------注册成功");
		// The Const flag is set after the call, so the dialog path runs at most once while the
		// flag stays true.
		if (!Const.hasShowExiuPaperDailog) {
			ShowExiuPaperDailog();
			Const.hasShowExiuPaperDailog = true;
		}
		return view;
	}

	/**
	 * Sets the area code in the shared client info before the query so ads are fetched for the
	 * current area. A new pager is built on each call and replaces the head's children, so a
	 * rebuild after a city change does not stack banners. The banner view is added at once and its
	 * data arrives later.
	 */
	private void initBanner(View view) {
		RelativeLayout head = (RelativeLayout) view.findViewById(R.id.head);
		ClientCommonInfo.getInstance().setAreaCode(Const.getUSER().getAreaCode());
		final ExiuAutoViewPager exiuAutoViewPager = new ExiuAutoViewPager();
		 View bannerView = exiuAutoViewPager.getView();
		
		QueryAdRequest request = new QueryAdRequest();

		request.setAdType(EnumAdType.AcrStore_Index);
		ExiuNetWorkFactory.getInstance().queryAd(request, new ExiuCallBack() {

			@Override
			public void onSuccess(Object result) {
				// A null result leaves the pager empty.
				if (result != null) {
					final List<AdViewModel> models = (List<AdViewModel>) result;
					
					exiuAutoViewPager.setAutoPagerListener(new ExiuAutoViewPager.OnClickEixuAutoPagerListener() {
						
						@Override
						public void onClick(int position) {
							// The click position indexes the same list that fed the pager; items
							// with an empty link are ignored.
							String getlink = models.get(position).getlink();
							if (!TextUtils.isEmpty(getlink)) {
								launchWeb(models.get(position).getTitle(), getlink);
							}
						}
					});

					exiuAutoViewPager.setData(AdUtil.createPS(models));
				}
			}
			
		});
		
		head.removeAllViews();
		head.addView(bannerView);
	}
	
	
	
	/**
	 * Shows the paper at most once per day: closing it stores today's month-and-day string under
	 * NotShowAgain, and a later call on the same day returns early. The default " " never equals a
	 * formatted date. Example: closing on 3月5日 stores "3月5日", so a call that day skips, and on
	 * 3月6日 the strings differ and the dialog shows again.
	 */
	private void ShowExiuPaperDailog() {
		final SPHelper instance = SPHelper.getIndividualInstance();
		String date=instance.getString("NotShowAgain", " ");
		final String formatDate = DateUtil.getNowMonth()+"月"+DateUtil.getNowDay()+"日";
		if(formatDate.equals(date))
			return;
		GetShareRequest request = new GetShareRequest();
		request.UserId = Const.getUSER().getUserId();
		request.Type = EnumShareType.ExiuPaper;
		ExiuNetWorkFactory.getInstance().shareGet(request , new ExiuCallBack<ShareViewModel>() {

			@Override
			public void onSuccess(final ShareViewModel result) {
				// The reply can arrive after the fragment is detached; without an activity, the
				// context, window and resources below are unavailable, so nothing is shown.
				if (getActivity() == null) {
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				final AlertDialog dialog = builder.create();
				View view = View.inflate(BaseActivity.getActivity(), R.layout.dialog_exiu_paper, null);
				TextView date=(TextView) view.findViewById(R.id.date);
				date.setText(formatDate);
				// Minimum height is 90% of the display height, e.g. a 1920 px display gives 1728.
				double height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.9;
				view.setMinimumHeight((int)height);
				ExiuWebView webview = (ExiuWebView) view.findViewById(R.id.webview);
				webview.loadUrl(result.getUrl());
				Button close=(Button) view.findViewById(R.id.close);
				close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only this button records the date; leaving the dialog any other way does
						// not suppress it for the rest of the day.
						instance.putString("NotShowAgain", formatDate);
						dialog.dismiss();
					}
				});
				
				Button share=(Button) view.findViewById(R.id.share);
				
				share.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Shares the same URL, title and content with the app icon as the
						// thumbnail.
						ShareManager.shareWeChat(result.getUrl(), result.getTitle(), result.getContent(),BitmapFactoryHelper.decodeResource(getResources(),R.drawable.exiu_icon),true);
					}
				});
				
				// The view fills the dialog with no spacing around it.
				dialog.setView(view,0,0,0,0);
				dialog.show();
			}
			
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases what onCreateView connected and registered, using the same application context.
		IMClient.getInstance(getActivity()).destory();
		mMessageBroadCastReveiver.unRegiser(getActivity().getApplicationContext());
	}

	public static AcrMainFragment newInstance() {
		AcrMainFragment fragment = new AcrMainFragment();
		return fragment;
	}
}
