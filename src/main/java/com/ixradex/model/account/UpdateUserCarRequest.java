/*
 * Wraps a UserCarViewModel with an int update type for a car update request.
 */
package com.ixradex.model.account;

public class UpdateUserCarRequest {

    public UserCarViewModel getUserCar() {
        return userCar;
    }

    public void setUserCar(UserCarViewModel value) {
        this.userCar = value;
    }

    private UserCarViewModel userCar;

    /**
     * forValue(1) gives CarOwnerUserCarCenterUpdate, so the default type code is 1.
     */
    private int type = UpdateUserCarType.forValue(1).getValue();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
