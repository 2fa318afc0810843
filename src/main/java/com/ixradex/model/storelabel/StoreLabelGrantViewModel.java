/*
 * Carries one grant record in a mutable bean: grant, label and subject ids plus subject type and
 * status strings, each read and written through its own getter and setter.
 */
package com.ixradex.model.storelabel;

public class StoreLabelGrantViewModel {
	/**
	 * The ids are primitive ints, so an id that was never set reads as 0, not null.
	 */
	private int grantId;
	private int labelId;
	private String subjectType;
	private int subjectId;
	private String status;
	
	public int getGrantId() {
		return grantId;
	}
	public void setGrantId(int grantId) {
		this.grantId = grantId;
	}
	public int getLabelId() {
		return labelId;
	}
	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}
	public String getSubjectType() {
		return subjectType;
	}
	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
