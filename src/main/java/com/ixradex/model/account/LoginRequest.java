/*
 * Carries the area code, user name and password for a login call, each a plain string set and read
 * through accessors without validation.
 */
package com.ixradex.model.account;

public class LoginRequest {
    public String getAreaCode() {
        return areaCode;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public void setAreaCode(String value) {
        this.areaCode = value;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    private String areaCode;
    private String password;
    private String userName;
}
