/*
 * Names the store and the user for a customer deletion with two primitive ints, so an unset id
 * reads as 0, never null.
 */
package com.ixradex.model.storecustomer;

public class DeleteStoreCustomerRequest {
    private int storeId;
    private int userId;

    public int getStoreId() {
        return this.storeId;
    }

    public void setStoreId(int value) {
        this.storeId = value;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int value) {
        this.userId = value;
    }

}
