/*
 * Pairs a user id with a list of store ids in a mutable bean; nothing is checked, so a null list
 * or one with duplicates passes through unchanged.
 */
package com.ixradex.model.account.favorite;

import java.util.List;

public class FavoriteStoreRequest {


    private List<Integer> storeIds;


    private int userId;


    public List<Integer> getStoreIds() {
        return storeIds;
    }

    public int getUserId() {
        return userId;
    }

    public void setStoreIds(List<Integer> value) {
        this.storeIds = value;
    }

    public void setUserId(int value) {
        this.userId = value;
    }
}
