/*
 * Carries the user name with the old and new passwords for a password change; the fields are plain
 * strings that are set and read through accessors, with no checks.
 */
package com.ixradex.model.account;

public class ChangePasswordRequest {
    
    public String getPasswordNew() {
        return passwordNew;
    }

    public String getPasswordOld() {
        return passwordOld;
    }

    public String getUserName() {
        return userName;
    }

    public void setPasswordNew(String value) {
        this.passwordNew = value;
    }

    public void setPasswordOld(String value) {
        this.passwordOld = value;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    private String passwordNew;
    
    private String passwordOld;
    
    private String userName;
}
