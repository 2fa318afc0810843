package com.ixradex.model.announcement;

/**
 * type is a free string and stays null until set.
 */
public class QueryAnnouncementRequest {
	private String type;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
