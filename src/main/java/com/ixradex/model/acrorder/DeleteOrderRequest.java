/*
 * Lists the order numbers to delete, together with a flag and one int id, through plain accessors
 * without checks.
 */
package com.ixradex.model.acrorder;

import java.util.List;

public class DeleteOrderRequest {

    private List<String> acrOrderNoList;

    /**
     * Accessed as getIsAcrStoreRequest and setIsAcrStoreRequest, so the bean property keeps the is
     * prefix.
     */
    private boolean isAcrStoreRequest;

    /**
     * Single int read alongside isAcrStoreRequest; it reads 0 when never set.
     */
    private int storeIdOrAcrStoreId;

    public List<String> getAcrOrderNoList() {
        return acrOrderNoList;
    }

    public boolean getIsAcrStoreRequest() {
        return isAcrStoreRequest;
    }

    public int getStoreIdOrAcrStoreId() {
        return storeIdOrAcrStoreId;
    }

    public void setAcrOrderNoList(List<String> value) {
        this.acrOrderNoList = value;
    }

    public void setIsAcrStoreRequest(boolean value) {
        this.isAcrStoreRequest = value;
    }

    public void setStoreIdOrAcrStoreId(int value) {
        this.storeIdOrAcrStoreId = value;
    }
}
