/*
 * Mutable holder for one announcement: id, title, content, link, type, an enable flag and two
 * timestamps, each read and written directly without checks.
 */
package com.ixradex.model.announcement;

import java.sql.Timestamp;

public class AnnouncementViewModel {
	private int announcementId;
	private String content;
	/**
	 * getCreateDate and getEndDate return the stored Timestamp objects themselves, and Timestamp
	 * is mutable, so changing a returned value changes this model.
	 */
	private Timestamp createDate;
	/**
	 * Primitive, so an unset model reports false from getEnable, just as announcementId reads 0.
	 */
	private boolean enable;
	private Timestamp endDate;
	private String title;

	private String link;

	private String type;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getAnnouncementId() {
		return announcementId;
	}

	public String getContent() {
		return this.content;
	}

	public Timestamp getCreateDate() {
		return this.createDate;
	}

	public boolean getEnable() {
		return this.enable;
	}

	public Timestamp getEndDate() {
		return this.endDate;
	}

	public String getTitle() {
		return this.title;
	}

	public void setAnnouncementId(int announcementId) {
		this.announcementId = announcementId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setEndDate(Timestamp endDate) {
		this.endDate = endDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
