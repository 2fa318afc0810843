/*
 * Carries the result of a carpool eligibility check for one user: the user id, a yes/no flag, and
 * a text reason with a numeric reason code.
 */
package com.ixradex.model.carpool;

public class CarpoolAuthViewModel {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Primitive boolean, so an object whose flag was never set reads as not allowed.
     */
    private boolean canCarpool;

    public boolean getCanCarpool() {
        return canCarpool;
    }

    public void setCanCarpool(boolean canCarpool) {
        this.canCarpool = canCarpool;
    }

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Reads 0 when unset, and this class gives no meaning to any code value.
     */
    private int reasonCode;

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

}
