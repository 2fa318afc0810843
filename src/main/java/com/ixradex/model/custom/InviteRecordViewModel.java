/*
 * View of one invite record. It has the same fields and accessors as InviteOrAddRequest, plus a
 * reInviteable flag and an inviteSms text. Every method is a plain getter or setter, so a caller
 * fills each value in and nothing is derived from lastInviteDate or the other fields.
 */
package com.ixradex.model.custom;

public class InviteRecordViewModel {
    private Integer inviteRecordId;
    private String carCode;
    private String createDate;
    private String lastInviteDate;
    /**
     * The field is named with a capital S while its accessors use storeId. setStoreId assigns it
     * without this because the names differ in case.
     */
    private Integer StoreId;
    private String sltCarCode;
    private String phone;
    private String carNumber;
    /**
     * Defaults to false and is only changed through setReInviteable. It is not computed from
     * lastInviteDate or createDate.
     */
    private boolean reInviteable;
    /**
     * This text is public, so it can be written directly as well as through setInviteSms. Both
     * paths change the same field, which starts out null.
     */
    public String inviteSms;

    public String getInviteSms() {
        return inviteSms;
    }

    public void setInviteSms(String inviteSms) {
        this.inviteSms = inviteSms;
    }

    public boolean isReInviteable() {
        return reInviteable;
    }

    public void setReInviteable(boolean reInviteable) {
        this.reInviteable = reInviteable;
    }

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
