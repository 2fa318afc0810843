/*
 * Request payload for adding or inviting a record: a record id, two car codes, two dates kept as
 * strings, a store id, a phone number and a car number. All are set through plain accessors with
 * no checks.
 */
package com.ixradex.model.custom;

public class InviteOrAddRequest {
    /**
     * Boxed, so it stays null until set.
     */
    private Integer inviteRecordId;
    private String carCode;
    /**
     * Both dates are kept as raw strings and are never parsed or compared here.
     */
    private String createDate;
    private String lastInviteDate;
    /**
     * The field name starts with a capital S, but its accessors are getStoreId and setStoreId. The
     * setter can assign it without this because the parameter name differs in case.
     */
    private Integer StoreId;
    /**
     * Stored separately from carCode. No method copies or compares the two.
     */
    private String sltCarCode;
    private String phone;
    private String carNumber;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public  String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSltCarCode() {
        return sltCarCode;
    }
    public void setSltCarCode(String sltCarCode) {
        this.sltCarCode = sltCarCode;
    }

	
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getInviteRecordId() {
        return inviteRecordId;
    }

    public void setInviteRecordId(Integer inviteRecordId) {
        this.inviteRecordId = inviteRecordId;
    }

    public String getLastInviteDate() {
        return lastInviteDate;
    }

    public void setLastInviteDate(String lastInviteDate) {
        this.lastInviteDate = lastInviteDate;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public Integer getStoreId() {
        return StoreId;
    }

    public void setStoreId(Integer storeId) {
        StoreId = storeId;
    }
}
