/*
 * Two optional Integer ids, authorized store and brand store, that stay null until set; nothing
 * here requires either one to be given.
 */
package com.ixradex.model.acrorder;

public class QueryLivingAndCompleteCountRequest {
    private Integer acrStoreId;// int 否 授权点ID
    private Integer storeId;// int 否 品牌店ID

    public Integer getAcrStoreId() {
        return acrStoreId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setAcrStoreId(Integer acrStoreId) {
        this.acrStoreId = acrStoreId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

}
