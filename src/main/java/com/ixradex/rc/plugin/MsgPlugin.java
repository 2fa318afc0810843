/*
 * Static helpers that wire a page's back and title views and open RongIM chats with merchants, car
 * owners or experts. ImSupport drives the main path: it asks the server for the IM user's profile,
 * and on an enabled account it registers a RongIM user-info provider built from that profile. It
 * then routes by the imType prefix to one of the three showChatFor methods. Each of those starts
 * the chat through IMClient when the id is non-empty, or shows a toast otherwise.
 */
package com.ixradex.rc.plugin;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixradex.R;
import com.ixradex.activity.BaseActivity;
import com.ixradex.component.utils.ExiuCallBack;
import com.ixradex.component.utils.ToastUtil;
import com.ixradex.model.im.GetUserInfoRequest;
import com.ixradex.model.im.IMUserInfoViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.net.Url;
import com.ixradex.rc.IMClient;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MsgPlugin {
    /** 聊天功能 */
    public static String URL_IM_GET_FRIENDS_INFO = Url.IM.GetFirends;
    // 获取你账号详细信息 
    public static String URL_IM_GET_USER_INFO = Url.IM.GetUserInfo;
    
	/**
	 * @param view 容器View
	 * @param activity 当前所在 activity
	 * @return 当前页面的回退按钮View
	 */
	public static View initBackView(View view, final Activity activity){
		
		// The layout passed in must contain id_backView; if it does not, findViewById returns null
		// and the next line throws NullPointerException.
		View vBackView = (View) view.findViewById(R.id.id_backView);
		vBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the activity captured when the listener was built, not whatever
				// activity owns v.
				activity.finish();
			}
		});
		return vBackView;
	}
	
	/**
	 * @param view 容器View
	 * @return 标题View
	 */
	public static TextView initTitleView(View view, Activity activity){
		
		// Returns null when the container has no head_title view, so callers should check before
		// use.
		TextView vTitleView = (TextView) view.findViewById(R.id.head_title);
		return vTitleView;
	}
	
	
	/**
	 * <p> 打开与专家的聊天，chatUserId 为空时提示不支持
	 * @param activity
	 */
	public static void showChatForExperts(Activity activity, String chatUserId, String storeId, String title) {
		// TextUtils.isEmpty is true for both null and "", so either one shows the toast instead of
		// opening a chat.
		if(!TextUtils.isEmpty(chatUserId)){
			IMClient.getInstance(activity).startChat(activity, chatUserId, title);
		} else{
			ToastUtil.showShort(activity, "该专家暂不支持");
		
		}
	}

	/**
	 * <p> 打开与商家的聊天，chatUserId 为空时提示不支持
	 * @param activity
	 */
	public static void showChatForMerchant(Activity activity, String chatUserId, String storeId, String title) {
		if(!TextUtils.isEmpty(chatUserId)){
			IMClient.getInstance(activity).startChat(activity, chatUserId, title);
		}else{
	    	 ToastUtil.showShort(activity, "该商家暂不支持");
	    }
	}

	/**
	 * <p> 打开与用户的聊天，chatUserId 为空时提示不支持
	 * @param activity
	 */
	public static void showChatForOwner(FragmentActivity activity, String chatUserId, String title) {
		if(!TextUtils.isEmpty(chatUserId)){
			IMClient.getInstance(activity).startChat(activity, chatUserId, title);
		}else{
	    	 ToastUtil.showShort(activity, "该用户暂不支持");
		}
	}
	/**
	 * <p>
	 * 	微社区模块入口
	 *  <p>检查是否是平台用户
	 *  <p>是-->进入聊天界面
	 *  <p>否-->提示
	 * @param ImUserId 为融云账号
	 * @param userid 账号id，为空时提示不支持
	 */
	public static void ImSupport(final String imType, final String ImUserId, Integer userid){
		// Only the presence of userid is checked; the server lookup itself is keyed by ImUserId.
		if (userid != null) {
			GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
			getUserInfoRequest.setImUserId(ImUserId);
			// The result arrives asynchronously through this callback, so the chat is opened only
			// from inside onSuccess.
			ExiuCallBack<IMUserInfoViewModel> callBack = new ExiuCallBack<IMUserInfoViewModel>() {
				@Override
				public void onSuccess(final IMUserInfoViewModel imUserInfoViewModel) {
					if (imUserInfoViewModel.isEnable()) {
						LogUtil.w("ff", "imUserInfoViewModel---------"
								+ "第一步---"+imUserInfoViewModel.getUserName());

						// The provider closes over this one view model and ImUserId, so it answers
						// every userId RongIM asks about with the same profile.
						RongIM.setGetUserInfoProvider(new RongIM.GetUserInfoProvider() {
							@Override
							public RongIMClient.UserInfo getUserInfo(String userId) {
								String userName = imUserInfoViewModel.getUserName();
								String path = "";
								// With a null or empty portrait list, path stays "". Otherwise the
								// first picture is used, and a relative path such as "img/a.png"
								// becomes the stored fileHttpRoot followed by "img/a.png".
								if(imUserInfoViewModel.getPortraitUrl()!=null&&imUserInfoViewModel.getPortraitUrl().size()>0){
									path = imUserInfoViewModel.getPortraitUrl().get(0).getPicPath();
									LogUtil.w("ff", "ImUserId----"+"path---"+path);
									if(!path.startsWith("http://") && !path.startsWith("https://")){
										String fileHttpRoot = SPHelper.getInstance().getString("fileHttpRoot",null);
										path = fileHttpRoot+path;
									}
								}
								
								LogUtil.w("ff", "ImUserId----"
										+ "第二步---" +ImUserId+"-----userName------"+ userName);
									return new RongIMClient.UserInfo(ImUserId,
										userName, path);
							}

						}, true);
						
						// "as_" or "s_" goes to merchant, "c_" to owner and "e_" to expert; any
						// other prefix opens nothing. imType must be non-null, or equals throws.
						if (imType.equals("as_") || imType.equals("s_")) {
							MsgPlugin.showChatForMerchant(BaseActivity.getActivity(),ImUserId,null, null);
						}else if(imType.equals("c_")){
							MsgPlugin.showChatForOwner(BaseActivity.getActivity(),ImUserId, null);
						}else if(imType.equals("e_")){
							MsgPlugin.showChatForExperts(BaseActivity.getActivity(),ImUserId, null, null);
						}
					} else {
						ToastUtil.showShort(BaseActivity.getActivity(), "该用户暂不支持聊天功能");
					}
				}
			};
			// Returns at once; everything above runs later, when the response is delivered.
			ExiuNetWorkFactory.getInstance().iMGetUserInfo(getUserInfoRequest,callBack);
		} else {
			// A null userid gets the same toast as a disabled account.
			ToastUtil.showShort(BaseActivity.getActivity(), "该用户暂不支持聊天功能");
		}
	}
    	
}
