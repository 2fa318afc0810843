/*
 * Holds the answer of an account check: the flag reads false and the message reads null until
 * their setters fill them.
 */
package com.ixradex.model.store.viewmodel;

/**
 * 检查客户手机是否可以做员工账号 返回结果
 */
public class CheckAccountResponse {
    /**
     * 是否可以 true 可以 false 不可以
     */
    private boolean result;
    private String message;

    public boolean getResult() {
        return this.result;
    }

    public void setResult(boolean value) {
        this.result = value;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
