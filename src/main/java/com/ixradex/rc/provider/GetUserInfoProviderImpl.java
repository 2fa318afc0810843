/*
 * Answers RongIM's per-user profile lookups with a blocking server call through
 * ExiuNetWorkFactory. It turns the returned view model into a RongIMClient.UserInfo with the
 * user's name and portrait URL. A relative portrait path is prefixed with the fileHttpRoot value
 * stored in SPHelper. Any exception during the lookup yields null.
 */
package com.ixradex.rc.provider;

import com.ixradex.model.im.GetUserInfoRequest;
import com.ixradex.model.im.IMUserInfoViewModel;
import com.ixradex.net.ExiuNetWorkFactory;
import com.ixradex.util.LogUtil;
import com.ixradex.util.SPHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class GetUserInfoProviderImpl implements RongIM.GetUserInfoProvider {

	// last successfully loaded user
	private RongIMClient.UserInfo userInfo = null;

	@Override
	public RongIMClient.UserInfo getUserInfo(String userId) {
		try {
			
			GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
			getUserInfoRequest.setImUserId(userId);
			// Synchronous overload: the calling thread waits for the response. If it returns null,
			// the next line throws, and the catch turns that into a null result.
			IMUserInfoViewModel imUserInfoViewModel = ExiuNetWorkFactory.getInstance().iMGetUserInfo(getUserInfoRequest);
			String userName = imUserInfoViewModel.getUserName();
			LogUtil.w("ff", "-----getUserInfo----"+userId+"------userName---"+userName);
			String path = "";
			if(imUserInfoViewModel.getPortraitUrl()!=null&&imUserInfoViewModel.getPortraitUrl().size()>0){
				path = imUserInfoViewModel.getPortraitUrl().get(0).getPicPath();
				if(!path.startsWith("http://") && !path.startsWith("https://")){
					String fileHttpRoot = SPHelper.getInstance().getString("fileHttpRoot",null);
					path = fileHttpRoot+path;
				}
			}
			
			RongIMClient.UserInfo userInfo = new RongIMClient.UserInfo(userId, userName, path);
			// The local variable shadows the field; this assignment is what makes the final return
			// yield the freshly built object.
			this.userInfo = userInfo;
		} catch (Exception e) {
			LogUtil.w("ff","-----e----"+e.toString());
			e.printStackTrace();
			// Leaves the field holding the previous successful user.
			return null;
		}

		// This is the user just loaded by this lookup.
		return userInfo;
	}
}
