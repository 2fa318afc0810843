/*
 * Describes a contact person in carpooling: user id, real name, phone, a list of head-portrait
 * images, counts of trips taken as car owner and as passenger, and creation and last-modified
 * timestamps. Every field is plain mutable state. The list and the Timestamp objects are stored
 * and returned as the same references, so a caller that modifies them changes this object as well.
 */
package com.ixradex.model.carpool;

import com.ixradex.model.base.PicStorage;

import java.sql.Timestamp;
import java.util.List;

public class ContactViewModel
{
	/**
	 * 作为车主的次数
	 */
	private int asCarOwnerTimes;
	public int getAsCarOwnerTimes()
	{
		return asCarOwnerTimes;
	}
	/**
	 * 作为乘客的次数
	 */
	private int asPassengerTimes;
	public int getAsPassengerTimes()
	{
		return asPassengerTimes;
	}
	
	/**
	 * 联系人头像
	 */
	
	private List<PicStorage> contactHeadPortrait;
	
	
	/**
	 * 联系人电话
	 */
	private String contactPhone;
	public String getContactPhone()
	{
		return contactPhone;
	}
	/**
	 * 联系人真实姓名
	 */
	private String contactRealName;
	public String getContactRealName()
	{
		return contactRealName;
	}
	
	/**
	 * 联系人用户id
	 */
	private int contactUserId;
	public int getContactUserId()
	{
		return contactUserId; 
	}
	private Timestamp createDate;
	public Timestamp getCreateDate()
	{
		return createDate;
	}
	private Timestamp lastModifyDate;
	public Timestamp getLastModifyDate()
	{
		return lastModifyDate;
	}

	public void setAsCarOwnerTimes(int value)
	{ 
		this.asCarOwnerTimes = value;
	}
	public void setAsPassengerTimes(int value)
	{ 
		this.asPassengerTimes = value;
	}
	 
	public List<PicStorage> getContactHeadPortrait() {
		return contactHeadPortrait;
	}
	public void setContactHeadPortrait(List<PicStorage> contactHeadPortrait) {
		this.contactHeadPortrait = contactHeadPortrait;
	}
	public void setContactPhone(String value)
	{ 
		this.contactPhone = value;
	}
	public void setContactRealName(String value)
	{ 
		this.contactRealName = value;
	}
	public void setContactUserId(int value)
	{ 
		this.contactUserId = value;
	}
	public void setCreateDate(Timestamp value)
	{ 
		this.createDate = value;
	}
	public void setLastModifyDate(Timestamp value)
	{ 
		this.lastModifyDate = value;
	}
}
