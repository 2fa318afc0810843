/*
 * Holds a user's basic profile: id, user name, real name, nickname, phone, promotion SMS text to
 * share, and a list of head portrait pictures. Every field is a plain value with a getter and
 * setter; userId is a primitive int that defaults to 0, and the others start null.
 */
package com.ixradex.model.account;

import com.ixradex.model.base.PicStorage;

import java.util.List;

public class UserBaseViewModel {
	public String getPhone() {
		return phone;
	}

	public String getRealName() {
		return realName;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setPhone(String value) {
		this.phone = value;
	}

	public void setRealName(String value) {
		this.realName = value;
	}

	public void setUserId(int value) {
		this.userId = value;
	}

	public void setUserName(String value) {
		this.userName = value;
	}

	private String phone;

	private String realName;

	private int userId;

	private String userName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	private String nickName;

	public String getShareMyPromotionSMSContent() {
		return shareMyPromotionSMSContent;
	}

	public void setShareMyPromotionSMSContent(String shareMyPromotionSMSContent) {
		this.shareMyPromotionSMSContent = shareMyPromotionSMSContent;
	}

	private String shareMyPromotionSMSContent;


	public List<PicStorage> getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(List<PicStorage> headPortrait) {
		this.headPortrait = headPortrait;
	}

	/**
	 * A list of PicStorage entries rather than a single picture; it is null until set, so check it
	 * before reading.
	 */
	private List<PicStorage> headPortrait;

}
