/*
 * Holds one bank account record, made up of its id, bank type, account string and a default flag,
 * each a plain field with a getter and setter.
 */
package com.ixradex.model.account;

public class BankAccount {

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    private String id;

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String value) {
        this.bankType = value;
    }

    private String bankType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String value) {
        this.account = value;
    }

    private String account;

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean value) {
        this.isDefault = value;
    }

    /**
     * A primitive, so it reads false until set.
     */
    private boolean isDefault;
}
