/*
 * Carries sign-up data: area code, user name, password, real name, verification code, open id, and
 * a car code with a car number. All eight are plain strings with getters and setters and no
 * checks, so any field left unset stays null.
 */
package com.ixradex.model.account;

public class RegisterUserRequest {

    public String getAreaCode() {
        return areaCode;
    }

    public String getCarCode() {
        return carCode;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setAreaCode(String value) {
        this.areaCode = value;
    }

    public void setCarCode(String value) {
        this.carCode = value;
    }

    public void setCarNumber(String value) {
        this.carNumber = value;
    }

    public void setOpenId(String value) {
        this.openId = value;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public void setRealName(String value) {
        this.realName = value;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public void setVerificationCode(String value) {
        this.verificationCode = value;
    }

    private String areaCode;

    /**
     * The car code and car number are separate strings; nothing here ties them together or checks
     * either one.
     */
    private String carCode;

    private String carNumber;

    private String openId;

    private String password;

    private String realName;

    private String userName;

    private String verificationCode;
}
