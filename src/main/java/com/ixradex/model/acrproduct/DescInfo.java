/*
 * Readable and writable both ways, so it can be built locally as well as read from JSON; type is a
 * plain String, not the enum.
 */
package com.ixradex.model.acrproduct;

/**
 * A part of a product description: text, or the path of a picture, by type (EnumDescType).
 */
public class DescInfo {
	private String type;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
