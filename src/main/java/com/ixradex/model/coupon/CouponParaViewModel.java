/*
 * Holds coupon parameters (consumMaxCount, payto_Alli_Id, periodOfValidity, scopeType and
 * storeOrAlliOrAllName), and IssueCouponRequest creates one in its constructor and reads and
 * writes the first, third and fourth of these through its ...ForCtrl accessors.
 */
package com.ixradex.model.coupon;

public class CouponParaViewModel {

    /**
     * Every field is a wrapper type or a String, so each is null until set. Callers unboxing
     * consumMaxCount or periodOfValidity must check for null first.
     */
    private Integer consumMaxCount;
    private Integer payto_Alli_Id;
    private Integer periodOfValidity;
    private String scopeType;
    private String storeOrAlliOrAllName;

    public CouponParaViewModel()
    {
    }

    public String getStoreOrAlliOrAllName() {
        return storeOrAlliOrAllName;
    }

    public void setStoreOrAlliOrAllName(String storeOrAlliOrAllName) {
        this.storeOrAlliOrAllName = storeOrAlliOrAllName;
    }

    public Integer getConsumMaxCount() {
        return consumMaxCount;
    }

    public Integer getPayto_Alli_Id() {
        return payto_Alli_Id;
    }

    public Integer getPeriodOfValidity() {
        return periodOfValidity;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setConsumMaxCount(Integer value) {
        consumMaxCount = value;
    }

    public void setPayto_Alli_Id(Integer value) {
        payto_Alli_Id = value;
    }

    public void setPeriodOfValidity(Integer value) {
        periodOfValidity = value;
    }

    public void setScopeType(String value) {
        scopeType = value;
    }


}
