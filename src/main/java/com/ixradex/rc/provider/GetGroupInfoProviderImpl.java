/*
 * Answers RongIM's group-info lookups with null for every group id.
 */
package com.ixradex.rc.provider;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class GetGroupInfoProviderImpl implements RongIM.GetGroupInfoProvider {

	public GetGroupInfoProviderImpl() {

	}

	@Override
	public RongIMClient.Group getGroupInfo(String groupId) {

		return null;
	}

}
