/*
 * Request holding only the user id, an int that reads as 0 when never set.
 */
package com.ixradex.model.morningpager;

public class MorningPagerRequest {
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
