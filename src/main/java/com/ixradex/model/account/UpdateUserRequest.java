/*
 * Pairs a user view model with an UpdateUserType that says which update to apply.
 */
package com.ixradex.model.account;

public class UpdateUserRequest {

    public UpdateUserType getType() {
        return type;
    }

    public UserViewModel getUser() {
        return user;
    }

    public void setType(UpdateUserType value) {
        this.type = value;
    }

    public void setUser(UserViewModel value) {
        this.user = value;
    }

    /**
     * No UpdateUserType has code 0, so forValue(0) returns null and the type stays null until
     * setType is called.
     */
    private UpdateUserType type = UpdateUserType.forValue(0);

    private UserViewModel user;
}
