/*
 * Holds the outcome of an add-store-expert check: a boolean result, a message and an optional
 * expert record.
 */
package com.ixradex.model.expert;

public class CheckAddStoreExpertResponse {
	
	private ExpertViewModel expert;
	private String message;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean results;
	
	public ExpertViewModel getExpert() {
		return expert;
	}
	public String getMessage() {
		return message;
	}
	public boolean getResults() {
		return results;
	}
	public void setExpert(ExpertViewModel value) {
		this.expert = value;
	}
	public void setMessage(String value) {
		this.message = value;
	}
	public void setResults(boolean value) {
		this.results = value;
	}
}
