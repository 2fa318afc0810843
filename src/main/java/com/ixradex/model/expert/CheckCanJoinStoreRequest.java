/*
 * Request payload with a phone number and a store id.
 */
package com.ixradex.model.expert;

public class CheckCanJoinStoreRequest {
    private String phone;
    /**
     * Primitive int, so an unset store id reads as 0, not null.
     */
    private int storeId;
    public String getPhone() {
        return phone;
    }
    public int getStoreId() {
        return storeId;
    }
    public void setPhone(String value) {
        this.phone = value;
    }
    public void setStoreId(int value) {
        this.storeId = value;
    }
}
