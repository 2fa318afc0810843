/*
 * Carries a request to issue coupons for a store, with a name, type, description, face value,
 * inventory and store id, plus a CouponParaViewModel created in the constructor. The three
 * ...ForCtrl accessor pairs are views onto that couponPara, reading and writing its
 * consumMaxCount, periodOfValidity and scopeType. A value set through setScopeTypeForCtrl
 * therefore shows up in getCouponPara().getScopeType(), and the reverse holds as well.
 */
package com.ixradex.model.coupon;

public class IssueCouponRequest {

    private Integer consumMaxCountForCtrl;

    /**
     * Throws NullPointerException if couponPara is null. The constructor creates one, so this can
     * only happen after setCouponPara(null).
     */
    public Integer getConsumMaxCountForCtrl() {
        return couponPara.getConsumMaxCount();
    }

    public void setConsumMaxCountForCtrl(Integer consumMaxCountForCtrl) {
        couponPara.setConsumMaxCount(consumMaxCountForCtrl);
    }

    private Integer periodOfValidityForCtrl;

    public Integer getPeriodOfValidityForCtrl() {
        return couponPara.getPeriodOfValidity();
    }

    public void setPeriodOfValidityForCtrl(Integer periodOfValidityForCtrl) {
        couponPara.setPeriodOfValidity(periodOfValidityForCtrl);
    }

    private String scopeTypeForCtrl;

    public String getScopeTypeForCtrl() {
        return couponPara.getScopeType();
    }

    public void setScopeTypeForCtrl(String scopeTypeForCtrl) {
        couponPara.setScopeType(scopeTypeForCtrl);
    }

    private CouponParaViewModel couponPara;
    private String couponType;
    private String desc;
    private Integer faceValue;
    private Integer inventory;
    private String name;
    private int storeId;

    public CouponParaViewModel getCouponPara() {
        return couponPara;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getFaceValue() {
        return faceValue;
    }

    public Integer getInventory() {
        return inventory;
    }

    public String getName() {
        return name;
    }

    public int getStoreId() {
        return storeId;
    }


    /**
     * Replacing couponPara also changes what all three ...ForCtrl getters return, because they
     * read from whatever object is stored here.
     */
    public void setCouponPara(CouponParaViewModel value) {
        couponPara = value;
    }

    public void setCouponType(String value) {
        couponType = value;
    }

    public void setDesc(String value) {
        desc = value;
    }

    public void setFaceValue(Integer value) {
        faceValue = value;
    }

    public void setInventory(Integer value) {
        inventory = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setStoreId(int value) {
        storeId = value;
    }

    /**
     * Creating couponPara here lets the ...ForCtrl accessors work on a fresh request without a
     * separate setCouponPara call.
     */
    public IssueCouponRequest() {
        couponPara = new CouponParaViewModel();
    }
}
