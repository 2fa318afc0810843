/*
 * Holds the outcome of a query: an error code and reason, a list of QueryRecordViewModel results,
 * and totals for amount and score.
 */
package com.ixradex.model.trafficviolation;

import java.io.Serializable;
import java.util.List;

public class QueryTrafficViolationResponse implements Serializable {
	/**
	 * A fixed serialization version; it should change when the serialized form changes
	 * incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	
	private String reason;

	/**
	 * The lowercase getreason still gives the JavaBeans property name reason.
	 */
	public String getreason() {
		return reason;
	}

	public void setreason(String reason) {
		this.reason = reason;
	}
	
	private List<QueryRecordViewModel> results;

	public List<QueryRecordViewModel> getResults() {
		return results;
	}

	public void setResults(List<QueryRecordViewModel> results) {
		this.results = results;
	}
	
	/**
	 * The totals are stored as given, and nothing here sums them from results.
	 */
	private  Double totalAmount;

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	private int totalScore;

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}
}
