/*
 * Carries an order id and a reason string as a plain bean; nothing is checked and acrOrderId reads
 * 0 if never set.
 */
package com.ixradex.model.acrorder;

public class AfterServiceRefuseRequest {
    private int acrOrderId;
    private String reason;

    public int getAcrOrderId() {
        return acrOrderId;
    }

    public void setAcrOrderId(int acrOrderId) {
        this.acrOrderId = acrOrderId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
