/*
 * Holds the two inputs of an account check; both are reference types, so either stays null until
 * its setter runs.
 */
package com.ixradex.model.store.viewmodel;

/**
 * 检查客户手机是否可以做员工账号 请求参数
 */
public class CheckAccountRequest {
    private String userName;
    private Integer storeId;

    public Integer getStoreId() {
        return this.storeId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setStoreId(Integer value) {
        this.storeId = value;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

}
