/*
 * Asks for a user by phone or by nullable user id, with a GetUserRequestType choosing what data
 * comes back.
 */
package com.ixradex.model.account;

public class GetUserRequest {
    public String getPhone() {
        return phone;
    }

    public GetUserRequestType getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public void setType(GetUserRequestType value) {
        this.type = value;
    }

    public void setUserId(Integer value) {
        this.userId = value;
    }

    private String phone;

    /**
     * forValue(0) returns All, so a new request asks for all data unless setType changes it.
     */
    private GetUserRequestType type = GetUserRequestType.forValue(0);

    private Integer userId;
}
