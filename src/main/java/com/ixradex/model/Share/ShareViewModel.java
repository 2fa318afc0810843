/*
 * Read-only share content: it has no setters, so its fields get values only through
 * deserialisation or reflection.
 */
package com.ixradex.model.Share;

/**
 * What to share: title, text, link, and the text of a message.
 */
public class ShareViewModel {
	private String title;
	private String content;
	private String url;
	private String smsContent;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getSmsContent() {
		return smsContent;
	}
}
