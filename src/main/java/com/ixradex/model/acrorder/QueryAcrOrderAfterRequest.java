/*
 * Bean of after-service fields: a service type, the brand store and authorized store by id and
 * name, an order id, a reason, an amount and a status. Every field is an object type, so each one
 * can be left null to mean not given. No accessor validates or converts its value.
 */
package com.ixradex.model.acrorder;

public class QueryAcrOrderAfterRequest {

    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Ids here are Integer rather than int, so an unset id is null, not 0; unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer storeId;

    private String storeName;

    private Integer acrStoreId;

    private String  acrStoreName;

    private Integer acrOrderId;

    private String reason;

    /**
     * Double, so a missing amount is null rather than 0.0.
     */
    private Double amount;

    private String status;

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Integer getAcrStoreId() {
        return acrStoreId;
    }

    public void setAcrStoreId(Integer acrStoreId) {
        this.acrStoreId = acrStoreId;
    }

    public String getAcrStoreName() {
        return acrStoreName;
    }

    public void setAcrStoreName(String acrStoreName) {
        this.acrStoreName = acrStoreName;
    }

    public Integer getAcrOrderId() {
        return acrOrderId;
    }

    public void setAcrOrderId(Integer acrOrderId) {
        this.acrOrderId = acrOrderId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
