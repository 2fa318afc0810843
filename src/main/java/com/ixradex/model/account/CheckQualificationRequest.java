/*
 * Pairs a qualification type string with a user id for a qualification check request.
 */
package com.ixradex.model.account;

public class CheckQualificationRequest {
    
    public String getEnumQualificationType() {
        return enumQualificationType;
    }

    public void setEnumQualificationType(String value) {
        this.enumQualificationType = value;
    }

    private String enumQualificationType;
    
    public int getUserId() {
        return userId;
    }

    public void setUserId(int value) {
        this.userId = value;
    }

    /**
     * A primitive int, so it is 0 until set.
     */
    private int userId;
}
