/*
 * Read-only fan record from JSON; the head portrait is a list of PicStorage, and the registration
 * date stays a String.
 */
package com.ixradex.model.userpromotion;

import com.ixradex.model.base.PicStorage;
import java.util.List;

/**
 * A user invited by the current user.
 */
public class FansViewModel {
	private int userId;
	private String userName;
	private String nickName;
	private String registDate;
	private List<PicStorage> headPortrait;
	private String inviteSms;

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRegistDate() {
		return registDate;
	}

	public List<PicStorage> getHeadPortrait() {
		return headPortrait;
	}

	public String getInviteSms() {
		return inviteSms;
	}
}
