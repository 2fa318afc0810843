/*
 * One grid option: the text is fixed at construction and only the selected flag changes
 * afterwards.
 */
package com.ixradex.model.custom;

/**
 * An option of a grid selection and whether it is checked.
 */
public class GridSelectModel {
	private String text;
	private boolean selected;

	public GridSelectModel(String text, boolean selected) {
		this.text = text;
		this.selected = selected;
	}

	public String getText() {
		return text;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
