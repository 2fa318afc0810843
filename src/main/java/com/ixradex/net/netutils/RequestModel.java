/*
 * Plain mutable holder for one request: two boolean flags, paging, a filter/sort map, client
 * common info and an untyped parameter, each with a getter and setter and no validation. Fields
 * never set stay null or false, so readers must handle both.
 */
package com.ixradex.net.netutils;

import com.ixradex.component.utils.Page;
import com.ixradex.model.base.FilterSortMap;

public class RequestModel {
	private boolean isAddNew;
	private boolean isFinalStep;
	private Page page;
	private FilterSortMap filterSortMap;
	private ClientCommonInfo clientCommonInfo;
	/**
	 * Untyped payload; callers must know which type to cast it to.
	 */
	private Object param;

	public boolean isAddNew() {
		return isAddNew;
	}
	public void setAddNew(boolean isAddNew) {
		this.isAddNew = isAddNew;
	}
	public boolean isFinalStep() {
		return isFinalStep;
	}
	public void setFinalStep(boolean isFinalStep) {
		this.isFinalStep = isFinalStep;
	}
	public Page getPage() {
		return page;
	}
	public void setPage(Page page) {
		this.page = page;
	}

	public FilterSortMap getFilterSortMap() {
		return filterSortMap;
	}

	public void setFilterSortMap(FilterSortMap filterSortMap) {
		this.filterSortMap = filterSortMap;
	}

	public ClientCommonInfo getClientCommonInfo() {
		return clientCommonInfo;
	}

	public void setClientCommonInfo(ClientCommonInfo clientCommonInfo) {
		this.clientCommonInfo = clientCommonInfo;
	}

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}
}
