/*
 * Holds nullable filters for a store customer query, so any filter left unset stays null.
 */
package com.ixradex.model.storecustomer;

public class QueryStoreCustomerRequest {
    private Integer storeId;
    private Boolean isHonoured;
    private String keyword;

    /**
     * Returns a boxed Boolean that may be null; unboxing it in a condition throws
     * NullPointerException when the filter was never set.
     */
    public Boolean isHonoured() {
        return isHonoured;
    }

    public void setHonoured(Boolean isHonoured) {
        this.isHonoured = isHonoured;
    }

    public Integer getStoreId() {
        return this.storeId;
    }

    public void setStoreId(Integer value) {
        this.storeId = value;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
