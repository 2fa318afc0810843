/*
 * Carries one user id and a list of expert ids as a plain bean; the setter stores the list
 * reference as given and nothing is validated.
 */
package com.ixradex.model.account.favorite;

import java.util.List;

public class FavoriteExpertRequest {
    private List<Integer> expertIds;


    private int userId;


    public List<Integer> getExpertIds() {
        return expertIds;
    }

    public int getUserId() {
        return userId;
    }

    public void setExpertIds(List<Integer> value) {
        this.expertIds = value;
    }

    public void setUserId(int value) {
        this.userId = value;
    }
}
