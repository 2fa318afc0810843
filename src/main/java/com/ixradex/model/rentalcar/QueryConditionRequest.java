/*
 * Request body carrying a single user ID, which is 0 when unset.
 */
package com.ixradex.model.rentalcar;

public class QueryConditionRequest {
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int value) {
        this.userId = value;
    }
}
