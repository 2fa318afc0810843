/*
 * Holds an order number with discount and express amounts through plain accessors, with no
 * validation.
 */
package com.ixradex.model.acrorder;

public class ChangePriceRequest {
    private String acrOrderNo;
    /**
     * Primitive doubles, so an amount left unset reads 0.0 rather than null and cannot be told
     * apart from an explicit zero.
     */
    private double discountAmount;
    private double expressAmount;


    public String getAcrOrderNo() {
        return acrOrderNo;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getExpressAmount() {
        return expressAmount;
    }

    public void setAcrOrderNo(String value) {
        this.acrOrderNo = value;
    }

    public void setDiscountAmount(double value) {
        this.discountAmount = value;
    }

    public void setExpressAmount(double value) {
        this.expressAmount = value;
    }
}
