/*
 * Bundles a user view model with a list of UserCarViewModel entries, as returned for a get-user
 * request.
 */
package com.ixradex.model.account;

import java.util.List;

public class GetUserResponse {
    
    public UserViewModel getUser() {
        return user;
    }

    public void setUser(UserViewModel value) {
        this.user = value;
    }

    private UserViewModel user;

    public List<UserCarViewModel> getUserCars() {
        return userCars;
    }

    public void setUserCars(List<UserCarViewModel> value) {
        this.userCars = value;
    }

    private List<UserCarViewModel> userCars;
}
