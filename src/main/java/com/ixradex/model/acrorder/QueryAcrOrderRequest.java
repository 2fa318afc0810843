/*
 * Criteria for searching orders: authorized store, brand store, status and detail status, a
 * keyword, a payment-target flag and an order number. Every field is optional and null until set,
 * and the accessors pass values through unchanged.
 */
package com.ixradex.model.acrorder;

public class QueryAcrOrderRequest {
    private Integer acrStoreId;// int 否 授权点ID

    private String detailStatus;// string 否 订单详细状态
    /**
     * The Boolean wrapper gives three states: true, false, or null when not set.
     */
    private Boolean isPayToAcrStore;// boolean 否 付款给授权点
    private String keyword;// string 否 搜索关键字(用户姓名)
    private String orderNo;// string 否 授权点订单号 若有值时，以下参数不生效
    private String status;// string 否 订单状态
    private Integer storeId;// int 否 品牌店

    public Integer getAcrStoreId() {
        return acrStoreId;
    }

    public String getDetailStatus() {
        return detailStatus;
    }

    /**
     * Named getIsPayToAcrStore instead of isX, so JavaBeans introspection sees a property called
     * isPayToAcrStore; renaming the pair changes that name.
     */
    public Boolean getIsPayToAcrStore() {
        return isPayToAcrStore;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setAcrStoreId(Integer acrStoreId) {
        this.acrStoreId = acrStoreId;
    }

    public void setDetailStatus(String detailStatus) {
        this.detailStatus = detailStatus;
    }

    public void setIsPayToAcrStore(Boolean isPayToAcrStore) {
        this.isPayToAcrStore = isPayToAcrStore;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

}
