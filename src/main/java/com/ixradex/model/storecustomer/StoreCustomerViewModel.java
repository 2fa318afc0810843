/*
 * Describes one customer of a store around a linked UserViewModel, together with the store id,
 * honoured flag, creation date, status text and invite SMS. The account, car and user-name getters
 * read through the linked user rather than returning their own fields. setUser must therefore run
 * before any of those getters, or they throw NullPointerException. The matching setters store
 * values that those getters do not return.
 */
package com.ixradex.model.storecustomer;

import com.ixradex.model.account.UserViewModel;

public class StoreCustomerViewModel {
    private int storeId;
    private UserViewModel user;
    private boolean isHonoured;
    private String createDate;
    private String status;

    private String changePhone;
    private String hideAccountId;
    private String accountId;
    private String carName;
    private String carNum;
    private String userName;
    private String inviteSms;

    public String getChangePhone() {
        return changePhone;
    }

    public void setChangePhone(String changePhone) {
        this.changePhone = changePhone;
    }

    public String getInviteSms() {
        return inviteSms;
    }

    public void setInviteSms(String inviteSms) {
        this.inviteSms = inviteSms;
    }

    /**
     * Returns the linked user's phone, exactly as getAccountId does, and ignores the value given
     * to setHideAccountId.
     */
    public String getHideAccountId() {
        return user.getPhone();
    }

    public void setHideAccountId(String hideAccountId) {
        this.hideAccountId = hideAccountId;
    }

    public String getAccountId() {
        return user.getPhone();
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Reads the linked user's car code name, not the value given to setCarName.
     */
    public String getCarName() {
        return user.getCarCodeName();
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * Reads the linked user's car number, not the value given to setCarNum.
     */
    public String getCarNum() {
        return user.getCarNumber();
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    /**
     * Takes the linked user's nickname as the user name, ignoring setUserName.
     */
    public String getUserName() {
        return user.getNickName();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStoreId() {
        return this.storeId;
    }

    public UserViewModel getUser() {
        return this.user;
    }

    public void setStoreId(int value) {
        this.storeId = value;
    }

    /**
     * Replacing the user changes at once what the account, car and user-name getters return.
     */
    public void setUser(UserViewModel value) {
        this.user = value;
    }

    public boolean isHonoured() {
        return isHonoured;
    }

    public void setHonoured(boolean isHonoured) {
        this.isHonoured = isHonoured;
    }


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
