/*
 * Pairs a sort key with a direction, both held as plain strings with no validation, and serves as
 * the element type of a store search's sort list.
 */
package com.ixradex.model.acrstore;

/**
 *  排序类型对象
 */
public class QueryStoreSortType {

    /**
     * 排序类型
     */
    private String storeSortType;
    /**
     * 升降序
     */
    private String ascOrDesc;
	public String getStoreSortType() {
		return storeSortType;
	}
	public void setStoreSortType(String storeSortType) {
		this.storeSortType = storeSortType;
	}
	public String getAscOrDesc() {
		return ascOrDesc;
	}
	public void setAscOrDesc(String ascOrDesc) {
		this.ascOrDesc = ascOrDesc;
	}
}
