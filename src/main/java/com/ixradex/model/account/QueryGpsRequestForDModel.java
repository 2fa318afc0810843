/*
 * Asks for the GPS records of one data typist between a start and an end java.sql.Timestamp;
 * nothing here checks that start comes before end.
 */
package com.ixradex.model.account;

import java.sql.Timestamp;

public class QueryGpsRequestForDModel {
	public int getDataTypistId() {
		return dataTypistId;
	}

	public void setDataTypistId(int value) {
		this.dataTypistId = value;
	}

	private int dataTypistId;

	public Timestamp getStart() {
		return start;
	}

	public void setStart(Timestamp value) {
		this.start = value;
	}

	private Timestamp start;

	public Timestamp getEnd() {
		return end;
	}

	public void setEnd(Timestamp value) {
		this.end = value;
	}

	private Timestamp end;

}
