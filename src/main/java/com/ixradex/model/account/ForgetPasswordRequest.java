/*
 * Carries the user name, verification code and new password for a password reset; all three are
 * plain strings with getters and setters.
 */
package com.ixradex.model.account;

public class ForgetPasswordRequest {

    public String getUserName() {
        return userName;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public void setVerificationCode(String value) {
        this.verificationCode = value;
    }

    private String userName;

    private String verificationCode;
    
    /**
     * Stays null unless setPassword is called.
     */
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
