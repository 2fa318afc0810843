/*
 * A mutable holder of paging numbers and one page of items that checks nothing, so its counts and
 * dataList need not agree. The no-argument constructor leaves every count at 0 and dataList null,
 * and the two-argument one sets only the request fields.
 */
package com.ixradex.component.utils;

import java.util.List;

/**
 * Paging of a query: sent with the request (pageNo, pageSize) and returned with the counts; the
 * items of the reply are put in dataList.
 */
public class Page<T> {
	private int pageNo;
	private int pageSize;
	private int pageCount;
	private int recordCount;
	/**
	 * Null until set; callers that read it must allow for that.
	 */
	private List<T> dataList;

	public Page() {
	}

	public Page(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
}
