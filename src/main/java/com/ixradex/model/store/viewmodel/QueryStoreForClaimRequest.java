/*
 * Collects the optional filters of a store search as nullable references, so any filter left unset
 * stays null rather than taking a default such as 0. Getters and setters only pass references
 * through; nothing here validates the filters or combines them with each other.
 */
package com.ixradex.model.store.viewmodel;

import com.ixradex.model.base.GisPoint;
import com.ixradex.model.base.SearchInView;

/**
 * App查询店面 请求参数
 */
public class QueryStoreForClaimRequest {
    /**
     * 查询关键字(店名,电话)
     */
    private String keyword;

    /**
     * 区域代码(APP端可不传)
     */
    private String areaCode;

    /**
     * 店面领域Id
     */
    private Integer storeCategoryId;

    /**
     * 用户当前坐标
     */
    private GisPoint userLocation;

    /**
     * 查找窗口(APP端可不传)
     */
    private SearchInView searchInView;

    /**
     * 最大返回数量
     */
    private Integer maxCount;

    public String getKeyword() {
        return this.keyword;
    }

    public Integer getMaxCount() {
        return this.maxCount;
    }

    public SearchInView getSearchInView() {
        return this.searchInView;
    }

    /**
     * Boxed Integer, so code that unboxes it must handle null when no category was chosen.
     */
    public Integer getStoreCategoryId() {
        return this.storeCategoryId;
    }

    public GisPoint getUserLocation() {
        return this.userLocation;
    }

    public void setKeyword(String value) {
        this.keyword = value;
    }

    /**
     * Null leaves the cap unset; no range is enforced here, so zero or negative values pass
     * through unchanged.
     */
    public void setMaxCount(Integer value) {
        this.maxCount = value;
    }

    public void setSearchInView(SearchInView value) {
        this.searchInView = value;
    }

    public void setStoreCategoryId(Integer value) {
        this.storeCategoryId = value;
    }

    public void setUserLocation(GisPoint value) {
        this.userLocation = value;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

}
