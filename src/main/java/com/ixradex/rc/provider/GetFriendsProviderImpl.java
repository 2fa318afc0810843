/*
 * Supplies RongIM's friends list from a fixed in-code list of two users, each with an id, a
 * display name and a portrait URL.
 */
package com.ixradex.rc.provider;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class GetFriendsProviderImpl implements RongIM.GetFriendsProvider {

	public GetFriendsProviderImpl() {

	}

	@Override
	public List<RongIMClient.UserInfo> getFriends() {
		// A new list is built on every call, so callers may modify it without affecting later
		// calls.
		List<RongIMClient.UserInfo> friends = new ArrayList<RongIMClient.UserInfo>();

		RongIMClient.UserInfo zhangsan = new RongIMClient.UserInfo("2252", "韩梅梅",
				"https://www.baidu.com/img/bdlogo.png");
		friends.add(zhangsan);

		RongIMClient.UserInfo lisi = new RongIMClient.UserInfo("2253", "李雷",
				"https://www.baidu.com/img/bdlogo.png");
		friends.add(lisi);

		return friends;
	}

}
